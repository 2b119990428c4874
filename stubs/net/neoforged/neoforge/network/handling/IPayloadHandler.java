// Stand-in for NeoForge's IPayloadHandler: only what the mod and the launcher use.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
