// Stand-in for Minecraft's BrewingStandMenu: the stand's five slots, which take what the game's take.
package net.minecraft.world.inventory;

import java.util.function.Predicate;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;

public class BrewingStandMenu extends AbstractContainerMenu {
    public BrewingStandMenu(int containerId, Inventory inventory) { this(containerId, inventory, new SimpleContainer(5)); }

    /**
     * Adds only the stand's five slots, 0 to 4, and none for the player's inventory, which
     * Minecraft's menu adds after them.
     */
    public BrewingStandMenu(int containerId, Inventory inventory, Container stand) {
        super(MenuType.BREWING_STAND, containerId);
        PotionBrewing brewing = inventory.player.level().potionBrewing();
        for (int i = 0; i < 3; i++) addSlot(slot(stand, i, 56 + i * 23, i == 1 ? 58 : 51, s -> s.is(Items.POTION) || s.is(Items.GLASS_BOTTLE)));
        addSlot(slot(stand, 3, 79, 17, brewing::isIngredient));
        addSlot(slot(stand, 4, 17, 17, s -> s.is(Items.BLAZE_POWDER)));
    }

    private static Slot slot(Container container, int index, int x, int y, Predicate<ItemStack> mayPlace) {
        return new Slot(container, index, x, y) {
            @Override public boolean mayPlace(ItemStack stack) { return mayPlace.test(stack); }
        };
    }

    @Override public boolean stillValid(Player player) { return true; }
    /**
     * Always EMPTY and moves nothing here; Minecraft's version shift-moves the stack.
     */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
}
