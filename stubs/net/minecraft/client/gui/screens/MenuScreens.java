// Stand-in for Minecraft's MenuScreens: the screen constructor registered for each menu type.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public interface ScreenConstructor<M extends AbstractContainerMenu, U extends Screen> { U create(M menu, Inventory inventory, Component title); }

    public static void register(MenuType<?> type, ScreenConstructor<?, ?> constructor) { SCREENS.put(type, constructor); }

    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> constructor = (ScreenConstructor<M, ?>) SCREENS.get(type);
        return constructor == null ? null : constructor.create(menu, inventory, title);
    }
}
