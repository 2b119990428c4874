// Stand-in for Minecraft's Level; the client's level reads the integrated server's recipes and brewing. Only what the mod and the launcher use.
package net.minecraft.world.level;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;

public class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(ResourceLocation.withDefaultNamespace("overworld"));
    protected final MinecraftServer server;

    public Level(MinecraftServer server) { this.server = server; }

    public RecipeManager getRecipeManager() { return server.getRecipeManager(); }
    public PotionBrewing potionBrewing() { return server.potionBrewing(); }
    public MinecraftServer getServer() { return null; }
}
