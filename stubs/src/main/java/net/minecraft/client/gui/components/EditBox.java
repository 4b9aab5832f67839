/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.client.gui.components;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/** A one-line text field: typed characters are appended while it has focus, within its filter and maximum length. */
public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Predicate<String> filter = s -> true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public String getValue() { return value; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setFilter(Predicate<String> filter) { this.filter = filter; }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        if (value.length() > maxLength) value = value.substring(0, maxLength);
    }

    public void setValue(String text) {
        if (!filter.test(text)) return;
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
    }

    @Override
    public boolean charTyped(char codePoint, int modifiers) {
        // Appends at the end of the text, where the game's EditBox inserts at the cursor over any
        // selection and also rejects characters not allowed in chat.
        if (!isFocused() || !active || value.length() >= maxLength) return false;
        String next = value + codePoint;
        if (filter.test(next)) value = next;
        return true;
    }

    @Override
    protected void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        String text = value.isEmpty() && hint != null && !isFocused() ? hint.getString() : value;
        graphics.drawString(Minecraft.getInstance().font, text, getX() + 4, getY() + (getHeight() - 8) / 2, 0xE0E0E0, true);
    }
}
