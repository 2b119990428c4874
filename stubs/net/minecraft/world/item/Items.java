// Stand-in for Minecraft's Items: a few of the game's items, enough for the mod's jobs.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item AIR = register("air");
    public static final Item BARRIER = register("barrier");
    public static final Item POTION = register("potion");
    public static final Item GLASS_BOTTLE = register("glass_bottle");
    public static final Item EXPERIENCE_BOTTLE = register("experience_bottle");
    public static final Item BLAZE_POWDER = register("blaze_powder");
    public static final Item BLAZE_ROD = register("blaze_rod");
    public static final Item GLISTERING_MELON_SLICE = register("glistering_melon_slice");
    public static final Item GHAST_TEAR = register("ghast_tear");
    public static final Item SUGAR = register("sugar");
    public static final Item MAGMA_CREAM = register("magma_cream");
    public static final Item SPIDER_EYE = register("spider_eye");
    public static final Item NETHER_WART = register("nether_wart");
    public static final Item BREWING_STAND = register("brewing_stand");
    public static final Item COBBLESTONE = register("cobblestone");
    public static final Item TORCH = register("torch");
    public static final Item COAL = register("coal");
    public static final Item STICK = register("stick");
    public static final Item OAK_LOG = register("oak_log");
    public static final Item OAK_PLANKS = register("oak_planks");
    public static final Item RAW_IRON = register("raw_iron");
    public static final Item IRON_INGOT = register("iron_ingot");
    public static final Item DIAMOND = register("diamond");
    public static final Item EMERALD = register("emerald");
    public static final Item DIRT = register("dirt");

    /**
     * Every item here is a plain Item, while Minecraft registers COBBLESTONE as a BlockItem and
     * POTION as a PotionItem.
     */
    private static Item register(String name) { return BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(name), new Item()); }
}
