// Stand-in for Minecraft's ClientLevel (host): particles are not rendered, each is printed as a line.
package net.minecraft.client.multiplayer;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel() {
        super(null);
    }

    public void addParticle(SimpleParticleType particle, double x, double y, double z, double dx, double dy, double dz) {
        System.out.printf("particle %s at %.2f %.2f %.2f%n", particle.name(), x, y, z);
    }
}
