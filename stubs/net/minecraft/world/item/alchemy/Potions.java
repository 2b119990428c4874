// Stand-in for Minecraft's Potions: a few of the game's potions, enough for the mod's jobs.
package net.minecraft.world.item.alchemy;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Potions {
    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> AWKWARD = register("awkward");
    public static final Holder<Potion> STRENGTH = register("strength");
    public static final Holder<Potion> SWIFTNESS = register("swiftness");
    public static final Holder<Potion> HEALING = register("healing");
    public static final Holder<Potion> REGENERATION = register("regeneration");
    public static final Holder<Potion> FIRE_RESISTANCE = register("fire_resistance");
    public static final Holder<Potion> POISON = register("poison");

    private static Holder<Potion> register(String name) {
        // Each potion is a bare Potion with no effects, unlike Minecraft's, which carry their
        // effect instances, such as strength's.
        return BuiltInRegistries.POTION.wrapAsHolder(BuiltInRegistries.POTION.register(ResourceLocation.withDefaultNamespace(name), new Potion()));
    }
}
