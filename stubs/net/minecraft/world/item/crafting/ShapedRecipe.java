// Stand-in for Minecraft's ShapedRecipe: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/** The ingredients fill the width x height pattern row by row. */
public record ShapedRecipe(int getWidth, int getHeight, NonNullList<Ingredient> getIngredients, ItemStack result) implements Recipe<Object> {
    @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
    @Override public ItemStack getResultItem(RegistryAccess registries) { return result; }
}
