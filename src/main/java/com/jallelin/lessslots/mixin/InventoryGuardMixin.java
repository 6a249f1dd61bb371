/*
 * Hooks three Inventory methods at their start and asks SlotLockManager about the owning player's
 * UUID and the slot index. On a locked slot, writes of non-empty stacks become no-ops and removals
 * return an empty stack, so the stored stack stays in place.
 */
package com.jallelin.lessslots.mixin;

import com.jallelin.lessslots.SlotLockManager;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Enforces locked slots at the inventory layer: locked slots cannot receive non-empty
 * stacks, and removing items from them yields an empty stack.
 */
@Mixin(Inventory.class)
public abstract class InventoryGuardMixin {

    /**
     * Cancelling at HEAD skips the whole write. Empty stacks are let through, so a locked slot can
     * still be cleared, and inventories with no player are never checked.
     */
    @Inject(method = "setItem", at = @At("HEAD"), cancellable = true)
    private void lessSlots$blockSetItem(int slot, ItemStack stack, CallbackInfo ci) {
        Inventory self = (Inventory) (Object) this;
        if (self.player == null || stack.isEmpty()) return;
        if (SlotLockManager.isBlocked(self.player.getUUID(), slot)) {
            ci.cancel();
        }
    }

    /**
     * Setting the return value cancels before any count is taken, so the slot keeps its full stack
     * whatever amount is asked for.
     */
    @Inject(method = "removeItem(II)Lnet/minecraft/world/item/ItemStack;", at = @At("HEAD"), cancellable = true)
    private void lessSlots$blockRemoveItem(int slot, int amount, CallbackInfoReturnable<ItemStack> cir) {
        Inventory self = (Inventory) (Object) this;
        if (self.player == null) return;
        if (SlotLockManager.isBlocked(self.player.getUUID(), slot)) {
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }

    /**
     * Same guard for the removal variant that takes only a slot index.
     */
    @Inject(method = "removeItemNoUpdate", at = @At("HEAD"), cancellable = true)
    private void lessSlots$blockRemoveItemNoUpdate(int slot, CallbackInfoReturnable<ItemStack> cir) {
        Inventory self = (Inventory) (Object) this;
        if (self.player == null) return;
        if (SlotLockManager.isBlocked(self.player.getUUID(), slot)) {
            cir.setReturnValue(ItemStack.EMPTY);
        }
    }

}
