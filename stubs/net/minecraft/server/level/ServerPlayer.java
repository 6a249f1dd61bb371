// Stand-in for Minecraft's ServerPlayer (host): the server's side of a player, with the messages it got.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    public ServerGamePacketListenerImpl connection;
    private final List<Component> systemMessages = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, GameProfile gameProfile) {
        super(server.overworld(), gameProfile);
    }

    public void sendSystemMessage(Component message) {
        // Only records the message; the game also sends it to the player's client.
        systemMessages.add(message);
    }

    public List<Component> systemMessages() {
        return systemMessages;
    }
}
