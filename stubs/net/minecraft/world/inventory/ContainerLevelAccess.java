// Stand-in for Minecraft's ContainerLevelAccess: only what the mod and the launcher use.
package net.minecraft.world.inventory;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {};

    static ContainerLevelAccess create(Level level, BlockPos pos) { return new ContainerLevelAccess() {}; }
}
