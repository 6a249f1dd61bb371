// Stand-in for Minecraft's InventoryScreen (host): the player's own inventory.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends AbstractContainerScreen {
    public InventoryScreen(Player player) {
        super(player.inventoryMenu);
    }
}
