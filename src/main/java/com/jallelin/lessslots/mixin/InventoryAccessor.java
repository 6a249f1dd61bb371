/*
 * Exposes the inventory's selected hotbar position as a getter, used when checking offhand swaps
 * and drops.
 */
package com.jallelin.lessslots.mixin;

import net.minecraft.world.entity.player.Inventory;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Inventory.class)
public interface InventoryAccessor {

    @Accessor("selected")
    int lessSlots$getSelected();
}
