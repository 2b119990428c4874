/*
 * Network message carrying the id of one recipe to edit. CODEC is composed from the standard
 * ResourceLocation codec, so the id is the only field on the wire, and type() returns the
 * ingamecraftmanager:edit_recipe key.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record EditRecipePayload(ResourceLocation recipeId) implements CustomPacketPayload {

    public static final Type<EditRecipePayload> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "edit_recipe"));

    public static final StreamCodec<FriendlyByteBuf, EditRecipePayload> CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, EditRecipePayload::recipeId,
            EditRecipePayload::new
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
