// Stand-in for Minecraft's Item: only what the mod and the launcher use.
package net.minecraft.world.item;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;

public class Item {
    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    @Override public String toString() { return BuiltInRegistries.ITEM.getKey(this).toString(); }
}
