// Stand-in for Minecraft's RecipeHolder: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import net.minecraft.resources.ResourceLocation;

public record RecipeHolder<T extends Recipe<?>>(ResourceLocation id, T value) {}
