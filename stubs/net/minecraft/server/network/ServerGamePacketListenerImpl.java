// Stand-in for Minecraft's ServerGamePacketListenerImpl (host): a player's connection, and the actions
// on its selected slot.
package net.minecraft.server.network;

import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class ServerGamePacketListenerImpl {

    private static final int OFFHAND = 40;

    public ServerPlayer player;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    public ServerPlayer getPlayer() {
        return player;
    }

    public void handlePlayerAction(ServerboundPlayerActionPacket packet) {
        Inventory inventory = player.getInventory();
        int selected = inventory.getSelectedSlot();
        switch (packet.getAction()) {
            case SWAP_ITEM_WITH_OFFHAND -> {
                ItemStack offhand = inventory.getItem(OFFHAND);
                inventory.setItem(OFFHAND, inventory.getItem(selected));
                inventory.setItem(selected, offhand);
                System.out.println(player.getName().getString() + " swaps hands: main hand "
                        + inventory.getItem(selected) + ", offhand " + inventory.getItem(OFFHAND));
            }
            case DROP_ITEM -> drop(inventory.removeItem(selected, 1));
            case DROP_ALL_ITEMS -> drop(inventory.removeItem(selected, inventory.getItem(selected).getCount()));
        }
    }

    private void drop(ItemStack stack) {
        // Only prints the stack, where the game spawns it in the world as a dropped item.
        System.out.println(player.getName().getString() + " drops " + stack);
    }
}
