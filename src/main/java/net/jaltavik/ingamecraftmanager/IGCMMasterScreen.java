/*
 * Top-level menu screen with three centred buttons, each opening a RecipeListScreen for one
 * workstation: crafting, smelting, or brewing, which is passed as a null recipe type. Each browser
 * gets this screen as the parent it returns to, and the menu does not pause the game.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.crafting.RecipeType;

public class IGCMMasterScreen extends Screen {
    public IGCMMasterScreen() {
        super(Component.literal("IGCM Master Menu"));
    }

    @Override
    protected void init() {
        super.init();
        int bw = 200; int bh = 20;
        int x = this.width / 2 - bw / 2;
        // Stacks the 200×20 buttons 30 pixels apart starting 45 above centre, so the stack spans y
        // from height/2 − 45 to height/2 + 35. The title at height/2 − 75 sits 30 above the first
        // button.
        int y = this.height / 2 - 45;

        // To Crafting Table Browser
        this.addRenderableWidget(Button.builder(Component.literal("CRAFTING TABLE BROWSER"), btn ->
                this.minecraft.setScreen(new RecipeListScreen(this, RecipeType.CRAFTING))
        ).pos(x, y).size(bw, bh).build());

        // To Furnace Browser
        this.addRenderableWidget(Button.builder(Component.literal("FURNACE BROWSER"), btn ->
                this.minecraft.setScreen(new RecipeListScreen(this, RecipeType.SMELTING))
        ).pos(x, y + 30).size(bw, bh).build());
        // To Brewing Stand Browser
        this.addRenderableWidget(Button.builder(Component.literal("BREWING STAND BROWSER"), btn ->
                this.minecraft.setScreen(new RecipeListScreen(this, null))
        ).pos(x, y + 60).size(bw, bh).build());
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        // super.render draws the background first, so the title comes after it.
        super.render(g, mx, my, pt);
        g.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 75, 0xFFFFFF);
    }

    @Override public boolean isPauseScreen() { return false; }
}
