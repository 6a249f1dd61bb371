// Stand-in for Minecraft's GuiGraphicsExtractor (host): the renderer is not rebuilt; each call becomes one
// line of text, its positions taken through the pose matrix.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> lines = new ArrayList<>();

    public GuiGraphicsExtractor(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int guiWidth() {
        return width;
    }

    public int guiHeight() {
        return height;
    }

    public Matrix3x2fStack pose() {
        return pose;
    }

    /** What was drawn, one line a call. */
    public List<String> lines() {
        return lines;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill " + at(x1, y1) + " to " + at(x2, y2) + String.format(" #%08X", color));
    }

    public void item(ItemStack stack, int x, int y) {
        lines.add("item " + stack + " at " + at(x, y));
    }

    public void centeredText(Font font, Component text, int x, int y, int color) {
        lines.add("text \"" + text.getString() + "\" centred at " + at(x, y) + String.format(" #%08X", color));
    }

    public void enableScissor(int x1, int y1, int x2, int y2) {
        lines.add("scissor " + at(x1, y1) + " to " + at(x2, y2));
    }

    public void disableScissor() {
        lines.add("scissor off");
    }

    private String at(float x, float y) {
        Vector2f p = pose.transformPosition(x, y, new Vector2f());
        // Rounded to whole pixels, so under a pose scale of 1.5 an x of 3 is printed as 5 (4.5
        // rounds up).
        return Math.round(p.x) + "," + Math.round(p.y);
    }
}
