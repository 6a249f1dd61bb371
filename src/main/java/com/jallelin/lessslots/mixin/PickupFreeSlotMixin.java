/*
 * Overrides getFreeSlot whenever the inventory has a player, so callers looking for an empty slot
 * are never handed a locked one.
 */
package com.jallelin.lessslots.mixin;

import com.jallelin.lessslots.SlotLockManager;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Replaces the free-slot search so that locked slots are never chosen; returns -1 when no
 * unlocked empty slot exists.
 */
@Mixin(Inventory.class)
public abstract class PickupFreeSlotMixin {

    @Inject(method = "getFreeSlot", at = @At("HEAD"), cancellable = true)
    private void lessSlots$getFreeSlot(CallbackInfoReturnable<Integer> cir) {
        Inventory self = (Inventory) (Object) this;
        if (self.player == null) return;
        // A linear scan from index 0 gives the lowest unlocked empty index; with slot 0 locked and
        // empty and slot 1 empty, the result is 1.
        for (int idx = 0; idx < Inventory.INVENTORY_SIZE; idx++) {
            if (!SlotLockManager.isBlocked(self.player.getUUID(), idx) && self.getItem(idx).isEmpty()) {
                cir.setReturnValue(idx);
                return;
            }
        }
        // Setting -1 explicitly also cancels the vanilla search, so it cannot fall back to a
        // locked slot.
        cir.setReturnValue(-1);
    }
}
