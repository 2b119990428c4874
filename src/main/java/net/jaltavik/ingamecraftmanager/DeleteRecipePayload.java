/*
 * Network message that names one recipe to delete by its resource id. CODEC writes and reads only
 * that id, in the same order on both sides, and type() returns the
 * ingamecraftmanager:delete_recipe key the message is registered and routed under.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record DeleteRecipePayload(ResourceLocation recipeId) implements CustomPacketPayload {
    public static final Type<DeleteRecipePayload> TYPE = new Type<>(
            ResourceLocation.fromNamespaceAndPath("ingamecraftmanager", "delete_recipe")
    );

    public static final StreamCodec<FriendlyByteBuf, DeleteRecipePayload> CODEC = CustomPacketPayload.codec(
            (payload, buf) -> buf.writeResourceLocation(payload.recipeId()),
            (buf) -> new DeleteRecipePayload(buf.readResourceLocation())
    );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
