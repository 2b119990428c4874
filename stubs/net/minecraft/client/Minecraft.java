// Stand-in for Minecraft's client: the current screen, the local player and the client's task queue; no rendering.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;

public class Minecraft extends BlockableEventLoop {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    public Level level;

    private Minecraft() { super("Client"); }

    public static Minecraft getInstance() { return INSTANCE; }

    /** The GUI is 427 x 240, a 854 x 480 window at GUI scale 2. */
    public void setScreen(Screen screen) {
        if (this.screen != null) this.screen.removed();
        this.screen = screen;
        if (screen != null) screen.init(this, 427, 240);
        System.out.println("[screen] " + (screen == null ? "closed" : screen.getTitle().getString()));
    }

    /** The client's side of opening a menu: its own menu from the type's factory, then the screen registered for the type. */
    public void openMenu(MenuType<?> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        player.containerMenu = type.create(containerId, player.getInventory(), extraData);
        Screen menuScreen = MenuScreens.create(type, player.containerMenu, player.getInventory(), title);
        if (menuScreen != null) setScreen(menuScreen);
        else System.out.println("[menu] " + title.getString());
    }
}
