// Stand-in for Minecraft's RecipeType: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class RecipeType<T extends Recipe<?>> {
    public static final RecipeType<Recipe<?>> CRAFTING = register("crafting");
    public static final RecipeType<SmeltingRecipe> SMELTING = register("smelting");
    public static final RecipeType<Recipe<?>> BLASTING = register("blasting");
    public static final RecipeType<Recipe<?>> SMOKING = register("smoking");
    public static final RecipeType<Recipe<?>> CAMPFIRE_COOKING = register("campfire_cooking");

    private static <T extends Recipe<?>> RecipeType<T> register(String name) {
        // Its toString is Object's, unlike Minecraft's types, which print their name, such as
        // smelting.
        return BuiltInRegistries.RECIPE_TYPE.register(ResourceLocation.withDefaultNamespace(name), new RecipeType<>());
    }
}
