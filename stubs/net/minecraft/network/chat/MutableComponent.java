// Stand-in for Minecraft's MutableComponent (host): its text, then its siblings'; styles are the renderer's
// and are not kept.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.resources.language.I18n;

public class MutableComponent implements Component {

    private final String text;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();

    /** {@code args} null: {@code text} is literal; else it is a translation key. */
    MutableComponent(String text, Object[] args) {
        this.text = text;
        this.args = args;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        return this;
    }

    @Override
    public String getString() {
        StringBuilder out = new StringBuilder(args == null ? text : I18n.get(text,
                Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray()));
        for (Component sibling : siblings) out.append(sibling.getString());
        return out.toString();
    }
}
