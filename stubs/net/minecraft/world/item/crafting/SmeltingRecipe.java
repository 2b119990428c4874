// Stand-in for Minecraft's SmeltingRecipe: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public record SmeltingRecipe(NonNullList<Ingredient> getIngredients, ItemStack result) implements Recipe<Object> {
    @Override public RecipeType<?> getType() { return RecipeType.SMELTING; }
    @Override public ItemStack getResultItem(RegistryAccess registries) { return result; }
}
