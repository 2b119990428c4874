// Stand-in for Minecraft's Font: every character is 6 px wide; only what the mod and the launcher use.
package net.minecraft.client.gui;

public class Font {
    public int width(String text) { return text.length() * 6; }
    public String plainSubstrByWidth(String text, int width) { return text.substring(0, Math.min(text.length(), width / 6)); }
}
