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
    public static final DeferredHolder<MenuType<?>, MenuType<CustomCraftingMenu>> CUSTOM_CRAFTING =
            REGISTRY.register("custom_crafting", () -> IMenuTypeExtension.create((id, inv, data) -> new CustomCraftingMenu(id, inv, net.minecraft.world.inventory.ContainerLevelAccess.NULL)));

    public static final DeferredHolder<MenuType<?>, MenuType<CustomFurnaceMenu>> CUSTOM_FURNACE =
            REGISTRY.register("custom_furnace", () -> IMenuTypeExtension.create((id, inv, data) -> new CustomFurnaceMenu(id, inv, net.minecraft.world.inventory.ContainerLevelAccess.NULL)));

    public static final DeferredHolder<MenuType<?>, MenuType<CustomBrewingMenu>> CUSTOM_BREWING =
            REGISTRY.register("custom_brewing", () -> IMenuTypeExtension.create((id, inv, data) -> new CustomBrewingMenu(id, inv)));
}
