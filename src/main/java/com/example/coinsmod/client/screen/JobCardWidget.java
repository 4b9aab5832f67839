/*
 * A Button that draws a job card itself: a gradient background, a top accent stripe, a border that
 * changes colour on hover or focus, a centred item icon, the job name and the reward. The click
 * action and the bounds come from the Button.Builder passed in. The tooltip, made once in the
 * constructor, shows the name, the description and the reward.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.job.JobType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/**
 * Карточка профессии в экране работ: иконка предмета, название и награда;
 * описание показывается во всплывающей подсказке.
 */
public class JobCardWidget extends Button {
    private final ItemStack iconStack;
    private final JobType type;

    private static final int COLOR_CARD_TOP = 0xE0202028;
    private static final int COLOR_CARD_BOTTOM = 0xE0121216;
    private static final int COLOR_BORDER = 0xFF3A3A46;
    private static final int COLOR_ACCENT = 0xFF7FE39A;
    private static final int COLOR_REWARD = 0xFFF6C750;
    private static final int COLOR_NAME = 0xFFFFFFFF;

    protected JobCardWidget(Button.Builder builder, JobType type) {
        super(builder);
        this.type = type;
        // The icon stack is built once here and reused on every frame.
        this.iconStack = new ItemStack(type.getIcon());

        // The tooltip text is fixed when the card is created; §7 makes the description grey and §6
        // makes the reward line gold.
        setTooltip(Tooltip.create(
                Component.literal(type.getDisplayName() + "\n§7" + type.getDescription()
                        + "\n§6Награда: " + type.getRewardCoins() + " монет")));
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        // This is also true when the card has keyboard focus, so the border and the highlight
        // follow keyboard navigation too.
        boolean hovered = isHoveredOrFocused();

        // Фон карточки
        graphics.fillGradient(x, y, x + w, y + h, COLOR_CARD_TOP, COLOR_CARD_BOTTOM);

        // Полоса-акцент сверху
        graphics.fill(x, y, x + w, y + 4, COLOR_ACCENT);

        // Рамка
        int borderColor = hovered ? COLOR_ACCENT : COLOR_BORDER;
        // The border is drawn after the accent stripe, so its top edge overwrites the stripe's
        // first row.
        graphics.fill(x, y, x + w, y + 1, borderColor);
        graphics.fill(x, y + h - 1, x + w, y + h, borderColor);
        graphics.fill(x, y, x + 1, y + h, borderColor);
        graphics.fill(x + w - 1, y, x + w, y + h, borderColor);

        // Hover‑блик
        if (hovered) {
            // The highlight starts below the 4 px stripe and stays inside the 1 px border.
            graphics.fill(x + 1, y + 4, x + w - 1, y + h - 1, 0x20FFFFFF);
        }

        // Иконка по центру
        int iconSize = 16;
        // Items render at 16 px, so subtracting 8 centres the icon; for a 110 px card, iconX = x +
        // 47.
        int iconX = x + (w / 2) - (iconSize / 2);
        int iconY = y + 12;
        graphics.renderItem(iconStack, iconX, iconY);

        // Название профессии
        Font font = Minecraft.getInstance().font;
        // The name sits 8 px below the icon, at y + 36.
        int textY = iconY + iconSize + 8;
        graphics.drawCenteredString(font, type.getDisplayName(), x + w / 2, textY, COLOR_NAME);

        // Награда
        String rewardText = "§6+" + type.getRewardCoins() + " монет";
        // The reward is anchored 20 px above the bottom edge; for a 90 px card that is y + 70.
        graphics.drawCenteredString(font, rewardText, x + w / 2, y + h - 20, COLOR_REWARD);
    }
}
