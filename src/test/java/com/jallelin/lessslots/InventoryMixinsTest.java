/*
 * Checks the guards on locked slots, covering writes, removals, pickup, hand swaps and drops. Each
 * test acts on a fresh player's inventory or connection, then compares slot contents as strings.
 * Every player is built by one helper, which fills slot 0 and the offhand before marking any slot
 * locked. Locked slots therefore start out holding items.
 */
package com.jallelin.lessslots;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket.Action;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The mixins of com.jallelin.lessslots.mixin; a class in that package can't be loaded, as in the game. */
class InventoryMixinsTest {

    /** A fresh player with 4 diamonds in slot 0, 2 bread in the offhand, and {@code locked} locked. */
    private static ServerPlayer player(Integer... locked) {
        // A random id per join keeps each player's locks apart.
        ServerPlayer player = Host.join("Guarded", false, false);
        player.getInventory().setItem(0, new ItemStack(Items.DIAMOND, 4));
        player.getInventory().setItem(40, new ItemStack(Items.BREAD, 2));
        // setAll only records the locks; the items placed above stay, as the first test's check
        // for 4 diamonds shows.
        SlotLockManager.setAll(player.getUUID(), List.of(locked));
        return player;
    }

    private static void act(ServerPlayer player, Action action) {
        player.connection.handlePlayerAction(new ServerboundPlayerActionPacket(action));
    }

    private static String hands(ServerPlayer player) {
        // ItemStack's string gives count and id, so a fresh player reads 4 minecraft:diamond / 2
        // minecraft:bread.
        return player.getInventory().getItem(0) + " / " + player.getInventory().getItem(40);
    }

    @Test
    void aLockedSlotRefusesAStackTakesEmptyAndGivesNothing() {
        Inventory inventory = player(0).getInventory();
        // A stack written into a locked slot is ignored, and both removals return empty while the
        // diamonds stay.
        inventory.setItem(0, new ItemStack(Items.BREAD));
        assertEquals("4 minecraft:diamond", inventory.getItem(0).toString());
        assertTrue(inventory.removeItem(0, 1).isEmpty());
        assertTrue(inventory.removeItemNoUpdate(0).isEmpty());
        assertEquals("4 minecraft:diamond", inventory.getItem(0).toString());
        // Writing the empty stack still goes through on a locked slot.
        inventory.setItem(0, ItemStack.EMPTY);
        assertTrue(inventory.getItem(0).isEmpty());
    }

    @Test
    void pickupSkipsLockedSlotsAndFailsWhenEveryFreeSlotIsLocked() {
        Inventory inventory = player(1, 2).getInventory();
        // With slot 0 holding diamonds and slots 1 and 2 locked, the bread is expected in slot 3.
        assertTrue(inventory.add(new ItemStack(Items.BREAD)));
        assertFalse(inventory.getItem(3).isEmpty());

        // Locks every index from 0 up to, but not including, INVENTORY_SIZE.
        Inventory full = player(IntStream.range(0, Inventory.INVENTORY_SIZE).boxed().toArray(Integer[]::new)).getInventory();
        assertFalse(full.add(new ItemStack(Items.BREAD)));
        // Slots 36 to 39 stay empty, so a pickup refused by the locks doesn't spill into them.
        for (int armour = 36; armour < 40; armour++) assertTrue(full.getItem(armour).isEmpty());
    }

    @Test
    void swapIsRefusedOnALockedHandAndDropOnALockedSelectedSlot() {
        // A lock on either hand, slot 0 or the offhand at 40, stops the swap.
        for (ServerPlayer locked : List.of(player(0), player(40))) {
            act(locked, Action.SWAP_ITEM_WITH_OFFHAND);
            assertEquals("4 minecraft:diamond / 2 minecraft:bread", hands(locked));
        }
        ServerPlayer lockedMain = player(0);
        // Both drops act on slot 0, and both are refused while it is locked.
        act(lockedMain, Action.DROP_ITEM);
        act(lockedMain, Action.DROP_ALL_ITEMS);
        assertEquals("4 minecraft:diamond / 2 minecraft:bread", hands(lockedMain));

        // Slot 12 is neither hand, so its lock leaves swaps and drops working: the swap trades the
        // hands, one drop takes 2 bread to 1, and drop all empties the slot.
        ServerPlayer free = player(12);
        act(free, Action.SWAP_ITEM_WITH_OFFHAND);
        assertEquals("2 minecraft:bread / 4 minecraft:diamond", hands(free));
        act(free, Action.DROP_ITEM);
        assertEquals("1 minecraft:bread / 4 minecraft:diamond", hands(free));
        act(free, Action.DROP_ALL_ITEMS);
        assertEquals("empty / 4 minecraft:diamond", hands(free));
    }
}
