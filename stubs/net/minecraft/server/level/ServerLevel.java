// Stand-in for Minecraft's ServerLevel: only what the mod and the launcher use.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(MinecraftServer server) { super(server); }

    @Override public MinecraftServer getServer() { return server; }
    public ResourceKey<Level> dimension() { return OVERWORLD; }
}
