/*
 * Client screen that lists the recipes of one recipe type, or, when the type is null, every
 * registered potion plus custom brewing files, with a search box filtering rows by lowercase
 * display name or id. init builds the widgets and calls refreshData, which rebuilds allRecipes
 * from the client recipe manager and pushes the current search text into RecipeList; tick repeats
 * that once a second while the list is empty. Clicking a row sends an edit payload to the server,
 * while its X button sends a delete payload and a silent-reload request, then refreshes the list
 * after a short pause. A null filterType means brewing mode throughout: it picks the list source
 * and the "Add recipe" command, and it shows a restart warning.
 */
package net.jaltavik.ingamecraftmanager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.RecipeType;
import net.neoforged.neoforge.network.PacketDistributor;

public class RecipeListScreen extends Screen {
    private final Screen lastScreen;
    /**
     * Null selects brewing mode; otherwise it is compared by identity with the RecipeType
     * constants in openNewRecipeEditor.
     */
    private final RecipeType<?> filterType;
    private RecipeList list;
    private EditBox searchBox;
    /**
     * Starts empty so tick's isEmpty check works before the first refresh; in brewing mode it
     * stays empty because refreshData only fills it when filterType is non-null.
     */
    private List<RecipeHolder<?>> allRecipes = new ArrayList<>();
    /**
     * Millisecond timestamp of the last refreshData call, used by tick to space out retries by at
     * least one second.
     */
    private long lastRefreshTime = 0;

    public RecipeListScreen(Screen lastScreen, RecipeType<?> type) {
        super(Component.literal("IGCM Recipe Browser"));
        this.lastScreen = lastScreen;
        this.filterType = type;
    }

    /**
     * Sends only an empty request payload to the server, and nothing at all when there is no
     * player.
     */
    private void silentReload() {
        if (this.minecraft.player != null) {
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(new net.jaltavik.ingamecraftmanager.SilentReloadPayload());
        }
    }

    @Override
    protected void init() {
        if (this.minecraft == null || this.minecraft.level == null) return;
        // init runs again on resize, so the old box's text is read before clearWidgets discards it
        // and is copied into the new box.
        String currentSearch = searchBox != null ? searchBox.getValue() : "";
        this.clearWidgets();
        this.searchBox = new EditBox(this.font, this.width / 2 - 100, 22, 200, 20, Component.literal("Search..."));
        this.searchBox.setValue(currentSearch);
        this.searchBox.setResponder(this::onSearchChanged);
        this.addRenderableWidget(this.searchBox);

        // The list starts at y=50 with 30-pixel rows; it is added with addWidget rather than as a
        // renderable, so render draws it explicitly beneath the title and buttons.
        this.list = new RecipeList(this.minecraft, this.width, this.height - 50, 50, 30);
        this.addWidget(this.list);

        this.addRenderableWidget(Button.builder(Component.literal("Removed"), btn -> {
            silentReload();
            // The reload request is sent first; the screen switch waits 400 ms on a background
            // thread and then runs on the client thread, with minecraft as the executor, so
            // DeletedRecipesScreen opens only after that pause.
            CompletableFuture.runAsync(() -> {
                try { Thread.sleep(400); } catch (Exception e) {}
            }).thenRunAsync(() -> this.minecraft.setScreen(new DeletedRecipesScreen(this)), this.minecraft);
        }).bounds(this.width / 2 - 195, 22, 90, 20).build());

        this.addRenderableWidget(Button.builder(Component.literal("Add recipe"), btn -> openNewRecipeEditor())
                .bounds(this.width / 2 + 105, 22, 90, 20).build());

        // Must come after the search box and list are created, since refreshData reads searchBox
        // and updates list.
        refreshData();
    }

