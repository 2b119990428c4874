// Stand-in for Minecraft's MenuType, with NeoForge's factory taking extra data: only what the mod and the launcher use.
package net.minecraft.world.inventory;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<BrewingStandMenu> BREWING_STAND = BuiltInRegistries.MENU.register(
            ResourceLocation.withDefaultNamespace("brewing_stand"), new MenuType<>((id, inv, data) -> new BrewingStandMenu(id, inv)));

    public interface Factory<T> { T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData); }

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) { this.factory = factory; }

    /** The client's menu; extraData is null when the server sent none. */
    public T create(int containerId, Inventory inventory, RegistryFriendlyByteBuf extraData) { return factory.create(containerId, inventory, extraData); }
}
