// Stand-in for Minecraft's AbstractContainerScreen: only what the mod and the launcher use.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen {
    protected final T menu;
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    protected int leftPos;
    protected int topPos;

    public AbstractContainerScreen(T menu, Inventory inventory, Component title) { super(title); this.menu = menu; }

    public T getMenu() { return menu; }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    protected abstract void renderBg(GuiGraphics g, float partialTick, int mx, int my);
    @Override public void renderBackground(GuiGraphics g, int mx, int my, float partialTick) { super.renderBackground(g, mx, my, partialTick); renderBg(g, partialTick, mx, my); }
    protected void renderTooltip(GuiGraphics g, int mx, int my) {}
    @Override public void removed() { if (minecraft.player.containerMenu == menu) minecraft.player.closeContainer(); }
}
