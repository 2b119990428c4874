// Stand-in for Minecraft's EditBox: only what the mod and the launcher use.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }

    public String getValue() { return value; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }

    public void setValue(String value) {
        this.value = value;
        if (responder != null) responder.accept(value);
    }

    /** What typing does: the text goes in at the end. */
    public void insertText(String text) { setValue(value + text); }
}
