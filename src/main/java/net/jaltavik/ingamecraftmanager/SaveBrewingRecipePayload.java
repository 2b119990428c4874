/*
 * Network payload with the single flag useNBT, sent on ingamecraftmanager:save_brewing_recipe; its
 * composite codec reads the boolean back through the record constructor.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SaveBrewingRecipePayload(boolean useNBT) implements CustomPacketPayload {
    public static final Type<SaveBrewingRecipePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "save_brewing_recipe"));
    /**
     * ByteBufCodecs.BOOL writes the flag as one byte.
     */
    public static final StreamCodec<FriendlyByteBuf, SaveBrewingRecipePayload> STREAM_CODEC = StreamCodec.composite(ByteBufCodecs.BOOL, SaveBrewingRecipePayload::useNBT, SaveBrewingRecipePayload::new);
    public @Override Type<? extends CustomPacketPayload> type() { return TYPE; }
}
