// Stand-in for Minecraft's ClientPacketListener: the connection to the integrated server's player; only what the mod and the launcher use.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public record ClientPacketListener(ServerPlayer serverPlayer) {
    public void sendUnsignedCommand(String command) {
        serverPlayer.getServer().execute(() -> serverPlayer.getServer().getCommands().performPrefixedCommand(serverPlayer.createCommandSourceStack(), command));
    }
}
