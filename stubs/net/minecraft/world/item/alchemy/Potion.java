// Stand-in for Minecraft's Potion: only what the mod and the launcher use.
package net.minecraft.world.item.alchemy;

public class Potion {}
