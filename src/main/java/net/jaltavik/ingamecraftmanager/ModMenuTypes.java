package net.jaltavik.ingamecraftmanager;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {
    // Регистрируем MenuType через NeoForge.
    public static final DeferredRegister<MenuType<?>> REGISTRY = DeferredRegister.create(BuiltInRegistries.MENU, "ingamecraftmanager");

    // Регистрируем меню для стола
    // An editor opened on a recipe gets its id as extra data and loads it from the client's recipes, which gives the
    // client's menu the id that DELETE sends and the shape that saving sends.
    public static final DeferredHolder<MenuType<?>, MenuType<CustomCraftingMenu>> CUSTOM_CRAFTING =
            REGISTRY.register("custom_crafting", () -> IMenuTypeExtension.create((id, inv, data) -> {
                CustomCraftingMenu menu = new CustomCraftingMenu(id, inv, net.minecraft.world.inventory.ContainerLevelAccess.NULL);
                if (data != null) inv.player.level().getRecipeManager().byKey(data.readResourceLocation()).ifPresent(menu::loadRecipe);
                return menu;
            }));

    public static final DeferredHolder<MenuType<?>, MenuType<CustomFurnaceMenu>> CUSTOM_FURNACE =
            REGISTRY.register("custom_furnace", () -> IMenuTypeExtension.create((id, inv, data) -> {
                CustomFurnaceMenu menu = new CustomFurnaceMenu(id, inv, net.minecraft.world.inventory.ContainerLevelAccess.NULL);
                if (data != null) inv.player.level().getRecipeManager().byKey(data.readResourceLocation()).ifPresent(menu::loadRecipe);
                return menu;
            }));

    public static final DeferredHolder<MenuType<?>, MenuType<CustomBrewingMenu>> CUSTOM_BREWING =
            REGISTRY.register("custom_brewing", () -> IMenuTypeExtension.create((id, inv, data) -> new CustomBrewingMenu(id, inv)));
}
