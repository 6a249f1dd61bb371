// Stand-in for Minecraft's ChatFormatting (host): the formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, GRAY, GREEN, RED, BOLD
}
