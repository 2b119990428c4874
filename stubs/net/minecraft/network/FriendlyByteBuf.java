// Stand-in for Minecraft's FriendlyByteBuf, a heap buffer here: only what the mod and the launcher use.
package net.minecraft.network;

import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public FriendlyByteBuf() { super(UnpooledByteBufAllocator.DEFAULT, 64, Integer.MAX_VALUE); }

    public void writeResourceLocation(ResourceLocation id) { ResourceLocation.STREAM_CODEC.encode(this, id); }
    public ResourceLocation readResourceLocation() { return ResourceLocation.STREAM_CODEC.decode(this); }
    public void writeUtf(String s) { ByteBufCodecs.STRING_UTF8.encode(this, s); }
    public String readUtf() { return ByteBufCodecs.STRING_UTF8.decode(this); }
}
