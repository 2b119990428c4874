// Stand-in for Minecraft's ObjectSelectionList: rows of itemHeight from y + 4, the row box getRowWidth() wide and centred.
package net.minecraft.client.gui.components;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public abstract class ObjectSelectionList<E extends ObjectSelectionList.Entry<E>> extends AbstractWidget {
    protected final int itemHeight;
    private final List<E> entries = new ArrayList<>();
    private double scrollAmount;

    public ObjectSelectionList(Minecraft minecraft, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, Component.literal(""));
        this.itemHeight = itemHeight;
    }

    public List<E> children() { return entries; }
    protected void clearEntries() { entries.clear(); }
    protected int addEntry(E entry) { entries.add(entry); return entries.size() - 1; }
    public double getScrollAmount() { return scrollAmount; }
    public void setScrollAmount(double scroll) { scrollAmount = Math.max(0, scroll); }
    public int getRowWidth() { return 220; }
    protected int getScrollbarPosition() { return width / 2 + 124; }
    public int getRowLeft() { return x + width / 2 - getRowWidth() / 2; }
    public int getRowTop(int index) { return y + 4 - (int) scrollAmount + index * itemHeight; }

    @Override public void render(GuiGraphics g, int mx, int my, float partialTick) {
        for (int i = 0; i < entries.size(); i++) {
            int top = getRowTop(i);
            boolean hover = mx >= getRowLeft() && mx < getRowLeft() + getRowWidth() && my >= top && my < top + itemHeight;
            g.startRow("row " + i + ":");
            entries.get(i).render(g, i, top, getRowLeft(), getRowWidth(), itemHeight - 4, mx, my, hover, partialTick);
            g.endRow();
        }
    }

    @Override public boolean mouseClicked(double mx, double my, int button) {
        int index = (int) Math.floor((my - getRowTop(0)) / itemHeight);
        return mx >= getRowLeft() && mx < getRowLeft() + getRowWidth() && index >= 0 && index < entries.size() && entries.get(index).mouseClicked(mx, my, button);
    }

    public abstract static class Entry<E extends Entry<E>> {
        public abstract void render(GuiGraphics g, int index, int top, int left, int width, int height, int mx, int my, boolean hovering, float partialTick);
        public boolean mouseClicked(double mx, double my, int button) { return false; }
        public abstract Component getNarration();
    }
}
