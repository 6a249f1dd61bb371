// Stand-in for Fabric API's HudElementRegistry (host): the HUD's elements, drawn in order each frame.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    private static final Map<Identifier, HudElement> ELEMENTS = new LinkedHashMap<>();

    private HudElementRegistry() {}

    public static void addLast(Identifier id, HudElement element) {
        ELEMENTS.put(id, element);
    }

    /** The host's HUD frame: every element, in the order they were added. */
    public static void extractFrame(GuiGraphicsExtractor context, DeltaTracker tickCounter) {
        for (HudElement element : ELEMENTS.values()) element.extractRenderState(context, tickCounter);
    }
}
