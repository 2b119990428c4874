// Stand-in for Minecraft's Registry and DefaultedRegistry in one: only what the mod and the launcher use.
package net.minecraft.core;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class Registry<T> {
    private final ResourceLocation defaultKey;
    private final Map<ResourceLocation, Holder<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder<T>> byValue = new HashMap<>();

    /** A null default key makes lookups of unknown ids give null. */
    public Registry(String defaultKey) { this.defaultKey = defaultKey == null ? null : ResourceLocation.parse(defaultKey); }

    /**
     * Nothing is frozen here, so registering always succeeds and a repeated id replaces its
     * holder, whereas Minecraft's registries throw once frozen.
     */
    public <V extends T> V register(ResourceLocation id, V value) {
        Holder<T> holder = new Holder<>(new ResourceKey<>(id), value);
        byId.put(id, holder);
        byValue.put(value, holder);
        return value;
    }

    public T get(ResourceLocation id) {
        Holder<T> holder = byId.getOrDefault(id, defaultKey == null ? null : byId.get(defaultKey));
        return holder == null ? null : holder.value();
    }

    public ResourceLocation getKey(T value) {
        Holder<T> holder = byValue.get(value);
        return holder == null ? defaultKey : holder.unwrapKey().get().location();
    }

    public ResourceLocation getDefaultKey() { return defaultKey; }
    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Optional<Holder<T>> getHolder(ResourceLocation id) { return Optional.ofNullable(byId.get(id)); }
    public Holder<T> wrapAsHolder(T value) { return byValue.getOrDefault(value, new Holder<>(null, value)); }

    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() {
        Set<Map.Entry<ResourceKey<T>, T>> set = new LinkedHashSet<>();
        byId.values().forEach(h -> set.add(new AbstractMap.SimpleImmutableEntry<>(h.unwrapKey().get(), h.value())));
        return set;
    }
}
