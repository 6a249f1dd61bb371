// Stand-in for Minecraft's PlayerList (host): who is on the server, who is an operator, and chat to all.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<NameAndId> ops = new HashSet<>();

    /** The player is on the server, with its connection; the host then fires the join event. */
    public void placeNewPlayer(ServerPlayer player) {
        player.connection = new ServerGamePacketListenerImpl(player);
        players.add(player);
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void op(NameAndId nameAndId) {
        ops.add(nameAndId);
    }

    public boolean isOp(NameAndId nameAndId) {
        return ops.contains(nameAndId);
    }

    /**
     * Overlay is ignored; Minecraft shows such messages above the hotbar instead.
     */
    public void broadcastSystemMessage(Component message, boolean overlay) {
        System.out.println("[Chat] " + message.getString());
        for (ServerPlayer player : players) player.sendSystemMessage(message);
    }
}
