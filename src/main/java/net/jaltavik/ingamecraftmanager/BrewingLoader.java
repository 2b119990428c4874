/*
 * Registers extra brewing mixes from JSON files while brewing recipes are being registered. The
 * handler walks the igcm_brewing folder under the game directory and keeps only files whose
 * igcm_type is "brewing". It turns the ingredient and each base/result pair into stacks through
 * parseItem, then passes the potion holders and the ingredient item to the builder's addMix
 * through reflection. Each file is handled in its own try block, so one bad file is logged and
 * skipped and the rest still load.
 */
package net.jaltavik.ingamecraftmanager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileReader;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

@EventBusSubscriber(modid = "ingamecraftmanager", bus = EventBusSubscriber.Bus.GAME)
public class BrewingLoader {

    @SubscribeEvent
    public static void onRegisterBrewingRecipes(RegisterBrewingRecipesEvent event) {
        // Without this folder nothing is registered and the event passes through untouched.
        Path brewingPath = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing");
        if (!Files.exists(brewingPath)) return;

        // Files.walk also descends into subfolders, and try-with-resources closes the directory
        // stream when the walk ends.
        try (Stream<Path> paths = Files.walk(brewingPath)) {
            paths.filter(Files::isRegularFile)
                 .filter(p -> p.toString().endsWith(".json"))
                 .forEach(path -> {
                     try (FileReader reader = new FileReader(path.toFile())) {
                         JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                         // Files without igcm_type, or with any other value, are ignored, so other
                         // JSON kept in the same folder is not read as a mix.
                         if (!json.has("igcm_type") || !json.get("igcm_type").getAsString().equals("brewing")) return;

                         ItemStack ingredientStack = parseItem(json.getAsJsonObject("ingredient"));
                         if (ingredientStack.isEmpty()) return;

                         JsonArray bases = json.getAsJsonArray("bases");
                         JsonArray results = json.getAsJsonArray("results");
                         if (bases == null || results == null) return;

                         Object builder = event.getBuilder();
                         
                         // getDeclaredMethod searches only the builder's own runtime class, and
                         // setAccessible allows a non-public addMix. If the method is absent, the
                         // NoSuchMethodException lands in the per-file catch and is logged.
                         Method addMixMethod = builder.getClass().getDeclaredMethod("addMix", 
                             Holder.class, 
                             Item.class, 
                             Holder.class);
                         addMixMethod.setAccessible(true);

                         // Bases and results are paired by index, and extra entries in the longer
                         // array are dropped. For example, 3 bases with 2 results registers at
                         // most two mixes.
                         for (int i = 0; i < Math.min(bases.size(), results.size()); i++) {
                             ItemStack baseStack = parseItem(bases.get(i).getAsJsonObject());
                             ItemStack resultStack = parseItem(results.get(i).getAsJsonObject());

                             if (baseStack.isEmpty() || resultStack.isEmpty()) continue;
                             PotionContents basePotion = baseStack.get(DataComponents.POTION_CONTENTS);
                             PotionContents resultPotion = resultStack.get(DataComponents.POTION_CONTENTS);
                             // Only stacks that carry a registered potion give a holder, so plain
                             // items or unknown potion ids skip the pair.
                             if (basePotion == null || resultPotion == null || basePotion.potion().isEmpty() || resultPotion.potion().isEmpty()) continue;

                             // Передаем Holder зелья базы, Item ингредиента и Holder зелья результата (пары без зелий пропускаются)
                             addMixMethod.invoke(builder, 
                                 basePotion.potion().get(), 
                                 ingredientStack.getItem(), 
                                 resultPotion.potion().get());
                         }
                     } catch (Exception e) { IngamecraftmanagerMod.LOGGER.error("IGCM: Brewing load error in " + path.getFileName() + ": " + e.getMessage()); }
                 });
        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Builds a stack from {id, count?, potion?} and returns ItemStack.EMPTY for a null object, a
     * missing id, an unknown id or any parse failure. For example,
     * {"id":"minecraft:potion","potion":"minecraft:awkward"} gives one potion with awkward
     * contents.
     */
    private static ItemStack parseItem(JsonObject obj) {
        if (obj == null || !obj.has("id")) return ItemStack.EMPTY;
        try {
            ResourceLocation id = ResourceLocation.parse(obj.get("id").getAsString());
            Item item = BuiltInRegistries.ITEM.get(id);
            
            // An unknown id resolves to the registry's default item, so a match here means the
            // lookup failed, unless the id itself names air.
            if (item == BuiltInRegistries.ITEM.get(BuiltInRegistries.ITEM.getDefaultKey()) && !id.getPath().equals("air")) {
                return ItemStack.EMPTY;
            }
            
            ItemStack stack = new ItemStack(item, obj.has("count") ? obj.get("count").getAsInt() : 1);
            
            // Восстановление зелья
            if (obj.has("potion")) {
                ResourceLocation potId = ResourceLocation.parse(obj.get("potion").getAsString());
                // An unregistered potion id leaves the stack without potion contents instead of
                // failing.
                BuiltInRegistries.POTION.getHolder(potId).ifPresent(holder -> {
                    stack.set(DataComponents.POTION_CONTENTS, new PotionContents(holder));
                });
            }
            return stack;
        } catch (Exception e) { return ItemStack.EMPTY; }
    }
}
