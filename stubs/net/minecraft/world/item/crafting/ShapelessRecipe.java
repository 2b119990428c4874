// Stand-in for Minecraft's ShapelessRecipe: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public record ShapelessRecipe(NonNullList<Ingredient> getIngredients, ItemStack result) implements Recipe<Object> {
    @Override public RecipeType<?> getType() { return RecipeType.CRAFTING; }
    @Override public ItemStack getResultItem(RegistryAccess registries) { return result; }
}
