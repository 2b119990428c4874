/*
 * Serves a client's request to edit a brewing recipe by opening a CustomBrewingMenu for that
 * player on the server thread. A saved brew in the igcm namespace is loaded by the menu from its
 * file. For any other potion id, the menu is prefilled with a guessed recipe: an ingredient picked
 * from the potion's name, three awkward bases and three copies of the requested potion.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class BrewingLogicHandler {

    public static void handleEditRequest(EditBrewingPayload payload, IPayloadContext context) {
        // enqueueWork defers the body to the main thread, and the cast assumes the request came in
        // on the server side.
        context.enqueueWork(() -> {
            ServerPlayer player = (ServerPlayer) context.player();

            // A saved brew (igcm:<file name>) opens as its file holds it, and saving replaces that file.
            if (payload.potionId().getNamespace().equals("igcm")) {
                // The full id string, such as igcm:my_mix, is passed to the menu constructor,
                // which resolves it to my_mix.json.
                player.openMenu(new SimpleMenuProvider((id, inv, p) -> new CustomBrewingMenu(id, inv, payload.potionId().toString()),
                        Component.literal("Edit Brewing: " + payload.potionId().getPath())));
                return;
            }
            
            // 1. Результат
            ItemStack resultStack = new ItemStack(Items.POTION);
            Potion potion = BuiltInRegistries.POTION.get(payload.potionId());
            // Potion contents are set only when the registry lookup returns non-null; otherwise
            // the result stack keeps the potion item's default components.
            if (potion != null) {
                resultStack.set(DataComponents.POTION_CONTENTS, new PotionContents(BuiltInRegistries.POTION.wrapAsHolder(potion)));
            }
            
            // 2. База (всегда AWKWARD)
            ItemStack baseStack = new ItemStack(Items.POTION);
            baseStack.set(DataComponents.POTION_CONTENTS, new PotionContents(Potions.AWKWARD));

            // 3. Подбираем ингредиент
            ItemStack ingredientItem;
            // The name checks below run in order and the first substring match wins. For example,
            // strong_healing gets glistering melon, and any path that matches nothing falls back
            // to nether wart.
            String path = payload.potionId().getPath();

            // Пытаемся угадать по названию зелья
            if (path.contains("strength")) ingredientItem = new ItemStack(Items.BLAZE_POWDER);
            else if (path.contains("healing")) ingredientItem = new ItemStack(Items.GLISTERING_MELON_SLICE);
            else if (path.contains("regeneration")) ingredientItem = new ItemStack(Items.GHAST_TEAR);
            else if (path.contains("swiftness")) ingredientItem = new ItemStack(Items.SUGAR);
            else if (path.contains("fire_resistance")) ingredientItem = new ItemStack(Items.MAGMA_CREAM);
            else if (path.contains("poison")) ingredientItem = new ItemStack(Items.SPIDER_EYE);
            else ingredientItem = new ItemStack(Items.NETHER_WART); // Дефолт

            // Открываем меню
            player.openMenu(new SimpleMenuProvider((id, inv, p) -> {
                // Layout matches CustomBrewingMenu: slot 0 holds the ingredient, 1 to 3 the bases
                // and 4 to 6 the results. Slots 1 and 4 take the original stacks and the rest take
                // copies, so no two slots share one stack object.
                CustomBrewingMenu menu = new CustomBrewingMenu(id, inv);
                SimpleContainer container = menu.getContainer();
                
                container.setItem(0, ingredientItem);
                container.setItem(1, baseStack);      
                container.setItem(2, baseStack.copy());
                container.setItem(3, baseStack.copy());
                
                container.setItem(4, resultStack);     
                container.setItem(5, resultStack.copy());
                container.setItem(6, resultStack.copy());
                
                return menu;
            }, Component.literal("Edit Brewing: " + path)));
        });
    }
}
