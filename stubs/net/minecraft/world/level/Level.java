// Stand-in for Minecraft's Level (host): on the server side it knows its server.
package net.minecraft.world.level;

import net.minecraft.server.MinecraftServer;

public class Level {

    private final MinecraftServer server;

    public Level(MinecraftServer server) {
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
