// Stand-in for Minecraft's Item (host).
package net.minecraft.world.item;

public class Item {

    private final String id;

    public Item(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
