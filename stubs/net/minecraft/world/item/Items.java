// Stand-in for Minecraft's Items (host): those the mod and its start use.
package net.minecraft.world.item;

public class Items {
    public static final Item BARRIER = new Item("minecraft:barrier");
    public static final Item RED_WOOL = new Item("minecraft:red_wool");
    public static final Item LIME_WOOL = new Item("minecraft:lime_wool");
    public static final Item DIAMOND = new Item("minecraft:diamond");
    public static final Item BREAD = new Item("minecraft:bread");
}
