// Stand-in for Minecraft's DeltaTracker (host): nothing of it is used.
package net.minecraft.client;

public interface DeltaTracker {
    DeltaTracker ZERO = new DeltaTracker() {};
}
