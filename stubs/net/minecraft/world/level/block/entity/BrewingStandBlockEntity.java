// Stand-in for Minecraft's BrewingStandBlockEntity: its five slots and one brewing step; only what the mod and the launcher use.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.brewing.PotionBrewEvent;

public class BrewingStandBlockEntity implements Container {
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);

    @Override public int getContainerSize() { return items.size(); }
    @Override public ItemStack getItem(int slot) { return items.get(slot); }
    @Override public void setItem(int slot, ItemStack stack) { items.set(slot, stack); }

    /** Slots 0 to 2 are the bottles, 3 the ingredient. */
    private static boolean canBrew(PotionBrewing brewing, NonNullList<ItemStack> items) {
        ItemStack ingredient = items.get(3);
        if (ingredient.isEmpty() || !brewing.isIngredient(ingredient)) return false;
        for (int i = 0; i < 3; i++) if (!items.get(i).isEmpty() && brewing.hasMix(items.get(i), ingredient)) return true;
        return false;
    }

    /** Brews once, as when the brew time runs out; false if nothing was brewed. */
    public boolean brew(PotionBrewing brewing) {
        if (!canBrew(brewing, items) || NeoForge.EVENT_BUS.post(new PotionBrewEvent.Pre(items, brewing)).isCanceled()) return false;
        ItemStack ingredient = items.get(3);
        for (int i = 0; i < 3; i++) items.set(i, brewing.mix(ingredient, items.get(i)));
        ingredient.shrink(1);
        return true;
    }
}
