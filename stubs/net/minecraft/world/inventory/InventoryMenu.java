// Stand-in for Minecraft's InventoryMenu (host): the player's slots in the game's order and places.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu {

    public final List<Slot> slots = new ArrayList<>();

    public InventoryMenu(Inventory inventory) {
        // The crafting grid and result slots always read empty here, unlike the game's crafting
        // containers.
        Container crafting = slot -> ItemStack.EMPTY;
        addSlot(new Slot(crafting, 0, 154, 28));
        for (int i = 0; i < 4; i++) addSlot(new Slot(crafting, 1 + i, 98 + i % 2 * 18, 18 + i / 2 * 18));
        for (int i = 0; i < 4; i++) addSlot(new Slot(inventory, 39 - i, 8, 8 + i * 18));
        for (int i = 0; i < 27; i++) addSlot(new Slot(inventory, 9 + i, 8 + i % 9 * 18, 84 + i / 9 * 18));
        for (int i = 0; i < 9; i++) addSlot(new Slot(inventory, i, 8 + i * 18, 142));
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    private void addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
    }
}
