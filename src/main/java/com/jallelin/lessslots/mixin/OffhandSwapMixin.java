/*
 * Filters player action packets on the server before the game handles them. The held slot is found
 * by mapping the selected hotbar position through PlayerSlotIndices to the index SlotLockManager
 * checks. A main-hand/offhand swap is cancelled if either side is locked. Single-item or
 * whole-stack drops are cancelled if the held slot is locked, and every other action passes
 * untouched.
 */
package com.jallelin.lessslots.mixin;

import com.jallelin.lessslots.PlayerSlotIndices;
import com.jallelin.lessslots.SlotLockManager;

import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerGamePacketListenerImpl.class)
public abstract class OffhandSwapMixin {

    /**
     * Shadow of the listener's own player field; the inventory and UUID are read from it.
     */
    @Shadow public ServerPlayer player;

    @Inject(method = "handlePlayerAction", at = @At("HEAD"), cancellable = true)
    private void lessSlots$blockOffhandAndDrop(ServerboundPlayerActionPacket packet, CallbackInfo ci) {
        ServerboundPlayerActionPacket.Action action = packet.getAction();
        Inventory inv = player.getInventory();
        // This is a hotbar position, not an inventory index, so it is only used to index
        // hotbarIndices; for example, position 2 checks hotbarIndices(player)[2].
        int selectedHotbar = ((InventoryAccessor) inv).lessSlots$getSelected();
        int mainIndex = PlayerSlotIndices.hotbarIndices(player)[selectedHotbar];

        // The swap branch always returns here, so the drop check below never sees a swap.
        if (action == ServerboundPlayerActionPacket.Action.SWAP_ITEM_WITH_OFFHAND) {
            int offhandIndex = PlayerSlotIndices.offhandIndex(player);
            boolean mainLocked = SlotLockManager.isBlocked(player.getUUID(), mainIndex);
            boolean offLocked = SlotLockManager.isBlocked(player.getUUID(), offhandIndex);
            if (mainLocked || offLocked) ci.cancel();
            return;
        }

        // Dropping (single item or whole stack) from a locked selected hotbar slot is blocked.
        if ((action == ServerboundPlayerActionPacket.Action.DROP_ITEM
                || action == ServerboundPlayerActionPacket.Action.DROP_ALL_ITEMS)
                && SlotLockManager.isBlocked(player.getUUID(), mainIndex)) {
            ci.cancel();
        }
    }
}
