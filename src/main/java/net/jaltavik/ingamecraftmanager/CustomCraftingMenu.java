package net.jaltavik.ingamecraftmanager;

import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.ShapedRecipe;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Crafting editor: slot 0 is a free result slot, slots 1 to 9 the 3x3 grid, then the player
 * inventory, laid out on the crafting table texture.
 */
public class CustomCraftingMenu extends AbstractContainerMenu {
    private final CraftingContainer craftSlots = new TransientCraftingContainer(this, 3, 3);
    private final SimpleContainer resultSlots = new SimpleContainer(1);
    private boolean shaped = true;
    private boolean useNBT = true;
    private ResourceLocation currentRecipeId;

    public CustomCraftingMenu(int id, Inventory inv, ContainerLevelAccess access) {
        super(ModMenuTypes.CUSTOM_CRAFTING.get(), id);

        this.addSlot(new Slot(resultSlots, 0, 124, 35));
        for (int i = 0; i < 3; ++i) for (int j = 0; j < 3; ++j) this.addSlot(new Slot(craftSlots, j + i * 3, 30 + j * 18, 17 + i * 18));

        for (int i = 0; i < 3; ++i) for (int j = 0; j < 9; ++j) this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i) this.addSlot(new Slot(inv, i, 8 + i * 18, 142));
    }

    /**
     * Puts the recipe's items in the grid and result slot and takes over its id and shape. A shaped
     * recipe fills its width x height pattern from the top left corner.
     */
    public void loadRecipe(RecipeHolder<?> holder) {
        this.currentRecipeId = holder.id();
        this.shaped = holder.value() instanceof ShapedRecipe;
        int width = holder.value() instanceof ShapedRecipe sr ? sr.getWidth() : 3;
        for (int i = 0; i < 9; i++) craftSlots.setItem(i, ItemStack.EMPTY);
        var ingredients = holder.value().getIngredients();
        for (int i = 0; i < ingredients.size() && i < 9; i++) {
            ItemStack[] items = ingredients.get(i).getItems();
            if (items.length > 0) craftSlots.setItem(i / width * 3 + i % width, items[0]);
        }
        resultSlots.setItem(0, holder.value().getResultItem(RegistryAccess.EMPTY).copy());
    }

    public void saveRecipeToServer() {
        RecipeSaver.saveJsonRecipe(craftSlots, resultSlots.getItem(0), currentRecipeId, shaped, useNBT);
    }

    /** Runs on the client: asks the server to delete the loaded recipe; a new recipe has none. */
    public void deleteCurrentRecipe() {
        if (currentRecipeId != null) PacketDistributor.sendToServer(new DeleteRecipePayload(currentRecipeId));
    }

    public boolean isShaped() { return shaped; }
    public void toggleRecipeType() { this.shaped = !this.shaped; }
    public boolean isUseNBT() { return useNBT; }
    public void toggleNBT() { this.useNBT = !this.useNBT; }

    @Override public boolean stillValid(Player p) { return true; }
    @Override public ItemStack quickMoveStack(Player p, int index) { return ItemStack.EMPTY; }
}
