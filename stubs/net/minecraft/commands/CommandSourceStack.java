// Stand-in for Minecraft's CommandSourceStack: only what the mod and the launcher use.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerPlayer player;
    private final int permissionLevel;
    private final boolean silent;

    public CommandSourceStack(MinecraftServer server, ServerPlayer player, int permissionLevel, boolean silent) {
        this.server = server; this.player = player; this.permissionLevel = permissionLevel; this.silent = silent;
    }

    public MinecraftServer getServer() { return server; }
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    public CommandSourceStack withPermission(int level) { return new CommandSourceStack(server, player, level, silent); }
    public CommandSourceStack withSuppressedOutput() { return new CommandSourceStack(server, player, permissionLevel, true); }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }

    /**
     * The broadcast flag is ignored here, while Minecraft also relays such feedback to other
     * operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) { tell(message.get()); }
    public void sendFailure(Component message) { tell(message); }
    /**
     * A source without a player prints nothing here, whereas Minecraft's server source logs it.
     */
    private void tell(Component message) { if (!silent && player != null) player.displayClientMessage(message, false); }
}
