// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    /**
     * Holds one level; Minecraft keeps one per dimension.
     */
    public final ServerLevel level = new ServerLevel();
    private final PlayerList players = new PlayerList();

    public PlayerList m_6846_() { return players; }
}
