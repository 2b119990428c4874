// Stand-in for Minecraft's ServerPlayer, with NeoForge's openMenu taking extra data: only what the mod and the launcher use.
package net.minecraft.server.level;

import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerContainerEvent;

public class ServerPlayer extends Player {
    private int permissionLevel;
    private int containerCounter;

    public ServerPlayer(ServerLevel level, int permissionLevel) { super(level); this.permissionLevel = permissionLevel; }

    @Override public boolean hasPermissions(int level) { return permissionLevel >= level; }
    /** The server's operator takes the player's rights away, as /deop does. */
    public void deop() { permissionLevel = 0; }

    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(getServer(), this, permissionLevel, false); }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, null); }

    /** Makes the server's menu, posts PlayerContainerEvent.Open, then has the client open its own with the extra data. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        containerMenu = menu;
        NeoForge.EVENT_BUS.post(new PlayerContainerEvent.Open(this, menu));
        RegistryFriendlyByteBuf data = null;
        if (extraData != null) extraData.accept(data = new RegistryFriendlyByteBuf());
        Minecraft.getInstance().openMenu(menu.getType(), containerCounter, provider.getDisplayName(), data);
        return OptionalInt.of(containerCounter);
    }
}
