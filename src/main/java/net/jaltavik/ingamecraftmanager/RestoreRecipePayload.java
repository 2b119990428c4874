/*
 * Network payload carrying one recipe id on channel ingamecraftmanager:restore_recipe, encoded as
 * that single resource location.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RestoreRecipePayload(ResourceLocation recipeId) implements CustomPacketPayload {
    public static final Type<RestoreRecipePayload> TYPE = new Type<>(net.minecraft.resources.ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "restore_recipe"));
    /**
     * Writes only the id and reads it back into a new payload; there are no other fields to order.
     */
    public static final StreamCodec<FriendlyByteBuf, RestoreRecipePayload> CODEC = StreamCodec.of((buf, val) -> buf.writeResourceLocation(val.recipeId()), buf -> new RestoreRecipePayload(buf.readResourceLocation()));
    public @Override Type<? extends CustomPacketPayload> type() { return TYPE; }
}
