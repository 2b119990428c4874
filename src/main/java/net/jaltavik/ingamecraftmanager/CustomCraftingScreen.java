/*
 * Client screen for CustomCraftingMenu, drawn on the vanilla crafting table texture. A save button
 * sends the menu's current shaped and NBT settings to the server. Three buttons placed left of the
 * texture toggle the recipe type, delete the current recipe and toggle NBT. Each toggle relabels
 * itself from the menu's new state.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

public class CustomCraftingScreen extends AbstractContainerScreen<CustomCraftingMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/crafting_table.png");

    public CustomCraftingScreen(CustomCraftingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        // super.init sets leftPos and topPos, and every button is positioned from them. The save
        // button reads the shaped and NBT flags at click time, so its payload carries the latest
        // toggles.
        super.init();

        // 1. Кнопка "Сохранить результат" (->)
        this.addRenderableWidget(Button.builder(Component.literal("->"), b ->
                PacketDistributor.sendToServer(new SaveRecipePayload(true, menu.isShaped(), menu.isUseNBT()))
        ).pos(this.leftPos + 90, this.topPos + 35).size(20, 20).build());

        // 2. Кнопки настроек (слева от текстуры)
        int btnWidth = 85;
        // Subtracting the 85-pixel width and the 5-pixel gap from leftPos places the button column
        // just left of the texture. With leftPos 100, the buttons start at x 10.
        int xOffset = this.leftPos - btnWidth - 5; // Отступаем на 5 пикселей от текстуры

        // Кнопка типа рецепта (SHAPED/SHAPELESS)
        this.addRenderableWidget(Button.builder(Component.literal(menu.isShaped() ? "SHAPED" : "SHAPELESS"), b -> {
            menu.toggleRecipeType();
            b.setMessage(Component.literal(menu.isShaped() ? "SHAPED" : "SHAPELESS"));
        }).pos(xOffset, this.topPos + 10).size(btnWidth, 20).build());

        // Кнопка удаления
        this.addRenderableWidget(Button.builder(Component.literal("DELETE"), b -> {
            menu.deleteCurrentRecipe();
            this.minecraft.setScreen(null); // Закрываем после удаления
        }).pos(xOffset, this.topPos + 35).size(btnWidth, 20).build());

        // Кнопка NBT
        this.addRenderableWidget(Button.builder(Component.literal(menu.isUseNBT() ? "NBT: ON" : "NBT: OFF"), b -> {
            menu.toggleNBT();
            b.setMessage(Component.literal(menu.isUseNBT() ? "NBT: ON" : "NBT: OFF"));
        }).pos(xOffset, this.topPos + 60).size(btnWidth, 20).build());
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // Draws the background first, then slots and widgets, and the tooltip last so it appears
        // on top of everything.
        renderBackground(g, mx, my, pt);
        super.render(g, mx, my, pt);
        renderTooltip(g, mx, my);
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        // Copies the imageWidth by imageHeight region from the texture's top-left corner to the
        // screen position.
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }
}
