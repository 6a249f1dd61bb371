// Stand-in for Minecraft's SoundEvents (host): those the mod uses.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final Holder<SoundEvent> UI_BUTTON_CLICK = Holder.direct(sound("ui.button.click"));
    public static final SoundEvent ANVIL_LAND = sound("block.anvil.land");
    public static final Holder<SoundEvent> ITEM_BREAK = Holder.direct(sound("entity.item.break"));
    public static final SoundEvent PLAYER_LEVELUP = sound("entity.player.levelup");

    private static SoundEvent sound(String path) {
        return new SoundEvent(Identifier.fromNamespaceAndPath("minecraft", path));
    }
}
