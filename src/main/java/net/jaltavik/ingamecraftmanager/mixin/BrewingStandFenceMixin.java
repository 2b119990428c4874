/*
 * Hooks the start of the brewing stand's three-argument static canBrew check and looks at the
 * ingredient slot and, when it holds an item, at the three bottle slots. It never sets a return
 * value or cancels, so the normal brewing check still decides the result.
 */
package net.jaltavik.ingamecraftmanager.mixin;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BrewingStandBlockEntity.class)
public class BrewingStandFenceMixin {

    // 攔截 3 參數的 canBrew，目前不改變回傳結果
    @Inject(method = "canBrew", at = @At("HEAD"), cancellable = true)
    private static void onCanBrew(PotionBrewing brewing, NonNullList<ItemStack> slots, CallbackInfoReturnable<Boolean> cir) {
        // Index 3 is the ingredient slot and indexes 0 to 2 are the bottle inputs, so the slot
        // list must hold at least four entries.
        ItemStack ingredient = slots.get(3);

        if (!ingredient.isEmpty()) {
            // 檢查 3 個輸入欄位的 ItemStack（目前不做任何處理）
            for (int i = 0; i < 3; i++) {
                ItemStack inputStack = slots.get(i);
                // Empty bottle slots are skipped, so only filled inputs would reach the body.
                if (!inputStack.isEmpty()) {
                }
            }
        }
    }
}
