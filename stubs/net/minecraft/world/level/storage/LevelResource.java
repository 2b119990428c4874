// Stand-in for Minecraft's LevelResource: only what the mod and the launcher use.
package net.minecraft.world.level.storage;

public record LevelResource(String id) {
    public static final LevelResource ROOT = new LevelResource(".");
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");
}
