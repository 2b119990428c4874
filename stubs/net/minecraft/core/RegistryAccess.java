// Stand-in for Minecraft's RegistryAccess: only what the mod and the launcher use.
package net.minecraft.core;

import com.mojang.serialization.DynamicOps;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {};

    default <T> DynamicOps<T> createSerializationContext(DynamicOps<T> ops) { return ops; }
}
