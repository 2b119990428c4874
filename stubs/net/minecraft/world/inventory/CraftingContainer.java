// Stand-in for Minecraft's CraftingContainer: only what the mod and the launcher use.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;

public interface CraftingContainer extends Container {}
