/*
 * Container menu for editing a brewing recipe: a nine-slot SimpleContainer, of which slots 0 to 7
 * are shown, followed by the player's inventory. Slot 0 holds the ingredient, 1 to 3 the bases and
 * 4 to 6 the results, matching both loadRecipeData and the prefilled layout the server builds.
 * When built with a recipe id, the menu fills those slots from the saved JSON file. The useNBT
 * flag is only stored and toggled here.
 */
package net.jaltavik.ingamecraftmanager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.FMLPaths;

public class CustomBrewingMenu extends AbstractContainerMenu {
    /**
     * Nine slots are allocated, but index 8 never gets a Slot, so it is neither shown nor
     * reachable through the menu.
     */
    private final SimpleContainer container = new SimpleContainer(9);
    private boolean useNBT = true;
    /**
     * Keeps the id passed in; it is empty when the menu was opened for a new recipe.
     */
    public String editingRecipeId = "";

    public CustomBrewingMenu(int id, Inventory inv) { this(id, inv, ""); }

    public CustomBrewingMenu(int id, Inventory inv, String recipeId) {
        super(ModMenuTypes.CUSTOM_BREWING.get(), id);
        this.editingRecipeId = recipeId;

        this.addSlot(new Slot(container, 0, 79, 17));
        this.addSlot(new Slot(container, 1, 61, 35));
        this.addSlot(new Slot(container, 2, 79, 35));
        this.addSlot(new Slot(container, 3, 97, 35));
        this.addSlot(new Slot(container, 4, 61, 58));
        this.addSlot(new Slot(container, 5, 79, 58));
        this.addSlot(new Slot(container, 6, 97, 58));
        // Slot 7 sits apart on the left at 17,17, and loadRecipeData never fills it.
        this.addSlot(new Slot(container, 7, 17, 17));

        // Menu slots 8 to 34 map to inventory indices 9 to 35, and slots 35 to 43 map to the
        // hotbar indices 0 to 8. quickMoveStack relies on this 8 to 44 range.
        for (int i = 0; i < 3; ++i) for (int j = 0; j < 9; ++j) this.addSlot(new Slot(inv, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
        for (int i = 0; i < 9; ++i) this.addSlot(new Slot(inv, i, 8 + i * 18, 142));

        if (recipeId != null && !recipeId.isEmpty()) loadRecipeData(recipeId);
    }

    /**
     * Only the part after the colon names the file, so igcm:my_mix loads my_mix.json from
     * igcm_brewing. Only item ids are restored, one item each, with at most three bases and three
     * results; counts and potion contents from the file are not applied.
     */
    private void loadRecipeData(String recipeId) {
        try {
            String cleanId = recipeId.contains(":") ? recipeId.split(":")[1] : recipeId;
            if (!cleanId.endsWith(".json")) cleanId += ".json";
            Path path = FMLPaths.GAMEDIR.get()
                    .resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing").resolve(cleanId);
            if (Files.exists(path)) {
                String content = Files.readString(path);
                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                
                if (json.has("ingredient")) {
                    String id = json.getAsJsonObject("ingredient").get("id").getAsString();
                    container.setItem(0, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))));
                }
                
                if (json.has("bases")) {
                    JsonArray bases = json.getAsJsonArray("bases");
                    for (int i = 0; i < Math.min(bases.size(), 3); i++) {
                        String id = bases.get(i).getAsJsonObject().get("id").getAsString();
                        container.setItem(i + 1, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))));
                    }
                }
                
                if (json.has("results")) {
                    JsonArray results = json.getAsJsonArray("results");
                    for (int i = 0; i < Math.min(results.size(), 3); i++) {
                        String id = results.get(i).getAsJsonObject().get("id").getAsString();
                        container.setItem(i + 4, new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(id))));
                    }
                }
            }
        } catch (Exception e) { 
            System.err.println("[IGCM] Oshibka zagruzki v menu: " + e.getMessage());
        }
    }

    /**
     * Always true, so the menu stays open whatever the player's position.
     */
    @Override public boolean stillValid(Player p) { return true; }
    public void toggleNBT() { this.useNBT = !this.useNBT; }
    public boolean isUseNBT() { return useNBT; }
    public SimpleContainer getContainer() { return container; }

    @Override
    public ItemStack quickMoveStack(Player p, int index) {
        ItemStack itemstack = ItemStack.EMPTY;
        Slot slot = this.slots.get(index);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            itemstack = slotStack.copy();
            // Editor slots 0 to 7 move into the player area, filling from its end. Player slots
            // move into the first free editor slots.
            if (index < 8) {
                if (!this.moveItemStackTo(slotStack, 8, 44, true)) return ItemStack.EMPTY;
            } else {
                if (!this.moveItemStackTo(slotStack, 0, 8, false)) return ItemStack.EMPTY;
            }
            if (slotStack.isEmpty()) {
                slot.set(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }
        return itemstack;
    }
}
