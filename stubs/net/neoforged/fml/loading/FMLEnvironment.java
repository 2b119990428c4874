// Stand-in for FML's FMLEnvironment: only what the mod and the launcher use.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
