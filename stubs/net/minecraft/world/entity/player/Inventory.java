// Stand-in for Minecraft's Inventory (host): 0-8 hotbar, 9-35 main, 36-39 armour, 40 offhand.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {

    public static final int INVENTORY_SIZE = 36;

    public final Player player;
    private final ItemStack[] items = new ItemStack[41];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getSelectedSlot() {
        return selected;
    }

    public void setSelectedSlot(int slot) {
        selected = slot;
    }

    /** As in the game, an index past the offhand holds nothing. */
    @Override
    public ItemStack getItem(int slot) {
        return slot < items.length ? items[slot] : ItemStack.EMPTY;
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < items.length) items[slot] = stack;
    }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack taken = items[slot].split(amount);
        if (items[slot].isEmpty()) items[slot] = ItemStack.EMPTY;
        return taken;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        ItemStack stack = items[slot];
        items[slot] = ItemStack.EMPTY;
        return stack;
    }

    /** The first empty slot of the hotbar and the main inventory, or -1. */
    public int getFreeSlot() {
        for (int i = 0; i < INVENTORY_SIZE; i++) {
            if (items[i].isEmpty()) return i;
        }
        return -1;
    }

    /** Picks up {@code stack} into the free slot; false when there is none. */
    public boolean add(ItemStack stack) {
        // Never merges into a like stack, unlike Minecraft, which fills matching stacks first.
        int slot = getFreeSlot();
        if (slot < 0) return false;
        setItem(slot, stack);
        return true;
    }
}
