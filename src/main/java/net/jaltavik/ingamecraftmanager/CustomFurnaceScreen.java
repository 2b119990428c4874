/*
 * Client screen for the furnace recipe editor: it draws a fixed 176×166 background texture around
 * the CustomFurnaceMenu slots and adds three buttons. SAVE sends a SaveRecipePayload to the server
 * carrying the menu's current NBT flag. DELETE asks the menu to delete the current recipe and then
 * closes the screen. The NBT toggle flips that flag on the menu and relabels itself. The menu
 * holds this shared flag, so SAVE reads it when clicked, not when the button is built.
 */
package net.jaltavik.ingamecraftmanager;

import java.lang.reflect.Field;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.neoforged.neoforge.network.PacketDistributor;

public class CustomFurnaceScreen extends AbstractContainerScreen<CustomFurnaceMenu> {

    private static final ResourceLocation TEXTURE =
            ResourceLocation.fromNamespaceAndPath(
                    "ingamecraftmanager",
                    "textures/gui/furnace_editor.png"
            );

    private static final boolean DEBUG_MODE = false;

    private int selectedSlot = 0;
    private static Field slotX, slotY;

    public CustomFurnaceScreen(CustomFurnaceMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        // Set before init runs, because the base init centres the panel from these sizes to get
        // leftPos and topPos.
        this.imageWidth = 176;
        this.imageHeight = 166;
    }

    @Override
    protected void init() {
        super.init();


        // SAVE
        this.addRenderableWidget(Button.builder(Component.literal("SAVE"), btn ->
                PacketDistributor.sendToServer(new SaveRecipePayload(false, false, menu.isUseNBT()))
        ).pos(leftPos + 71, topPos + 55).size(34, 20).build());


        int btnWidth = 85;
        // Puts the side buttons to the left of the panel with a 5-pixel gap: with leftPos 100 they
        // span x 10 to 95.
        int xOffset = leftPos - btnWidth - 5;

        // DELETE
        this.addRenderableWidget(Button.builder(Component.literal("DELETE"), btn -> {
            this.menu.deleteCurrentRecipe();
            this.minecraft.setScreen(null);
        }).pos(xOffset, topPos + 35).size(btnWidth, 20).build());

        // NBT TOGGLE
        this.addRenderableWidget(Button.builder(Component.literal(menu.isUseNBT() ? "NBT: ON" : "NBT: OFF"), btn -> {
            menu.toggleNBT();
            // The label was fixed when the button was built, so it is rebuilt from the flag after
            // each toggle.
            btn.setMessage(Component.literal(menu.isUseNBT() ? "NBT: ON" : "NBT: OFF"));
        }).pos(xOffset, topPos + 60).size(btnWidth, 20).build());
    }

    private void updateSlotPos(Slot slot, int newX, int newY) {
    }

    @Override
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        return super.keyPressed(keyCode, scanCode, modifiers);
    }

    @Override
    protected void renderBg(GuiGraphics g, float pt, int mx, int my) {
        g.blit(TEXTURE, leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override
    public void render(GuiGraphics g, int mx, int my, float pt) {
        renderBackground(g, mx, my, pt);
        super.render(g, mx, my, pt);
        this.renderTooltip(g, mx, my);
    }



    private void selectSlot(Button btn) {
        selectedSlot = (selectedSlot == 0) ? 1 : 0;
        btn.setMessage(Component.literal("S:" + selectedSlot));
    }
}
