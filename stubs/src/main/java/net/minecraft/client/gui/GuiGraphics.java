/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

/** Records the text and items drawn, with their screen positions, instead of rendering; fills are not kept. */
public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    private final List<String> drawn = new ArrayList<>();

    public PoseStack pose() { return pose; }

    /** One line per text or item, in drawing order: "text X,Y TEXT" or "item X,Y STACK". */
    public List<String> drawn() { return drawn; }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        int[] at = pose.transform(x, y);
        drawn.add("text " + at[0] + "," + at[1] + " " + ChatFormatting.stripFormatting(text));
        return x + font.width(text);
    }

    public void drawCenteredString(Font font, String text, int centerX, int y, int color) {
        drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    public void drawCenteredString(Font font, FormattedCharSequence text, int centerX, int y, int color) {
        drawCenteredString(font, text.text(), centerX, y, color);
    }

    public void renderItem(ItemStack stack, int x, int y) {
        int[] at = pose.transform(x, y);
        drawn.add("item " + at[0] + "," + at[1] + " " + stack);
    }

    public void renderItemDecorations(Font font, ItemStack stack, int x, int y) { }
    public void fill(int x1, int y1, int x2, int y2, int color) { }
    public void fillGradient(int x1, int y1, int x2, int y2, int colorFrom, int colorTo) { }
    public void enableScissor(int x1, int y1, int x2, int y2) { }
    public void disableScissor() { }
}
