// Stand-in for Minecraft's Holder: only what the mod and the launcher use.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.resources.ResourceKey;

public final class Holder<T> {
    private final ResourceKey<T> key;
    private final T value;

    public Holder(ResourceKey<T> key, T value) { this.key = key; this.value = value; }
    public T value() { return value; }
    public Optional<ResourceKey<T>> unwrapKey() { return Optional.ofNullable(key); }
    public String getRegisteredName() { return key == null ? "[unregistered]" : key.location().toString(); }
}
