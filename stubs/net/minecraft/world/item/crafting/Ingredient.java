// Stand-in for Minecraft's Ingredient: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.function.Predicate;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(new Item[0]);
    private final Item[] items;

    private Ingredient(Item[] items) { this.items = items; }
    public static Ingredient of(Item... items) { return new Ingredient(items); }

    /**
     * Never true for an empty stack, though Minecraft's EMPTY ingredient matches an empty stack.
     */
    @Override public boolean test(ItemStack stack) { return !stack.isEmpty() && Arrays.stream(items).anyMatch(stack::is); }
    public ItemStack[] getItems() { return Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new); }
}
