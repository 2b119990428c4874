// Stand-in for Minecraft's GuiGraphics: draws nothing, keeps the text and items drawn, a line each or one line a list row.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    public final List<String> lines = new ArrayList<>();
    private StringBuilder row;

    public void fill(int x1, int y1, int x2, int y2, int color) {}
    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}
    public void drawString(Font font, String text, int x, int y, int color, boolean shadow) { add(text); }
    public void drawCenteredString(Font font, String text, int x, int y, int color) { add(text); }
    public void drawCenteredString(Font font, Component text, int x, int y, int color) { add(text.getString()); }
    public void renderFakeItem(ItemStack stack, int x, int y) { add("[" + stack + "]"); }

    public void startRow(String label) { row = new StringBuilder(label); }
    public void endRow() { lines.add(row.toString()); row = null; }

    private void add(String text) {
        if (row != null) row.append(' ').append(text);
        else lines.add(text);
    }
}
