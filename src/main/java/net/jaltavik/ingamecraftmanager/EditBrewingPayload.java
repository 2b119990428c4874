/*
 * Network message carrying one potion id for a brewing edit request. STREAM_CODEC encodes it with
 * the standard ResourceLocation codec and rebuilds the record through its constructor, and type()
 * returns the igcm:edit_brewing key it is registered under.
 */
package net.jaltavik.ingamecraftmanager;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record EditBrewingPayload(ResourceLocation potionId) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<EditBrewingPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("igcm", "edit_brewing"));

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    public static final StreamCodec<ByteBuf, EditBrewingPayload> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, EditBrewingPayload::potionId,
            EditBrewingPayload::new
    );
}
