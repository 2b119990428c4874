/*
 * Draws the brewing editor on the vanilla brewing stand background and adds a column of two
 * buttons to its left. SAVE sends a SaveBrewingRecipePayload that carries the menu's current NBT
 * flag, so the server learns the flag only when saving. The toggle flips the flag on the menu and
 * relabels itself.
 */
package net.jaltavik.ingamecraftmanager;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Editor screen for a brewing recipe on the brewing stand texture; the buttons sit in a column to
 * its left.
 */
public class CustomBrewingScreen extends AbstractContainerScreen<CustomBrewingMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.withDefaultNamespace("textures/gui/container/brewing_stand.png");

    public CustomBrewingScreen(CustomBrewingMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        // Must run before the buttons are placed, because it sets leftPos and topPos from
        // imageWidth and imageHeight.
        super.init();

        int btnWidth = 85;
        // The column's right edge sits 5 pixels left of the texture; with leftPos 200 the buttons
        // span x 110 to 195.
        int xOffset = leftPos - btnWidth - 5;

        // SAVE
        this.addRenderableWidget(Button.builder(Component.literal("SAVE"), btn ->
                PacketDistributor.sendToServer(new SaveBrewingRecipePayload(menu.isUseNBT()))
        ).pos(xOffset, topPos + 35).size(btnWidth, 20).build());

        // NBT TOGGLE
        this.addRenderableWidget(Button.builder(Component.literal(menu.isUseNBT() ? "NBT: ON" : "NBT: OFF"), btn -> {
            menu.toggleNBT();
            // The label is recomputed after the flip because the builder's message was fixed when
            // init ran.
            btn.setMessage(Component.literal(menu.isUseNBT() ? "NBT: ON" : "NBT: OFF"));
        }).pos(xOffset, topPos + 60).size(btnWidth, 20).build());
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderBackground(g, mx, my, pt);
        super.render(g, mx, my, pt);
        // Drawn last so the tooltip lies above the slots and buttons.
        this.renderTooltip(g, mx, my);
    }
}
