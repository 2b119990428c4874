/*
 * Declares an empty packet sent to the server, together with its handler, which checks the
 * sender's permission level before IGCMRegistrar.syncAndReload runs.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Carries nothing; for a player allowed /igcm, the server copies global_recipes into the world
 * pack again and reloads.
 */
public record SilentReloadPayload() implements CustomPacketPayload {
    public static final Type<SilentReloadPayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "silent_reload"));
    /**
     * The unit codec writes no bytes and decodes every packet to the same instance.
     */
    public static final StreamCodec<FriendlyByteBuf, SilentReloadPayload> CODEC = StreamCodec.unit(new SilentReloadPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }

    public static void handle(SilentReloadPayload payload, IPayloadContext context) {
        // The work is deferred to the server's main thread, so syncAndReload does not run on the
        // network thread.
        context.enqueueWork(() -> {
            MinecraftServer server = context.player().getServer();
            // Level 2 is the level /igcm requires; a sender below it is ignored without a reply.
            if (server != null && context.player().hasPermissions(2)) IGCMRegistrar.syncAndReload(server);
        });
    }
}
