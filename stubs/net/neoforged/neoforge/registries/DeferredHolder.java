// Stand-in for NeoForge's DeferredHolder: only what the mod and the launcher use.
package net.neoforged.neoforge.registries;

import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
    final ResourceLocation id;
    T value;

    DeferredHolder(ResourceLocation id) { this.id = id; }

    @Override public T get() {
        if (value == null) throw new IllegalStateException("Registry object not present: " + id);
        return value;
    }
}
