// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it on the other side and hands it to the handler.
package net.neoforged.neoforge.network;

import java.util.Map;
import java.util.concurrent.Executor;
import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {
    private record Context(Player player, Executor executor) implements IPayloadContext {}

    public static void sendToServer(CustomPacketPayload payload) {
        ServerPlayer player = Minecraft.getInstance().player.connection.serverPlayer();
        send(payload, PayloadRegistrar.TO_SERVER, new Context(player, player.getServer()));
    }

    /**
     * The player argument is ignored in this stub: the payload always reaches the local client's
     * player and runs on the Minecraft main loop, whereas NeoForge sends it over the given
     * player's connection.
     */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        send(payload, PayloadRegistrar.TO_CLIENT, new Context(Minecraft.getInstance().player, Minecraft.getInstance()));
    }

    @SuppressWarnings("unchecked")
    private static <T> void send(CustomPacketPayload payload, Map<ResourceLocation, PayloadRegistrar.Registration<?>> registrations, Context context) {
        PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) registrations.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("No handler registered for payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        registration.codec().encode(buf, (T) payload);
        registration.handler().handle(registration.codec().decode(buf), context);
    }
}
