package com.jallelin.lessslots;

import java.util.LinkedHashSet;
import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;

/**
 * В ванильном игроке стандартная раскладка Inventory:
 *   0..8   — hotbar
 *   9..35  — основной инвентарь
 *   36..39 — броня
 *   40     — offhand ("левая рука")
 *
 * Мы работаем через InventoryMenu, но эти хелперы возвращают именно "реальные"
 * индексы Inventory, пригодные для SlotLockManager и inventory.setItem.
 */
public final class PlayerSlotIndices {

    private PlayerSlotIndices() {}

    /** Возвращает реальные индексы hotbar (0..8) для передаваемого игрока. */
    public static int[] hotbarIndices(Player player) {
        List<Slot> slots = player.inventoryMenu.slots;
        int n = slots.size();
        final int HOTBAR_SLOTS = 9;
        // Relies on the last ten menu slots being the nine hotbar slots followed by the offhand.
        int hotbarStart = n - (HOTBAR_SLOTS + 1); // +1 за оффхенд
        int[] result = new int[HOTBAR_SLOTS];
        for (int i = 0; i < HOTBAR_SLOTS; i++) {
            // getContainerSlot turns the menu position into the Inventory index that
            // SlotLockManager and setItem use.
            result[i] = slots.get(hotbarStart + i).getContainerSlot();
        }
        return result;
    }

    /** Возвращает реальный индекс оффхенда (обычно 40). */
    public static int offhandIndex(Player player) {
        List<Slot> slots = player.inventoryMenu.slots;
        // Relies on the offhand being the final slot of inventoryMenu.
        return slots.get(slots.size() - 1).getContainerSlot();
    }

    /**
     * Возвращает реальные индексы ВСЕХ слотов самого инвентаря игрока:
     * hotbar (0..8), основной инвентарь (9..35), броню (36..39), оффхенд (40).
     * Используем InventoryMenu и отбираем только слоты, указывающие на player.getInventory().
     */
    public static int[] allIndices(Player player) {
        List<Slot> slots = player.inventoryMenu.slots;
        Inventory inv = player.getInventory();
        // LinkedHashSet drops duplicate indices and keeps the menu order.
        LinkedHashSet<Integer> result = new LinkedHashSet<>();
        for (Slot slot : slots) {
            // Keeps only slots backed by the player's Inventory, which skips the crafting grid and
            // its result slot.
            if (slot.container == inv) {
                result.add(slot.getContainerSlot());
            }
        }
        int[] arr = new int[result.size()];
        int i = 0;
        for (Integer idx : result) arr[i++] = idx;
        return arr;
    }
}
