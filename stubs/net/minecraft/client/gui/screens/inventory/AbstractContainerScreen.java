// Stand-in for Minecraft's AbstractContainerScreen (host): draws each slot of its menu.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerScreen extends Screen {

    protected final InventoryMenu menu;

    protected AbstractContainerScreen(InventoryMenu menu) {
        this.menu = menu;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // Only slot items are drawn, at the slot's own x and y, with none of Minecraft's
        // background or leftPos/topPos offset.
        for (Slot slot : menu.slots) extractSlot(graphics, slot, mouseX, mouseY);
    }

    protected void extractSlot(GuiGraphicsExtractor graphics, Slot slot, int mouseX, int mouseY) {
        ItemStack stack = slot.getItem();
        if (!stack.isEmpty()) graphics.item(stack, slot.x, slot.y);
    }
}
