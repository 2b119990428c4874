/*
 * Network payload carrying three boolean flags on channel ingamecraftmanager:save_recipe, written
 * and read as single booleans in a fixed order.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveRecipePayload(boolean isCrafting, boolean isShaped, boolean useNBT) implements CustomPacketPayload {
    public static final Type<SaveRecipePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "save_recipe"));
    public static final StreamCodec<FriendlyByteBuf, SaveRecipePayload> CODEC = CustomPacketPayload.codec(
            (payload, buffer) -> {
                // The write order is isCrafting, isShaped, useNBT, and the reader below depends on
                // it.
                buffer.writeBoolean(payload.isCrafting());
                buffer.writeBoolean(payload.isShaped());
                buffer.writeBoolean(payload.useNBT());
            },
            buffer -> new SaveRecipePayload(buffer.readBoolean(), buffer.readBoolean(), buffer.readBoolean())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
