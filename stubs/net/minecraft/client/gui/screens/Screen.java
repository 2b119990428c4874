// Stand-in for Minecraft's Screen: its widgets and events; its only drawing is the background, which covers what was drawn before it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> children = new ArrayList<>();
    private final List<AbstractWidget> renderables = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return title; }
    public List<AbstractWidget> children() { return children; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {}
    public void tick() {}
    public void removed() {}
    public boolean isPauseScreen() { return true; }
    public boolean shouldCloseOnEsc() { return true; }
    public void onClose() { minecraft.setScreen(null); }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { renderables.add(widget); return addWidget(widget); }
    protected <T extends AbstractWidget> T addWidget(T widget) { children.add(widget); return widget; }
    protected void clearWidgets() { children.clear(); renderables.clear(); }

    public void renderBackground(GuiGraphics g, int mx, int my, float partialTick) { g.lines.clear(); }
    public void render(GuiGraphics g, int mx, int my, float partialTick) {
        renderBackground(g, mx, my, partialTick);
        for (AbstractWidget w : List.copyOf(renderables)) w.render(g, mx, my, partialTick);
    }

    public boolean mouseClicked(double mx, double my, int button) {
        for (AbstractWidget w : List.copyOf(children)) if (w.mouseClicked(mx, my, button)) return true;
        return false;
    }

    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != 256 || !shouldCloseOnEsc()) return false;
        onClose();
        return true;
    }
}
