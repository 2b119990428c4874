// Stand-in for Minecraft's integrated server: one world, its recipes, brewing and commands; only what the mod and the launcher use.
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.thread.BlockableEventLoop;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer extends BlockableEventLoop {
    private final Path worldDir;
    private final RecipeManager recipeManager = new RecipeManager();
    private final PotionBrewing potionBrewing = PotionBrewing.bootstrap();
    private final Commands commands = new Commands();
    public final ServerLevel overworld = new ServerLevel(this);

    public MinecraftServer(Path worldDir) {
        super("Server");
        this.worldDir = worldDir;
        reloadResources();
    }

    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(this, null, 4, false); }
    public Commands getCommands() { return commands; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public PotionBrewing potionBrewing() { return potionBrewing; }
    /**
     * Serialization here gets the plain ops back, not Minecraft's registry-aware RegistryOps.
     */
    public RegistryAccess registryAccess() { return RegistryAccess.EMPTY; }

    /**
     * Reloads only recipes, synchronously, and rethrows I/O errors, whereas Minecraft reloads all
     * data packs asynchronously.
     */
    public void reloadResources() {
        try { recipeManager.reload(getWorldPath(LevelResource.DATAPACK_DIR)); } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
