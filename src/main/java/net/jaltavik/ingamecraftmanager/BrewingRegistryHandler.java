/*
 * Hooks brewing on the game bus in two ways. Registration of brewing recipes is forwarded to
 * IGCMRegistrar, and every brew attempt is checked before it runs. A base holding a registered
 * potion is blocked when a matching deletion marker file exists. A base without potion contents is
 * blocked unless some saved igcm_brewing file lists that base with the current ingredient. The
 * first base that fails cancels the whole brew.
 */
package net.jaltavik.ingamecraftmanager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionContents;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.event.brewing.PotionBrewEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;

public class BrewingRegistryHandler {

    @EventBusSubscriber(modid = "ingamecraftmanager", bus = EventBusSubscriber.Bus.GAME)
    public static class RegistrationEvents {
        @SubscribeEvent
        public static void onRegisterBrewing(RegisterBrewingRecipesEvent event) {
            // The registration work itself belongs to IGCMRegistrar; this class only routes the
            // event to it.
            IGCMRegistrar.onRegisterBrewing(event);
        }
    }

    @EventBusSubscriber(modid = "ingamecraftmanager", bus = EventBusSubscriber.Bus.GAME)
    public static class GameBusEvents {

        @SubscribeEvent
        public static void onPotionBrewPre(PotionBrewEvent.Pre event) {
            // ИНДЕКС ИНГРЕДИЕНТА
            ItemStack ingredient = event.getItem(3); 
            // With no ingredient there is nothing to check, so the brew is left unchanged.
            if (ingredient.isEmpty()) return;

            // ИНДЕКСЫ БАЗ (0, 1, 2)
            for (int i = 0; i < 3; i++) {
                ItemStack base = event.getItem(i);
                if (base.isEmpty()) continue;

                if (base.has(DataComponents.POTION_CONTENTS)) {
                    PotionContents contents = base.get(DataComponents.POTION_CONTENTS);
                    
                    // A base whose potion contents hold no potion is not checked and never cancels
                    // the brew.
                    if (contents != null && contents.potion().isPresent()) {
                        var potionHolder = contents.potion().get();
                        
                        // Извлекаем ResourceLocation из Holder через unwrapKey
                        ResourceLocation potionId = potionHolder.unwrapKey()
                                .map(k -> k.location())
                                .orElse(null);

                        // A holder with no registry key gives null here and skips the marker
                        // check.
                        if (potionId != null) {
                            // The colon becomes an underscore, so minecraft:awkward maps to
                            // del_brew_minecraft_awkward.json in the igcm_brewing folder.
                            String delFileName = "del_brew_" + potionId.toString().replace(":", "_") + ".json";
                            Path delPath = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing/" + delFileName);
                            
                            // ЕСЛИ ФАЙЛ-МАРКЕР УДАЛЕНИЯ ЕСТЬ — ОТМЕНЯЕМ ВАРКУ
                            if (Files.exists(delPath)) {
                                event.setCanceled(true);
                                return;
                            }
                        }
                    }
                } else {
                    // ЕСЛИ НЕТ ТАГОВ ЗЕЛЬЯ (кастомный base), проверяем наш igcm_brewing
                    if (!isCustomRecipeValid(ingredient, base)) {
                        event.setCanceled(true); // Блокируем, если рецепт не от нас
                        return;
                    }
                }
            }
        }

        /**
         * Answers whether any non-marker JSON file directly inside igcm_brewing pairs this
         * ingredient with this base. Only registry ids are compared, so counts, components and the
         * results array play no part. Files.list does not descend into subfolders, unlike the
         * loader's walk. A missing folder, a failed listing or a malformed file all count as no
         * match, which makes the caller cancel.
         */
        private static boolean isCustomRecipeValid(ItemStack ingredient, ItemStack base) {
            Path dir = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing");
            if (!Files.exists(dir)) return false;
            
            try (Stream<Path> stream = Files.list(dir)) {
                return stream.filter(p -> p.toString().endsWith(".json") && !p.getFileName().toString().startsWith("del_"))
                        .anyMatch(p -> {
                            try {
                                String content = Files.readString(p);
                                JsonObject json = JsonParser.parseString(content).getAsJsonObject();
                                String ingId = json.getAsJsonObject("ingredient").get("id").getAsString();
                                if (!BuiltInRegistries.ITEM.getKey(ingredient.getItem()).toString().equals(ingId)) return false;
                                
                                JsonArray bases = json.getAsJsonArray("bases");
                                // One matching base entry anywhere in the array is enough; its
                                // position is not compared with the results.
                                for (int i=0; i<bases.size(); i++) {
                                    String bId = bases.get(i).getAsJsonObject().get("id").getAsString();
                                    if (BuiltInRegistries.ITEM.getKey(base.getItem()).toString().equals(bId)) return true;
                                }
                            } catch (Exception ignored) {}
                            return false;
                        });
            } catch (Exception e) { return false; }
        }
    }
}
