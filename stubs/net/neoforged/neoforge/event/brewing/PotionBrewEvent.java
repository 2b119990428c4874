// Stand-in for NeoForge's PotionBrewEvent: only what the mod and the launcher use.
package net.neoforged.neoforge.event.brewing;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PotionBrewEvent extends Event {
    private final NonNullList<ItemStack> stacks;

    protected PotionBrewEvent(NonNullList<ItemStack> stacks) { this.stacks = stacks; }
    public ItemStack getItem(int index) { return stacks.get(index); }

    /** Posted before brewing; cancelling it stops the brew. */
    public static class Pre extends PotionBrewEvent implements ICancellableEvent {
        public Pre(NonNullList<ItemStack> stacks, PotionBrewing brewing) { super(stacks); }
    }
}
