/*
 * Turns item stacks from a crafting grid, a furnace input and result, or a brewing setup into
 * recipe JSON, and stores each as a datapack file. Each save writes the file into a global pack
 * under the game directory and copies it into the current world's igcm_generated datapack, then
 * queues a silent reload so the change loads. Recipes in the igcm namespace are deleted outright.
 * Other recipes are masked by a same-id file that never loads, or for potions by a del_brew_
 * marker that isPotionDeleted checks. Every file name is resolved through resolveInside, and the
 * entry points catch exceptions and only print them, so a failure stops the remaining steps
 * without reaching the caller.
 */
package net.jaltavik.ingamecraftmanager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.JsonOps;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.level.storage.LevelResource;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

public class RecipeSaver {

    /**
     * Shared pretty-printing Gson used for every recipe and marker file written here, so the
     * stored JSON is indented.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    // Runs a silent /reload on the server thread so the written datapack files take effect
    private static void triggerReload(MinecraftServer server) {
        if (server == null) return;
        // server.execute queues the task for the server thread, so this returns before the reload
        // runs; files written before the call are already on disk when it does.
        server.execute(() -> {
            // Suppressed output keeps the reload's feedback messages out of chat.
            CommandSourceStack source = server.createCommandSourceStack().withSuppressedOutput();
            server.getCommands().performPrefixedCommand(source, "reload");
        });
    }

    /**
     * Checks only the global brewing folder, using the same naming as writeGlobalAndLocalCustom:
     * id minecraft:swiftness maps to del_brew_minecraft_swiftness.json. A name that resolveInside
     * rejects counts as not deleted.
     */
    public static boolean isPotionDeleted(ResourceLocation id) {
        String fileName = "del_brew_" + id.toString().replace(":", "_") + ".json";
        try {
            Path path = resolveInside(FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing"), fileName);
            return Files.exists(path);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Both paths are made absolute and normalized first, so ".." segments collapse before the
     * check. With base /game/pack, "a/b.json" gives /game/pack/a/b.json, while "../x.json" becomes
     * /game/x.json and throws. startsWith compares whole path components, so /game/packX is not
     * inside /game/pack.
     */
    private static Path resolveInside(Path base, String relative) throws IOException {
        Path normalizedBase = base.toAbsolutePath().normalize();
        Path resolved = normalizedBase.resolve(relative).normalize();
        if (!resolved.startsWith(normalizedBase)) {
            throw new IOException("Path leaves " + normalizedBase + ": " + relative);
        }
        return resolved;
    }

    /**
     * Reads slots 0 to 8 of matrix, so it needs at least nine slots, and keeps only each input's
     * item id, which drops any components on the inputs. A non-null currentId fixes the file name
     * to its path, so saving again replaces that file. Its namespace is dropped, and the file
     * always lands under data/igcm/recipe.
     */
    public static void saveJsonRecipe(CraftingContainer matrix, ItemStack result, ResourceLocation currentId, boolean isShaped, boolean useNBT) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            // Without a running server nothing is written.
            if (server == null) return;

            JsonObject json = new JsonObject();
            json.addProperty("type", isShaped ? "minecraft:crafting_shaped" : "minecraft:crafting_shapeless");
            json.addProperty("category", "misc");

            if (isShaped) {
                JsonArray pattern = new JsonArray();
                JsonObject keyObj = new JsonObject();
                // Each slot gets its own letter by index, so equal items in different slots still
                // get separate keys; with slots 0 and 4 filled, the rows are "A  ", " E ", "   "
                // and the keys are A and E.
                String[] keys = {"A", "B", "C", "D", "E", "F", "G", "H", "I"};
                for (int i = 0; i < 3; i++) {
                    StringBuilder row = new StringBuilder();
                    for (int j = 0; j < 3; j++) {
                        int idx = i * 3 + j;
                        ItemStack stack = matrix.getItem(idx);
                        if (stack.isEmpty()) {
                            row.append(" ");
                        } else {
                            String key = keys[idx];
                            row.append(key);
                            JsonObject item = new JsonObject();
                            item.addProperty("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                            keyObj.add(key, item);
                        }
                    }
                    // Rows are never trimmed, so the pattern is always three strings of three
                    // characters, empty rows included.
                    pattern.add(row.toString());
                }
                json.add("pattern", pattern);
                json.add("key", keyObj);
            } else {
                JsonArray ingredients = new JsonArray();
                // Non-empty slots are listed in slot order, and a repeated item appears once per
                // slot: two wheat and one sugar give three entries.
                for (int i = 0; i < 9; i++) {
                    ItemStack stack = matrix.getItem(i);
                    if (!stack.isEmpty()) {
                        JsonObject item = new JsonObject();
                        item.addProperty("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
                        ingredients.add(item);
                    }
                }
                json.add("ingredients", ingredients);
            }

            // The whole result stack, components included, is encoded with registry-aware JSON
            // ops. getOrThrow makes an encoding failure abort the save before any file is written.
            if (useNBT) {
                JsonElement resultJson = ItemStack.CODEC.encodeStart(server.registryAccess().createSerializationContext(JsonOps.INSTANCE), result).getOrThrow();
                json.add("result", resultJson);
            } else {
                // Only id and count are kept, so any components on the result are lost.
                JsonObject simpleResult = new JsonObject();
                simpleResult.addProperty("id", BuiltInRegistries.ITEM.getKey(result.getItem()).toString());
                simpleResult.addProperty("count", result.getCount());
                json.add("result", simpleResult);
            }

            // The prefix only matters when currentId is null; the file is then named craft_
            // followed by the current milliseconds.
            writeGlobalAndLocal(server, json, "craft_", currentId != null ? currentId.getPath() + ".json" : null);
            triggerReload(server);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * An empty input or result writes nothing. As with crafting, only the input's item id is kept.
     */
    public static void saveFurnaceRecipe(ItemStack input, ItemStack result, ResourceLocation currentId, boolean useNBT) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null || input.isEmpty() || result.isEmpty()) return;

            JsonObject json = new JsonObject();
            json.addProperty("type", "minecraft:smelting");
            json.addProperty("category", "misc");

            JsonObject ing = new JsonObject();
            ing.addProperty("item", BuiltInRegistries.ITEM.getKey(input.getItem()).toString());
            json.add("ingredient", ing);

            if (useNBT) {
                JsonElement resultJson = ItemStack.CODEC.encodeStart(server.registryAccess().createSerializationContext(JsonOps.INSTANCE), result).getOrThrow();
                json.add("result", resultJson);
            } else {
                JsonObject simpleResult = new JsonObject();
                simpleResult.addProperty("id", BuiltInRegistries.ITEM.getKey(result.getItem()).toString());
                simpleResult.addProperty("count", result.getCount());
                json.add("result", simpleResult);
            }
            
            // Every saved smelting recipe gives 0.1 experience and cooks for 200 ticks.
            json.addProperty("experience", 0.1f);
            json.addProperty("cookingtime", 200);

            writeGlobalAndLocal(server, json, "smelt_", currentId != null ? currentId.getPath() + ".json" : null);
            triggerReload(server);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Uses an igcm_type brewing format stored under igcm_brewing. Bases and results keep their
     * order, and empty stacks become air, so positions line up. An empty ingredient writes
     * nothing. With no target_potion, the file name is "brew_" plus the current milliseconds.
     * A non-empty editingRecipeId is the saved brew being edited; its file is removed.
     */
    public static void saveBrewingRecipe(List<ItemStack> bases, ItemStack ingredient, List<ItemStack> results, boolean useNBT, String editingRecipeId) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null || ingredient.isEmpty()) return;

            JsonObject json = new JsonObject();
            json.addProperty("igcm_type", "brewing");

            // Ingredient, bases and results all go through serializeItem, so useNBT applies to
            // each of them alike.
            json.add("ingredient", serializeItem(server, ingredient, useNBT));
            
            JsonArray basesArray = new JsonArray();
            for (ItemStack s : bases) basesArray.add(serializeItem(server, s, useNBT));
            json.add("bases", basesArray);
            
            JsonArray resultsArray = new JsonArray();
            for (ItemStack s : results) resultsArray.add(serializeItem(server, s, useNBT));
            json.add("results", resultsArray);

            // editingRecipeId must not be null, since isEmpty is called on it. The old file is
            // removed before the new one is written, and removeRecipeFile queues a reload of its
            // own.
            if (!editingRecipeId.isEmpty()) removeRecipeFile(ResourceLocation.parse(editingRecipeId));

            // The name is new on every save, which is why the edited recipe's file has to be
            // removed separately above.
            writeGlobalAndLocalCustom(server, json, "brew_", "igcm_brewing");
            triggerReload(server);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Turns one stack into an entry of the brewing format. In simple mode only the id, a count
     * above one and the held potion are kept.
     */
    private static JsonElement serializeItem(MinecraftServer server, ItemStack stack, boolean useNBT) {
        if (stack.isEmpty()) {
            JsonObject empty = new JsonObject();
            empty.addProperty("id", "minecraft:air");
            return empty;
        }
        if (useNBT) {
            return ItemStack.CODEC.encodeStart(server.registryAccess().createSerializationContext(JsonOps.INSTANCE), stack).getOrThrow();
        } else {
            JsonObject obj = new JsonObject();
            obj.addProperty("id", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString());
            // A count of 1 is left out.
            if (stack.getCount() > 1) {
                obj.addProperty("count", stack.getCount());
            }
            // Potion items of one kind share a single item id, so the potion's registered name is
            // what tells bottles with different contents apart.
            if (stack.has(DataComponents.POTION_CONTENTS)) {
                net.minecraft.world.item.alchemy.PotionContents potionContents = stack.get(DataComponents.POTION_CONTENTS);
                if (potionContents != null && potionContents.potion().isPresent()) {
                    obj.addProperty("potion", potionContents.potion().get().getRegisteredName());
                }
            }
            return obj;
        }
    }

    /**
     * Every branch that does not throw ends with a reload.
     */
    public static void deleteRecipeFile(ResourceLocation id) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            if (server == null) return;

            // Own recipes are removed outright; foreign ones are masked by an overriding file
            if (id.getNamespace().equals("igcm")) {
                removeRecipeFile(id); 
            } else {
                // An id in the potion registry gets a brewing delete marker instead of a disabled
                // recipe.
                boolean isPotion = BuiltInRegistries.POTION.containsKey(id);

                if (isPotion) {
                    // A potion id gets a del_brew_ marker, which isPotionDeleted then reports as
                    // deleted.
                    createDummyBrewingRecipe(id);
                } else {
                    createDummyRecipe(server, id);
                }
            }
            triggerReload(server);

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Writes a delete marker for one potion. The file name comes from target_potion, so deleting
     * the same potion twice rewrites one file; with no server only the global copy is written.
     */
    public static void createDummyBrewingRecipe(ResourceLocation potionId) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            JsonObject dummy = new JsonObject();
            dummy.addProperty("igcm_type", "brewing");
            dummy.addProperty("action", "delete");
            dummy.addProperty("target_potion", potionId.toString());
            writeGlobalAndLocalCustom(server, dummy, "del_brew_", "igcm_brewing");
        } catch (Exception e) { e.printStackTrace(); }
    }

    // Writes a recipe under the same id whose condition is always false, so the original is overridden and never loads
    public static void createDummyRecipe(MinecraftServer server, ResourceLocation id) {
        try {
            JsonObject dummy = new JsonObject();
            dummy.addProperty("type", "minecraft:crafting_shaped");
            JsonArray conditions = new JsonArray();
            JsonObject cond = new JsonObject();
            cond.addProperty("type", "neoforge:false");
            conditions.add(cond);
            dummy.add("neoforge:conditions", conditions);
            dummy.add("pattern", new JsonArray());
            dummy.add("key", new JsonObject());
            JsonObject result = new JsonObject();
            result.addProperty("item", "minecraft:barrier");
            dummy.add("result", result);
            String content = GSON.toJson(dummy);
            // The file goes under the recipe's own namespace with the same path, e.g.
            // minecraft:bread becomes data/minecraft/recipe/bread.json, which is what lets it
            // replace that id.
            Path globalPath = resolveInside(FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/" + id.getNamespace() + "/recipe"), id.getPath() + ".json");
            Files.createDirectories(globalPath.getParent());
            Files.writeString(globalPath, content);
            // With no server only the global copy is written.
            if (server != null) {
                Path localPath = resolveInside(server.getWorldPath(LevelResource.ROOT).resolve("datapacks/igcm_generated/data/" + id.getNamespace() + "/recipe"), id.getPath() + ".json");
                Files.createDirectories(localPath.getParent());
                Files.writeString(localPath, content);
            }
            // The directories created above already hold the pack roots, so pack.mcmeta can be
            // written there.
            writePackMeta(server);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Each of three namespaces is paired with each of three folder names in both packs, and each
     * pair is checked for the plain file and the potion marker. Missing files are skipped. A
     * namespace listed twice, such as minecraft for minecraft:bread, is just checked twice. A path
     * rejected by resolveInside throws, which stops the loop and the reload.
     */
    public static void removeRecipeFile(ResourceLocation id) {
        try {
            MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
            String fileName = id.getPath() + ".json";
            String brewDelName = "del_brew_" + id.toString().replace(":", "_") + ".json";

            // The id's own namespace comes first; igcm and minecraft are also searched so the path
            // is found wherever a save or dummy put it.
            String[] namespaces = {id.getNamespace(), "igcm", "minecraft"}; 
            String[] folders = {"recipe", "recipes", "igcm_brewing"};       

            for (String ns : namespaces) {
                for (String f : folders) {
                    Path globalBase = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/" + ns + "/" + f);
                    deleteIfExists(resolveInside(globalBase, fileName));
                    deleteIfExists(resolveInside(globalBase, brewDelName));

                    if (server != null) {
                        Path localBase = server.getWorldPath(LevelResource.ROOT).resolve("datapacks/igcm_generated/data/" + ns + "/" + f);
                        deleteIfExists(resolveInside(localBase, fileName));
                        deleteIfExists(resolveInside(localBase, brewDelName));
                    }
                }
            }
            // With no server, triggerReload does nothing, so the global files are removed without
            // a reload.
            triggerReload(server);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Checking first means an absent file is skipped instead of making Files.delete throw.
     */
    private static void deleteIfExists(Path path) throws IOException {
        if (Files.exists(path)) {
            Files.delete(path);
        }
    }

    // Writes the recipe to the global folder and mirrors it into the current world's datapack
    private static void writeGlobalAndLocal(MinecraftServer server, JsonObject json, String prefix, String forcedName) {
        try {
            String fileName = (forcedName != null) ? forcedName : prefix + System.currentTimeMillis() + ".json";
            
            Path globalPath = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/recipe");
            Files.createDirectories(globalPath);
            File globalFile = resolveInside(globalPath, fileName).toFile();

            try (FileWriter writer = new FileWriter(globalFile)) {
                GSON.toJson(json, writer);
            }

            if (server != null) {
                Path worldDatapack = server.getWorldPath(LevelResource.ROOT).resolve("datapacks/igcm_generated/data/igcm/recipe");
                Files.createDirectories(worldDatapack);
                // The global file is written first and then used as the copy source, so both packs
                // hold the same bytes; a world file with the same name is replaced.
                Files.copy(globalFile.toPath(), resolveInside(worldDatapack, fileName), StandardCopyOption.REPLACE_EXISTING);
            }
            // Called after the recipe write, so the folders that hold the pack roots already
            // exist.
            writePackMeta(server);
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * The game reads no pack without pack.mcmeta. It is created only if missing, and an existing
     * one is left as is. It is copied into the world pack on every write with a server.
     */
    private static void writePackMeta(MinecraftServer server) throws IOException {
        Path globalMeta = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/pack.mcmeta");
        if (!Files.exists(globalMeta)) {
            Files.writeString(globalMeta, "{\"pack\":{\"description\":\"IGCM Global\",\"pack_format\":48}}");
        }
        if (server != null) {
            Files.copy(globalMeta, server.getWorldPath(LevelResource.ROOT).resolve("datapacks/igcm_generated/pack.mcmeta"), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * Works like writeGlobalAndLocal but writes into data/igcm/folderName, and the name comes from
     * the JSON. A target_potion of minecraft:swiftness with prefix del_brew_ gives
     * del_brew_minecraft_swiftness.json, the name that isPotionDeleted and removeRecipeFile look
     * for.
     */
    private static void writeGlobalAndLocalCustom(MinecraftServer server, JsonObject json, String prefix, String folderName) {
        try {
            String idPart = json.has("target_potion") ? json.get("target_potion").getAsString().replace(":", "_") : String.valueOf(System.currentTimeMillis());
            String fileName = prefix + idPart + ".json";

            Path globalPath = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/" + folderName);
            Files.createDirectories(globalPath);
            File globalFile = resolveInside(globalPath, fileName).toFile();

            try (FileWriter writer = new FileWriter(globalFile)) {
                GSON.toJson(json, writer);
            }

            if (server != null) {
                Path worldDatapack = server.getWorldPath(LevelResource.ROOT).resolve("datapacks/igcm_generated/data/igcm/" + folderName);
                Files.createDirectories(worldDatapack);
                Files.copy(globalFile.toPath(), resolveInside(worldDatapack, fileName), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) { e.printStackTrace(); }
    }
}
