// Stand-in for Minecraft's CommandBuildContext (host): nothing of it is used.
package net.minecraft.commands;

public interface CommandBuildContext {
}
