// Stand-in for Minecraft's CommandSourceStack (host): a player or the console running a command.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {

    private final MinecraftServer server;
    private final ServerPlayer player;

    /** {@code player} null: the console. */
    public CommandSourceStack(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public MinecraftServer getServer() {
        return server;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        Component line = message.get();
        if (player != null) player.sendSystemMessage(line);
        // The allowLogging flag is ignored and each message is also printed; Minecraft broadcasts
        // to operators only when it is true.
        System.out.println("[to " + (player == null ? "Server" : player.getName().getString()) + "] " + line.getString());
    }
}
