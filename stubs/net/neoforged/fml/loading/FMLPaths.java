// Stand-in for FML's FMLPaths: only what the mod and the launcher use.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR;

    private Path path;

    public static void loadAbsolutePaths(Path gameDir) { GAMEDIR.path = gameDir.toAbsolutePath().normalize(); }
    public Path get() { return path; }
}
