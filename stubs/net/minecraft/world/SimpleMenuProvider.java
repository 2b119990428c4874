// Stand-in for Minecraft's SimpleMenuProvider: only what the mod and the launcher use.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

public record SimpleMenuProvider(MenuConstructor menuConstructor, Component getDisplayName) implements MenuProvider {
    /**
     * Nested here, whereas Minecraft declares MenuConstructor as a separate interface.
     */
    public interface MenuConstructor { AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player); }

    @Override public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return menuConstructor.createMenu(containerId, inventory, player); }
}
