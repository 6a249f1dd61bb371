// Stand-in for Minecraft's DamageSource (host): nothing of it is used.
package net.minecraft.world.damagesource;

public class DamageSource {
}
