// Stand-in for Minecraft's RecipeManager and its datapack loading: only what the mod and the launcher use.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.stream.Stream;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecipeManager {
    private static final Logger LOGGER = LoggerFactory.getLogger(RecipeManager.class);
    /** The game's own data pack, a few of its recipes. */
    private static final Map<String, String> BUILT_IN = Map.of(
            "minecraft:torch", "{'type':'minecraft:crafting_shaped','pattern':['X','#'],'key':{'X':{'item':'minecraft:coal'},'#':{'item':'minecraft:stick'}},'result':{'id':'minecraft:torch','count':4}}",
            "minecraft:oak_planks", "{'type':'minecraft:crafting_shapeless','ingredients':[{'item':'minecraft:oak_log'}],'result':{'id':'minecraft:oak_planks','count':4}}",
            "minecraft:brewing_stand", "{'type':'minecraft:crafting_shaped','pattern':[' B ','###'],'key':{'B':{'item':'minecraft:blaze_rod'},'#':{'item':'minecraft:cobblestone'}},'result':{'id':'minecraft:brewing_stand'}}",
            "minecraft:iron_ingot_from_smelting", "{'type':'minecraft:smelting','ingredient':{'item':'minecraft:raw_iron'},'result':{'id':'minecraft:iron_ingot'},'experience':0.7,'cookingtime':200}");
    private final Map<ResourceLocation, RecipeHolder<?>> recipes = new TreeMap<>();

    public Collection<RecipeHolder<?>> getRecipes() { return recipes.values(); }
    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) { return Optional.ofNullable(recipes.get(id)); }

    /** Reads the built-in recipes, then data/<ns>/recipe of every pack (a folder with pack.mcmeta) in datapacks; a pack file replaces the recipe of its id. */
    public void reload(Path datapacks) throws IOException {
        Map<ResourceLocation, JsonObject> files = new TreeMap<>();
        BUILT_IN.forEach((id, json) -> files.put(ResourceLocation.parse(id), JsonParser.parseString(json).getAsJsonObject()));
        // Reads only folder packs, sorted by name so that a later pack's file wins; Minecraft also
        // loads zip packs and orders them by the world's pack list.
        if (Files.isDirectory(datapacks)) {
            try (Stream<Path> packs = Files.list(datapacks)) {
                for (Path pack : packs.filter(p -> Files.exists(p.resolve("pack.mcmeta"))).sorted().toList()) readPack(pack.resolve("data"), files);
            }
        }
        recipes.clear();
        files.forEach((id, json) -> {
            // Skips a recipe only when its conditions text contains neoforge:false anywhere, even
            // inside a not; NeoForge evaluates each condition, such as mod_loaded.
            if (json.has("neoforge:conditions") && json.get("neoforge:conditions").toString().contains("\"neoforge:false\"")) return;
            try {
                recipes.put(id, new RecipeHolder<>(id, parse(json)));
            } catch (RuntimeException e) {
                LOGGER.error("Parsing error loading recipe {}: {}", id, e.getMessage());
            }
        });
    }

    private static void readPack(Path data, Map<ResourceLocation, JsonObject> files) throws IOException {
        if (!Files.isDirectory(data)) return;
        try (Stream<Path> paths = Files.walk(data)) {
            for (Path file : paths.filter(p -> p.toString().endsWith(".json")).toList()) {
                Path rel = data.relativize(file);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("recipe")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace('\\', '/');
                files.put(ResourceLocation.fromNamespaceAndPath(rel.getName(0).toString(), path.substring(0, path.length() - 5)),
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject());
            }
        }
    }

    private static Recipe<?> parse(JsonObject json) {
        ItemStack result = ItemStack.CODEC.parse(JsonOps.INSTANCE, json.get("result")).getOrThrow();
        NonNullList<Ingredient> ingredients = NonNullList.create();
        switch (json.get("type").getAsString()) {
            case "minecraft:crafting_shaped" -> {
                var pattern = json.getAsJsonArray("pattern").asList().stream().map(JsonElement::getAsString).toList();
                int width = pattern.stream().mapToInt(String::length).max().orElse(0);
                // Pads rows shorter than the widest with EMPTY, where Minecraft rejects a pattern
                // whose rows differ in width.
                for (String row : pattern) for (int i = 0; i < width; i++) {
                    char c = i < row.length() ? row.charAt(i) : ' ';
                    ingredients.add(c == ' ' ? Ingredient.EMPTY : ingredient(json.getAsJsonObject("key").get(String.valueOf(c))));
                }
                return new ShapedRecipe(width, pattern.size(), ingredients, result);
            }
            case "minecraft:crafting_shapeless" -> {
                json.getAsJsonArray("ingredients").forEach(e -> ingredients.add(ingredient(e)));
                return new ShapelessRecipe(ingredients, result);
            }
            case "minecraft:smelting" -> {
                // The experience and cookingtime fields are dropped, unlike Minecraft's
                // SmeltingRecipe, which keeps them.
                ingredients.add(ingredient(json.get("ingredient")));
                return new SmeltingRecipe(ingredients, result);
            }
            default -> throw new IllegalArgumentException("Unknown recipe type " + json.get("type"));
        }
    }

    private static Ingredient ingredient(JsonElement json) {
        // Reads only the item form; Minecraft's ingredients also take tags and arrays of
        // alternatives.
        ResourceLocation id = ResourceLocation.parse(json.getAsJsonObject().get("item").getAsString());
        if (!BuiltInRegistries.ITEM.containsKey(id)) throw new IllegalArgumentException("Unknown item '" + id + "'");
        return Ingredient.of(BuiltInRegistries.ITEM.get(id));
    }
}
