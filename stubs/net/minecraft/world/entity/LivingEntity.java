// Stand-in for Minecraft's LivingEntity (host).
package net.minecraft.world.entity;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity {

    private final Level level;
    private final RandomSource random = RandomSource.create();

    protected LivingEntity(Level level) {
        this.level = level;
    }

    public Level level() {
        return level;
    }

    public RandomSource getRandom() {
        return random;
    }

    public Vec3 position() {
        // Always the origin; the game returns where the entity actually is.
        return Vec3.ZERO;
    }

    public float getMaxHealth() {
        return 20.0F;
    }

    public float getBbHeight() {
        return 1.8F;
    }
}