    public void refreshData() {
        if (this.minecraft == null || this.minecraft.level == null) return;
        if (filterType != null) {
            // Types are matched by registry key rather than by identity; a recipe whose type has
            // no key is excluded.
            ResourceLocation filterId = net.minecraft.core.registries.BuiltInRegistries.RECIPE_TYPE.getKey(filterType);
            this.allRecipes = this.minecraft.level.getRecipeManager().getRecipes().stream()
                .filter(h -> {
                    ResourceLocation typeId = net.minecraft.core.registries.BuiltInRegistries.RECIPE_TYPE.getKey(h.value().getType());
                    return typeId != null && typeId.equals(filterId);
                }).collect(Collectors.toList());
        }
        // Reapplies the current search so a refresh keeps the filtered view.
        if (this.list != null) this.list.updateEntries(this.searchBox.getValue().toLowerCase());
        this.lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void tick() {
        // Retries when no recipes of this type were found, for example while recipes are not yet
        // available on the client; the filterType check stops brewing mode, whose allRecipes is
        // always empty, from refreshing every second.
        if (this.filterType != null && this.allRecipes.isEmpty() && (System.currentTimeMillis() - this.lastRefreshTime) > 1000) {
            this.refreshData();
        }
    }

    private void openNewRecipeEditor() {
        if (this.minecraft.player == null) return;
        String command = "igcm crafttable";
        // The four cooking types open the furnace editor, null opens brewing, and any other type
        // falls through to the crafting table command; the screen closes after the command is
        // sent.
        if (filterType == RecipeType.SMELTING || filterType == RecipeType.BLASTING || filterType == RecipeType.SMOKING || filterType == RecipeType.CAMPFIRE_COOKING) { 
            command = "igcm furnace"; 
        } else if (filterType == null) {
            command = "igcm brewing";
        }
        this.minecraft.player.connection.sendUnsignedCommand(command);
        this.onClose();
    }

    /**
     * Lowercased to match the lowercased names in updateEntries; an empty search matches every
     * row, since contains("") is always true.
     */
    protected void onSearchChanged(String text) { if (this.list != null) this.list.updateEntries(text.toLowerCase()); }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // renderBackground is overridden as a no-op, so this opaque fill is the only background.
        g.fill(0, 0, this.width, this.height, 0xFF000000);
        if (this.list != null) this.list.render(g, mx, my, pt);
        g.drawCenteredString(this.font, this.title, this.width / 2, 8, 0xFFFFFF);
        
        if (filterType == null) {
            Component brewWarning = Component.literal("§c⚠ Note: To apply brewing changes, you must restart your world.");
            g.drawCenteredString(this.font, brewWarning, this.width / 2, this.height - 15, 0xFFFFFF);
        }
        // super.render draws the renderable widgets, the search box and both buttons, on top of
        // the list.
        super.render(g, mx, my, pt);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mx, int my, float pt) {}

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        // 256 is the escape key; this returns to the screen that opened this one. It comes before
        // super.keyPressed, which would close to the game on escape.
        if (keyCode == 256) { this.minecraft.setScreen(this.lastScreen); return true; }
        if (super.keyPressed(keyCode, scanCode, modifiers)) return true;
        return false;
    }

    /**
     * A removed registry potion is marked by a file in the brewing folder; for example
     * minecraft:swiftness is deleted when del_brew_minecraft_swiftness.json exists.
     */
    private boolean isPotionDeleted(ResourceLocation id) {
        java.nio.file.Path path = net.neoforged.fml.loading.FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing");
        String fileName = "del_brew_" + id.toString().replace(":", "_") + ".json";
        return java.nio.file.Files.exists(path.resolve(fileName));
    }

    class RecipeList extends ObjectSelectionList<BaseEntry> {
        public RecipeList(Minecraft mc, int w, int h, int y, int itemH) { super(mc, w, h, y, itemH); }
        public void updateEntries(String filter) {
            // The scroll position is saved before clearing and restored at the end, so typing or a
            // refresh does not jump back to the top.
            double scroll = this.getScrollAmount(); this.clearEntries();
            if (RecipeListScreen.this.filterType == null) {
                // Each registered potion becomes a potion item carrying that potion's contents, so
                // its hover name and icon show the potion; potions with a deletion marker are
                // skipped.
                net.minecraft.core.registries.BuiltInRegistries.POTION.entrySet().forEach(entry -> {
                    ResourceLocation potId = entry.getKey().location();
                    if (isPotionDeleted(potId)) return;
                    
                    ItemStack potionStack = new ItemStack(net.minecraft.world.item.Items.POTION);
                    net.minecraft.core.Holder<net.minecraft.world.item.alchemy.Potion> potionHolder = 
                        net.minecraft.core.registries.BuiltInRegistries.POTION.wrapAsHolder(entry.getValue());
                        
                    potionStack.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, 
                        new net.minecraft.world.item.alchemy.PotionContents(potionHolder));
                    
                    String name = potionStack.getHoverName().getString().toLowerCase();
                    // Matches either the display name or the full id, so a filter of "minecraft:"
                    // keeps every vanilla potion.
                    if (name.contains(filter) || potId.toString().toLowerCase().contains(filter)) {
                        this.addEntry(new BrewingRecipeEntry(potId, potionStack));
                    }
                });
                // Custom brews are appended after the registry potions, using the same filter.
                loadCustomBrews(filter);
            } else {
                for (RecipeHolder<?> holder : RecipeListScreen.this.allRecipes) {
                    // The result stack's hover name drives both the filter and the row label.
                    ItemStack stack = holder.value().getResultItem(net.minecraft.core.RegistryAccess.EMPTY);
                    String name = stack.getHoverName().getString().toLowerCase();
                    if (name.contains(filter) || holder.id().toString().toLowerCase().contains(filter))
                        this.addEntry(new CraftingRecipeEntry(holder, stack));
                }
            }
            this.setScrollAmount(scroll);
        }

        /**
         * Reads every .json file in the brewing folder except del_brew_ markers and files whose
         * action is "delete"; each file adds at most one row. A parse or lookup error is logged
         * and skips that file, while an error listing the folder ends loading with whatever rows
         * were already added.
         */
        private void loadCustomBrews(String filter) {
            try {
                java.nio.file.Path path = net.neoforged.fml.loading.FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing");
                if (java.nio.file.Files.exists(path)) {
                    java.util.List<java.nio.file.Path> files;
                    try (java.util.stream.Stream<java.nio.file.Path> fileStream = java.nio.file.Files.list(path)) {
                        files = fileStream.filter(p -> p.toString().endsWith(".json")).toList();
                    }
                    for (java.nio.file.Path file : files) {
                        String fileName = file.getFileName().toString();
                        if (fileName.startsWith("del_brew_")) continue;
                        try {
                            String content = java.nio.file.Files.readString(file);
                            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
                            if (json.has("action") && json.get("action").getAsString().equals("delete")) continue;
                            if (json.has("results")) {
                                com.google.gson.JsonArray resultsArray = json.getAsJsonArray("results");
                                for (int i = 0; i < resultsArray.size(); i++) {
                                    com.google.gson.JsonObject resObj = resultsArray.get(i).getAsJsonObject();
                                    if (resObj.has("id")) {
                                        String itemId = resObj.get("id").getAsString();
                                        ItemStack stack = new ItemStack(net.minecraft.core.registries.BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemId)));
                                        // The potion field is optional; an unknown potion id
                                        // leaves the stack as the plain item.
                                        if (resObj.has("potion")) {
                                            ResourceLocation potId = ResourceLocation.parse(resObj.get("potion").getAsString());
                                            net.minecraft.core.registries.BuiltInRegistries.POTION.getHolder(potId).ifPresent(holder -> 
	                                        	stack.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, 
                                                    new net.minecraft.world.item.alchemy.PotionContents(holder)));
                                        }
                                        String name = stack.getHoverName().getString().toLowerCase();
                                        // Only the display name is matched here, not the file id.
                                        if (name.contains(filter)) {
                                            // ID wpisu to nazwa pliku bez rozszerzenia
                                            ResourceLocation fileLoc = ResourceLocation.fromNamespaceAndPath("igcm", fileName.replace(".json", ""));
                                            this.addEntry(new BrewingRecipeEntry(fileLoc, stack));
                                            // Stops at the first matching result; results whose
                                            // names do not match let later ones in the same file
                                            // be tried.
                                            break; // Wystarczy jeden wpis na plik
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM: Brewing list error in " + fileName + ": " + e.getMessage()); }
                    }
                }
            } catch (Exception e) {}
        }

        /**
         * isDeleteClick assumes this same 300-pixel width to locate the X button, so the two
         * values must change together.
         */
        public int getRowWidth() { return 300; }
        /**
         * Places the scrollbar 154 pixels right of center, just past half of the 300-pixel row.
         */
        protected int getScrollbarPosition() { return (this.width / 2) + 154; }
    }

    abstract class BaseEntry extends ObjectSelectionList.Entry<BaseEntry> {
        /**
         * lastTop and lastLeft are stored on every render because mouseClicked gets no row
         * position; until a row is drawn they are zero.
         */
        protected final ItemStack resultStack; protected final String displayName; protected int lastTop, lastLeft;
        public BaseEntry(ItemStack stack) { this.resultStack = stack; this.displayName = stack.getHoverName().getString(); }
        @Override public void render(GuiGraphics g, int index, int top, int left, int width, int height, int mx, int my, boolean hover, float pt) {
            this.lastTop = top; this.lastLeft = left;
            if (hover) g.fill(left - 2, top - 2, left + width + 2, top + height - 2, 0x22FFFFFF);
            g.renderFakeItem(resultStack, left + 5, top + 5);
            Font font = Minecraft.getInstance().font;
            String nameStr = displayName;
            // Names wider than 240 pixels are cut to 230 pixels and given an ellipsis, leaving
            // room for the X button.
            if (font.width(nameStr) > 240) nameStr = font.plainSubstrByWidth(nameStr, 230) + "...";
            g.drawString(font, nameStr, left + 30, top + 9, hover ? 0xFFFF55 : 0xFFFFFF, true);
            
            // The X button is a 25 by 20 box at the right end of the row, 2 pixels below its top;
            // the hover test includes both edges, as isDeleteClick does.
            int deleteX = left + width - 25; int deleteY = top + 2;
            boolean isHoveringDelete = mx >= deleteX && mx <= deleteX + 25 && my >= deleteY && my <= deleteY + 20;
            g.fill(deleteX, deleteY, deleteX + 25, deleteY + 20, isHoveringDelete ? 0xFFFF0000 : 0x44FF0000);
            g.drawCenteredString(font, "X", deleteX + 12, deleteY + 6, 0xFFFFFF);
        }
        protected boolean isDeleteClick(double mx, double my) {
            int deleteX = lastLeft + 300 - 25; int deleteY = lastTop + 2;
            return mx >= deleteX && mx <= deleteX + 25 && my >= deleteY && my <= deleteY + 20;
        }
        @Override public Component getNarration() { return Component.literal(displayName); }
    }

    class CraftingRecipeEntry extends BaseEntry {
        private final RecipeHolder<?> holder;
        public CraftingRecipeEntry(RecipeHolder<?> holder, ItemStack stack) { super(stack); this.holder = holder; }
        @Override public boolean mouseClicked(double mx, double my, int btn) {
            // Delete path: send the delete payload, request a silent reload, then after 600 ms
            // refresh on the client thread; both paths return true so the click counts as handled.
            if (isDeleteClick(mx, my)) {
                PacketDistributor.sendToServer(new DeleteRecipePayload(holder.id()));
                RecipeListScreen.this.silentReload();
                CompletableFuture.runAsync(() -> { try { Thread.sleep(600); } catch (Exception e) {} })
                .thenRunAsync(() -> RecipeListScreen.this.refreshData(), Minecraft.getInstance());
                return true;
            }
            // Any click outside the X button asks the server to open this recipe in the editor.
            PacketDistributor.sendToServer(new EditRecipePayload(holder.id()));
            return true;
        }
    }

    class BrewingRecipeEntry extends BaseEntry {
        private final ResourceLocation potionId;
        /**
         * potionId is either a registry potion id or igcm plus a custom brew's file name, passed
         * unchanged to both payloads.
         */
        public BrewingRecipeEntry(ResourceLocation potionId, ItemStack stack) { super(stack); this.potionId = potionId; }
        @Override public boolean mouseClicked(double mx, double my, int btn) {
            if (isDeleteClick(mx, my)) {
                PacketDistributor.sendToServer(new DeleteRecipePayload(potionId));
                RecipeListScreen.this.silentReload();
                CompletableFuture.runAsync(() -> { try { Thread.sleep(600); } catch (Exception e) {} })
                .thenRunAsync(() -> RecipeListScreen.this.refreshData(), Minecraft.getInstance());
                return true;
            }
            // Clicks outside the X button request the brewing editor for this id rather than the
            // recipe editor.
            PacketDistributor.sendToServer(new EditBrewingPayload(potionId));
            return true;
        }
    }
}
