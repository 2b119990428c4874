// Stand-in for NeoForge's DeferredRegister: only what the mod and the launcher use.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) { this.registry = registry; this.namespace = namespace; }
    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) { return new DeferredRegister<>(registry, namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    /** The entries are made and registered when the mod bus gets RegisterEvent. */
    public void register(IEventBus modBus) {
        // Every RegisterEvent binds all entries here, whatever registry it is for, whereas
        // NeoForge's DeferredRegister acts only on the event for its own registry.
        modBus.addListener(RegisterEvent.class, event -> entries.forEach((holder, supplier) -> bind(holder, supplier.get())));
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void bind(DeferredHolder<T, I> holder, T value) {
        holder.value = (I) registry.register(holder.id, value);
    }
}
