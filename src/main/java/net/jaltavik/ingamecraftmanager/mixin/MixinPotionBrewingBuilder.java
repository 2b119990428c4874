/*
 * Vetoes potion mixes as they are added to the brewing builder. For each added mix it turns the
 * result potion's registry id into a marker file name under the game directory, and cancels the
 * call if that file exists, so the mix is never registered.
 */
package net.jaltavik.ingamecraftmanager.mixin;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.neoforged.fml.loading.FMLPaths;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(PotionBrewing.Builder.class)
public class MixinPotionBrewingBuilder {

    @Inject(method = "addMix", at = @At("HEAD"), cancellable = true)
    private void onAddMix(Holder<Potion> base, Item ingredient, Holder<Potion> result, CallbackInfo ci) {
        // A holder with no registry key gives null here, and such mixes are always let through.
        ResourceLocation potId = result.unwrapKey().map(k -> k.location()).orElse(null);
        if (potId != null) {
            // Example: result id minecraft:healing becomes del_brew_minecraft_healing.json.
            String fileName = "del_brew_" + potId.toString().replace(":", "_") + ".json";
            Path path = FMLPaths.GAMEDIR.get().resolve("ingamecraftmanager/global_recipes/data/igcm/igcm_brewing/" + fileName);
            
            // Only the file's existence is checked and its contents are never read. The file must
            // already exist when the builder runs.
            if (Files.exists(path)) {
                // 如果檔案存在，直接攔截這個食譜的註冊
                ci.cancel();
            }
        }
    }
}
