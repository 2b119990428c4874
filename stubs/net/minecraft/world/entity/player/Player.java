// Stand-in for Minecraft's Player: only what the mod and the launcher use.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player {
    /** The open menu, or null when none is open. */
    public AbstractContainerMenu containerMenu;
    private final Inventory inventory = new Inventory(this);
    private final Level level;

    protected Player(Level level) { this.level = level; }

    public Level level() { return level; }
    public BlockPos blockPosition() { return new BlockPos(0, 64, 0); }
    public Inventory getInventory() { return inventory; }
    public MinecraftServer getServer() { return level.getServer(); }
    public boolean hasPermissions(int level) { return false; }
    public void displayClientMessage(Component message, boolean actionBar) { System.out.println((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }
}
