/*
 * Backs the furnace recipe editor with a two-slot container placed above the usual 27 inventory
 * slots and 9 hotbar slots. loadRecipe fills both slots from an existing recipe and records its
 * id. saveRecipeToServer hands the two stacks, that id and the NBT flag to RecipeSaver, and
 * deleteCurrentRecipe sends the id to the server. The id stays null until a recipe is loaded.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Furnace editor: slot 0 is the input, slot 1 the result, then the player inventory.
 */
public class CustomFurnaceMenu extends AbstractContainerMenu {
    private final SimpleContainer container = new SimpleContainer(2);
    private boolean useNBT = true;
    private ResourceLocation currentRecipeId;

    public CustomFurnaceMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenuTypes.CUSTOM_FURNACE.get(), id);

        this.addSlot(new Slot(container, 0, 56, 17));
        this.addSlot(new Slot(container, 1, 116, 35));

        // Main inventory indices start at 9 because 0 to 8 are the hotbar; row 1, column 2 maps to
        // index 20, drawn at x 44, y 102.
        for (int i = 0; i < 3; ++i) for (int j = 0; j < 9; ++j) this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i) this.addSlot(new Slot(inv, i, 8 + i * 18, 142));
    }

    public void loadRecipe(RecipeHolder<?> holder) {
        this.currentRecipeId = holder.id();
        // Only the first ingredient is read, and only its first matching item is shown; an
        // ingredient that matches nothing clears the input slot.
        ItemStack[] inputs = holder.value().getIngredients().get(0).getItems();
        container.setItem(0, inputs.length > 0 ? inputs[0] : ItemStack.EMPTY);
        // The copy keeps later edits in the slot from changing the stack the recipe returns.
        container.setItem(1, holder.value().getResultItem(RegistryAccess.EMPTY).copy());
    }

    public void saveRecipeToServer() {
        RecipeSaver.saveFurnaceRecipe(container.getItem(0), container.getItem(1), currentRecipeId, useNBT);
    }

    /** Runs on the client: asks the server to delete the loaded recipe; a new recipe has none. */
    public void deleteCurrentRecipe() {
        if (currentRecipeId != null) PacketDistributor.sendToServer(new DeleteRecipePayload(currentRecipeId));
    }

    public boolean isUseNBT() { return useNBT; }
    public void toggleNBT() { this.useNBT = !this.useNBT; }

    @Override public boolean stillValid(Player p) { return true; }
    /**
     * Shift-clicking moves nothing between the editor and the inventory.
     */
    @Override public ItemStack quickMoveStack(Player p, int index) { return ItemStack.EMPTY; }
}
