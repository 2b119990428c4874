// Stand-in for Minecraft's Recipe: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

public interface Recipe<C> {
    RecipeType<?> getType();
    NonNullList<Ingredient> getIngredients();
    ItemStack getResultItem(RegistryAccess registries);
}
