// Stand-in for Minecraft's LocalPlayer: only what the mod and the launcher use.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(Level level, ClientPacketListener connection) { super(level); this.connection = connection; }

    /** Closes the open menu here and on the server. */
    public void closeContainer() {
        if (connection.serverPlayer().containerMenu != null && connection.serverPlayer().containerMenu.containerId == containerMenu.containerId)
            connection.serverPlayer().containerMenu = null;
        containerMenu = null;
    }
}
