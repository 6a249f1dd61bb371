// Stand-in for Minecraft's integrated server (host): one level and its players.
package net.minecraft.server;

import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {

    /**
     * Only one level here; Minecraft has several.
     */
    private final Level overworld = new Level(this);
    private final PlayerList playerList = new PlayerList();

    public Level overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
