// Stand-in for Minecraft's ServerLevel: blocks by position, air elsewhere.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel {
    public final Map<BlockPos, BlockState> states = new LinkedHashMap<>();
    private final Map<BlockPos, BlockEntity> entities = new HashMap<>();
    public long dayTime;

    /**
     * Uses a fixed time window here, while Minecraft judges night by sky darkness, which weather
     * also raises.
     */
    public boolean m_46462_() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    public BlockState m_8055_(BlockPos pos) { return states.getOrDefault(pos, Blocks.f_50016_.defaultState); }

    public BlockEntity m_7702_(BlockPos pos) { return entities.get(pos); }

    /**
     * Ignores the flags here, so no neighbour updates happen.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (state.m_60795_()) return m_7471_(pos, false);
        states.put(pos, state);
        if (state.m_60734_() instanceof ChestBlock) entities.putIfAbsent(pos, new ChestBlockEntity());
        else entities.remove(pos);
        return true;
    }

    public boolean m_7471_(BlockPos pos, boolean isMoving) {
        entities.remove(pos);
        return states.remove(pos) != null;
    }
}
