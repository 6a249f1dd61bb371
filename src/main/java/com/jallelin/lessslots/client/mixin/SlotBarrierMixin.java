package com.jallelin.lessslots.client.mixin;

import com.jallelin.lessslots.SlotLockManager;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Draws a barrier-like marker over blocked player-inventory slots in any container screen
 * (player inventory, chest, etc.).
 */
@Mixin(AbstractContainerScreen.class)
public abstract class SlotBarrierMixin {

    @Inject(method = "extractSlot", at = @At("TAIL"))
    private void lessSlots$drawBarrier(GuiGraphicsExtractor gg, Slot slot, int mouseX, int mouseY, CallbackInfo ci) {
        // Only slots backed by a player Inventory can be locked, so chest and other container
        // slots get no marker.
        if (!(slot.container instanceof Inventory inv)) return;
        if (inv.player == null) return;
        // getContainerSlot is the inventory index rather than the menu slot index, so one lock
        // shows the same in every screen.
        if (!SlotLockManager.isBlocked(inv.player.getUUID(), slot.getContainerSlot())) return;

        int x = slot.x;
        int y = slot.y;
        // Pulsing red translucent overlay, one pixel beyond the 16x16 slot cell
        float pulse = (float) (0.5 + 0.5 * Math.sin(System.currentTimeMillis() / 150.0));
        // pulse runs 0 to 1, so alpha runs 70 to 140, with one cycle about every 942 ms. For
        // example, pulse 0.5 gives alpha 105.
        int alpha = Math.round(70.0F + 70.0F * pulse);
        // Alpha sits in the top byte of the ARGB colour, over a fixed red RGB.
        int glow = (alpha << 24) | 0xFF2222;
        gg.fill(x - 1, y - 1, x + 17, y + 17, glow);
        // Draw barrier sprite on top
        gg.item(new ItemStack(Items.BARRIER), x, y);
    }
}
