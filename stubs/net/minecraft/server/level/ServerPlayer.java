// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;

public class ServerPlayer {
    private final ServerLevel level;
    /**
     * The position is fixed, so players never move here.
     */
    private final BlockPos pos;

    public ServerPlayer(ServerLevel level, BlockPos pos) { this.level = level; this.pos = pos; }

    public ServerLevel m_9236_() { return level; }

    public BlockPos m_20183_() { return pos; }
}
