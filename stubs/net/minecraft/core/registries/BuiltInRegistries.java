// Stand-in for Minecraft's BuiltInRegistries: only what the mod and the launcher use.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.crafting.RecipeType;

public class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>("minecraft:air");
    public static final Registry<Potion> POTION = new Registry<>(null);
    public static final Registry<MenuType<?>> MENU = new Registry<>(null);
    public static final Registry<RecipeType<?>> RECIPE_TYPE = new Registry<>(null);
}
