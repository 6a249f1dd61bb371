// Stand-in for Minecraft's SoundManager (host): sounds are not played, each is printed as a line.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
    public void play(SimpleSoundInstance sound) {
        System.out.printf("sound %s pitch %.2f volume %.2f%n", sound.sound().location(), sound.pitch(), sound.volume());
    }
}
