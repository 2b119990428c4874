/*
 * Client screen listing recipes that were deleted through saved override files, each with a button
 * to restore it. refreshList scans the game directory's ingamecraftmanager/global_recipes/data
 * tree, keeps JSON files marked as deleted vanilla or deleted brewing recipes, and adds one
 * DeletedEntry per file to the scrolling list. Clicking an entry's restore button sends
 * RestoreRecipePayload, requests a silent reload, and rebuilds the list 600 ms later on the client
 * thread. The back button returns to the previous screen after a short delay, first refreshing it
 * when it is a RecipeListScreen.
 */
package net.jaltavik.ingamecraftmanager;

import java.io.File;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class DeletedRecipesScreen extends net.minecraft.client.gui.screens.Screen {
    private final Screen lastScreen;
    private DeletedList list;
    private boolean hasBrewingRecipes = false;
    private void silentReload() {
        if (this.minecraft.player != null) {
            net.neoforged.neoforge.network.PacketDistributor.sendToServer(new SilentReloadPayload());
        }
    }
    public DeletedRecipesScreen(Screen lastScreen) {
        super(Component.literal("Удаленные ванильные рецепты"));
        this.lastScreen = lastScreen;
    }

    @Override protected void init() {
        // Clears first because init runs again when the window is resized, and the list and button
        // are rebuilt for the new size.
        this.clearWidgets();
        this.list = new DeletedList(this.minecraft, this.width, this.height - 70, 40, 30);
        this.addRenderableWidget(this.list);

        this.addRenderableWidget(Button.builder(Component.literal("Назад"), btn -> {
            // Waits 100 ms off the main thread, then passes minecraft as the executor so that
            // refreshData and the screen change run on the client thread.
            java.util.concurrent.CompletableFuture.runAsync(() -> {
                try { Thread.sleep(100); } catch (Exception ignored) {}
            }).thenRunAsync(() -> {
                if (this.lastScreen instanceof RecipeListScreen rls) {
                    rls.refreshData();
                    this.minecraft.setScreen(rls);
                } else {
                    this.minecraft.setScreen(this.lastScreen);
                }
            }, this.minecraft);
        }).bounds(this.width / 2 - 50, this.height - 25, 100, 20).build());
        // Runs after the list is assigned; refreshList returns at once while list is still null.
        this.refreshList();
    }

    /**
     * Exposes the protected clear and add methods so the outer screen can refill the list.
     */
    class DeletedList extends net.minecraft.client.gui.components.ObjectSelectionList<DeletedEntry> {
        public DeletedList(net.minecraft.client.Minecraft mc, int w, int h, int y, int itemH) { super(mc, w, h, y, itemH); }
        public void publicClearEntries() { super.clearEntries(); }
        public void publicAddEntry(DeletedEntry e) { super.addEntry(e); }
        @Override public int getRowWidth() { return 300; }
        /**
         * Rows are 300 wide and centred, ending at width/2 + 150, so the scrollbar sits 10 pixels
         * to their right.
         */
        @Override protected int getScrollbarPosition() { return this.width / 2 + 160; }
    }

    class DeletedEntry extends net.minecraft.client.gui.components.ObjectSelectionList.Entry<DeletedEntry> {
        private final ResourceLocation id;
        private final ItemStack icon;
        private final String displayName;
        private int lastTop, lastLeft;

        public DeletedEntry(ResourceLocation id, java.io.File file) {
            this.id = id;
            ItemStack extracted = extractIcon(file);

            // A barrier is also what extractIcon returns on failure, so fallbacks are tried: first
            // the item with the recipe's own id, then the minecraft item named by the path before
            // "_from_" (iron_ingot_from_smelting gives iron_ingot). If both come back empty, the
            // barrier stays.
            if (extracted.is(net.minecraft.world.item.Items.BARRIER)) {
                ItemStack fallback = new ItemStack(BuiltInRegistries.ITEM.get(id));
                if (!fallback.isEmpty()) {
                    this.icon = fallback;
                } else {
                    String path = id.getPath();
                    String simplified = path.contains("_from_") ? path.split("_from_")[0] : path;
                    ItemStack deepFallback = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(simplified)));
                    this.icon = deepFallback.isEmpty() ? extracted : deepFallback;
                }
            } else {
                this.icon = extracted;
            }

            // The name comes from the id path when no real icon was found, otherwise from the
            // item's name. Underscores become spaces and the first letter is upper-cased, so
            // golden_apple becomes "Golden apple".
            String rawName = this.icon.is(net.minecraft.world.item.Items.BARRIER) ? id.getPath() : this.icon.getHoverName().getString();
            rawName = rawName.replace("_", " ");
            if (rawName.length() > 0) rawName = rawName.substring(0, 1).toUpperCase() + rawName.substring(1);
            this.displayName = rawName;
        }

        /**
         * Reads the icon from the recipe JSON. A brewing target_potion gives a potion item
         * carrying that potion if it is registered. Otherwise result may be an object with id or
         * item, or a plain string. Missing keys, unreadable files and parse errors all end in a
         * barrier stack.
         */
        private ItemStack extractIcon(java.io.File file) {
            try (java.io.FileReader reader = new java.io.FileReader(file)) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();

                if (json.has("target_potion")) {
                    ItemStack s = new ItemStack(net.minecraft.world.item.Items.POTION);
                    BuiltInRegistries.POTION.getHolder(ResourceLocation.parse(json.get("target_potion").getAsString()))
                            .ifPresent(h -> s.set(net.minecraft.core.component.DataComponents.POTION_CONTENTS, new net.minecraft.world.item.alchemy.PotionContents(h)));
                    return s;
                }

                if (json.has("result")) {
                    com.google.gson.JsonElement res = json.get("result");
                    String itemStr = "";
                    if (res.isJsonObject()) {
                        com.google.gson.JsonObject obj = res.getAsJsonObject();
                        itemStr = obj.has("id") ? obj.get("id").getAsString() : (obj.has("item") ? obj.get("item").getAsString() : "");
                    } else if (res.isJsonPrimitive()) itemStr = res.getAsString();
                    if (!itemStr.isEmpty()) return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse(itemStr)));
                }
            } catch (Exception ignored) {}
            return new ItemStack(net.minecraft.world.item.Items.BARRIER);
        }

        @Override
        public void render(net.minecraft.client.gui.GuiGraphics g, int index, int top, int left, int width, int height, int mx, int my, boolean hover, float pt) {
            // Remembers the row position so mouseClicked can hit-test the restore button, since
            // its arguments do not include it.
            this.lastTop = top; this.lastLeft = left;
            if (hover) g.fill(left - 2, top - 2, left + width + 2, top + height - 2, 0x22FFFFFF);
            g.renderFakeItem(this.icon, left + 5, top + 5);

            // Truncate long names so they fit before the restore button
            String nameToDraw = this.displayName;
            // Names wider than 230 pixels are cut to 220 and given "...", keeping them clear of
            // the restore button.
            if (net.minecraft.client.Minecraft.getInstance().font.width(nameToDraw) > 230) {
                nameToDraw = net.minecraft.client.Minecraft.getInstance().font.plainSubstrByWidth(nameToDraw, 220) + "...";
            }
            g.drawString(net.minecraft.client.Minecraft.getInstance().font, nameToDraw, left + 30, top + 9, 0xFFFFFF, true);

            // The restore button is the rightmost 25 pixels of the row and 20 pixels tall, and it
            // turns green while hovered.
            int bx = left + width - 25;
            boolean hov = mx >= bx && mx <= bx + 25 && my >= top + 2 && my <= top + 22;
            g.fill(bx, top + 2, bx + 25, top + 22, hov ? 0xFF00FF00 : 0x44000000);
            g.drawCenteredString(net.minecraft.client.Minecraft.getInstance().font, "V", bx + 12, top + 6, 0xFFFFFF);
        }

        @Override
        public boolean mouseClicked(double mx, double my, int btn) {
            // Uses the fixed row width 300 from getRowWidth and the position saved by the last
            // render. The hit area matches the drawn button only while those agree.
            int bx = this.lastLeft + 300 - 25;
            if (mx >= bx && mx <= bx + 25 && my >= this.lastTop + 2 && my <= this.lastTop + 22) {
                net.neoforged.neoforge.network.PacketDistributor.sendToServer(new RestoreRecipePayload(this.id));
                silentReload();
                // The 600 ms wait runs off the main thread, and the rescan then runs on the client
                // thread, after the restore and reload requests have been sent.
                java.util.concurrent.CompletableFuture.runAsync(() -> { try { Thread.sleep(600); } catch (Exception ignored) {} })
                        .thenRunAsync(() -> refreshList(), net.minecraft.client.Minecraft.getInstance());
                return true;
            }
            return false;
        }
        @Override public net.minecraft.network.chat.Component getNarration() { return net.minecraft.network.chat.Component.literal(this.displayName); }
    }

    public void refreshList() {
        if (this.list == null) return;
        this.list.publicClearEntries();
        // Reset before scanning, so the brewing warning disappears once no deleted brewing files
        // remain.
        this.hasBrewingRecipes = false;

        java.nio.file.Path dataPath = net.neoforged.fml.loading.FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data");
        java.io.File dataDir = dataPath.toFile();

        if (dataDir.exists() && dataDir.isDirectory()) {
            java.io.File[] namespaces = dataDir.listFiles(File::isDirectory);
            if (namespaces != null) {
                for (java.io.File ns : namespaces) {
                    // Each namespace folder is checked under recipe, recipes and igcm_brewing, and
                    // scanFolder skips any that do not exist.
                    scanFolder(new java.io.File(ns, "recipe"), ns.getName());
                    scanFolder(new java.io.File(ns, "recipes"), ns.getName());
                    scanFolder(new java.io.File(ns, "igcm_brewing"), ns.getName());
                }
            }
        }
    }

    private void scanFolder(java.io.File dir, String namespace) {
        if (!dir.exists() || !dir.isDirectory()) return;
        java.io.File[] recipes = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (recipes != null) {
            for (java.io.File file : recipes) checkAndAddRecipe(namespace, file);
        }
    }

    /**
     * A file counts as deleted vanilla when it has a neoforge:conditions key, or as deleted
     * brewing when igcm_type is brewing and action is delete. Brewing entries take their id from
     * target_potion. Others use the namespace plus the file name without .json, so
     * minecraft/recipe/bread.json gives minecraft:bread. Unreadable or malformed files are skipped
     * silently.
     */
    private void checkAndAddRecipe(String namespace, java.io.File file) {
        try (java.io.FileReader reader = new java.io.FileReader(file)) {
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(reader).getAsJsonObject();

            boolean isDeletedVanilla = json.has("neoforge:conditions");
            boolean isDeletedBrewing = json.has("igcm_type") && json.get("igcm_type").getAsString().equals("brewing") &&
                    json.has("action") && json.get("action").getAsString().equals("delete");

            if (isDeletedVanilla || isDeletedBrewing) {
                if (isDeletedBrewing) this.hasBrewingRecipes = true;
                ResourceLocation res;
                if (isDeletedBrewing && json.has("target_potion")) res = ResourceLocation.parse(json.get("target_potion").getAsString());
                else res = ResourceLocation.fromNamespaceAndPath(namespace, file.getName().replace(".json", ""));
                this.list.publicAddEntry(new DeletedEntry(res, file));
            }
        } catch (Exception ignored) {}
    }

    @Override public void render(GuiGraphics g, int mx, int my, float pt) {
        g.fill(0, 0, this.width, this.height, 0xFF000000);
        super.render(g, mx, my, pt);
        g.drawCenteredString(this.font, this.title, this.width / 2, 15, 0xFFFFFF);
        if (this.hasBrewingRecipes) {
            // The § code colours the text. The warning is drawn above the back button only when
            // deleted brewing files were found.
            Component brewWarning = Component.literal("§c⚠ Note: To apply brewing changes, you must restart your world.");
            g.drawCenteredString(this.font, brewWarning, this.width / 2, this.height - 42, 0xFFFFFF);
        }
    }
}
