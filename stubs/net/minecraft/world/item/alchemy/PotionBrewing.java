// Stand-in for Minecraft's PotionBrewing, with NeoForge's brewing recipes: only what the mod and the launcher use.
package net.minecraft.world.item.alchemy;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.brewing.BrewingRecipe;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

public class PotionBrewing {
    private final List<Mix> mixes;
    private final List<BrewingRecipe> recipes;

    private record Mix(Holder<Potion> from, Item ingredient, Holder<Potion> to) {}

    private PotionBrewing(List<Mix> mixes, List<BrewingRecipe> recipes) { this.mixes = mixes; this.recipes = recipes; }

    /** As at world start: the vanilla mixes, then the mods' recipes through RegisterBrewingRecipesEvent. */
    public static PotionBrewing bootstrap() {
        // Only these seven mixes are added; Minecraft's bootstrap takes the enabled feature flags
        // and adds many more, plus container mixes such as gunpowder turning a potion into a
        // splash potion.
        Builder builder = new Builder();
        builder.addMix(Potions.WATER, Items.NETHER_WART, Potions.AWKWARD);
        builder.addMix(Potions.AWKWARD, Items.BLAZE_POWDER, Potions.STRENGTH);
        builder.addMix(Potions.AWKWARD, Items.SUGAR, Potions.SWIFTNESS);
        builder.addMix(Potions.AWKWARD, Items.GLISTERING_MELON_SLICE, Potions.HEALING);
        builder.addMix(Potions.AWKWARD, Items.GHAST_TEAR, Potions.REGENERATION);
        builder.addMix(Potions.AWKWARD, Items.MAGMA_CREAM, Potions.FIRE_RESISTANCE);
        builder.addMix(Potions.AWKWARD, Items.SPIDER_EYE, Potions.POISON);
        NeoForge.EVENT_BUS.post(new RegisterBrewingRecipesEvent(builder));
        return builder.build();
    }

    private Mix findMix(ItemStack input, ItemStack ingredient) {
        PotionContents contents = input.get(DataComponents.POTION_CONTENTS);
        if (contents == null || contents.potion().isEmpty()) return null;
        return mixes.stream().filter(m -> m.from() == contents.potion().get() && ingredient.is(m.ingredient())).findFirst().orElse(null);
    }

    private BrewingRecipe findRecipe(ItemStack input, ItemStack ingredient) {
        return recipes.stream().filter(r -> r.isInput(input) && r.isIngredient(ingredient)).findFirst().orElse(null);
    }

    public boolean isIngredient(ItemStack stack) {
        return mixes.stream().anyMatch(m -> stack.is(m.ingredient())) || recipes.stream().anyMatch(r -> r.isIngredient(stack));
    }

    /**
     * Takes any item carrying a matching potion, with no check like Minecraft's that the input is
     * a potion container.
     */
    public boolean hasMix(ItemStack input, ItemStack ingredient) { return findRecipe(input, ingredient) != null || findMix(input, ingredient) != null; }

    /** The brewed bottle; an input with no recipe or mix stays as it is. */
    public ItemStack mix(ItemStack ingredient, ItemStack input) {
        BrewingRecipe recipe = findRecipe(input, ingredient);
        if (recipe != null) return recipe.getOutput(input, ingredient);
        Mix mix = findMix(input, ingredient);
        if (mix == null) return input;
        ItemStack out = input.copy();
        out.set(DataComponents.POTION_CONTENTS, new PotionContents(mix.to()));
        return out;
    }

    public static class Builder {
        private final List<Mix> mixes = new ArrayList<>();
        private final List<BrewingRecipe> recipes = new ArrayList<>();

        public void addMix(Holder<Potion> from, Item ingredient, Holder<Potion> to) { mixes.add(new Mix(from, ingredient, to)); }
        public void addRecipe(BrewingRecipe recipe) { recipes.add(recipe); }
        public PotionBrewing build() { return new PotionBrewing(List.copyOf(mixes), List.copyOf(recipes)); }
    }
}
