// Stand-in for Minecraft's BlockPos: only what the mod and the launcher use.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {}
