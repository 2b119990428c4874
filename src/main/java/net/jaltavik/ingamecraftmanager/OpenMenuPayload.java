/*
 * Carries no data and tells a client to open the master menu. The unit codec writes no bytes and
 * decodes every packet to one shared instance, and TYPE names the payload's channel.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

// Пэйлоад для открытия меню на клиенте
public record OpenMenuPayload() implements CustomPacketPayload {
    public static final Type<OpenMenuPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "open_menu"));

    public static final StreamCodec<FriendlyByteBuf, OpenMenuPayload> CODEC =
            StreamCodec.unit(new OpenMenuPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
