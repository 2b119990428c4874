// Stand-in for Minecraft's RegistryFriendlyByteBuf: only what the mod and the launcher use.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {}
