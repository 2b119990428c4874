// Stand-in for Minecraft's client: the current screen, the local player and the client's task queue; no rendering.
package net.minecraft.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Minecraft implements Executor {
    private static final Logger LOGGER = LoggerFactory.getLogger(Minecraft.class);
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;
    public LocalPlayer player;
    public Level level;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();

    public static Minecraft getInstance() { return INSTANCE; }

    @Override public void execute(Runnable task) { tasks.add(task); }

    /** Runs the queued tasks, as the client's main loop does; false if there were none. */
    public boolean runTasks() {
        boolean ran = false;
        for (Runnable task; (task = tasks.poll()) != null; ran = true) {
            try { task.run(); } catch (RuntimeException e) { LOGGER.error("Error executing task on Client", e); }
        }
        return ran;
    }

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
