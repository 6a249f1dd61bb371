// Stand-in for Minecraft's Component (host): chat text, literal or translated.
package net.minecraft.network.chat;

public interface Component {

    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(key, args);
    }
}
