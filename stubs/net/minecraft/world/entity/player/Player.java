// Stand-in for Minecraft's Player (host): a profile, an inventory and the menu over it.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {

    public final InventoryMenu inventoryMenu;
    private final Inventory inventory = new Inventory(this);
    private final GameProfile gameProfile;

    protected Player(Level level, GameProfile gameProfile) {
        super(level);
        this.gameProfile = gameProfile;
        this.inventoryMenu = new InventoryMenu(inventory);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public UUID getUUID() {
        return gameProfile.id();
    }

    public Component getName() {
        return Component.literal(gameProfile.name());
    }

    public HumanoidArm getMainArm() {
        // Fixed to right; the game uses the main arm the player chose in its settings.
        return HumanoidArm.RIGHT;
    }
}
