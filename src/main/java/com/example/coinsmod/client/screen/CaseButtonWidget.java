package com.example.coinsmod.client.screen;

import com.example.coinsmod.lootbox.LootBoxType;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Прямоугольная карточка кейса для окна CaseMenuScreen: акцентная полоса сверху
 * своего цвета для каждого кейса, иконка-предмет, название, цена и число разных
 * предметов. Цена и описание также показываются в подсказке при наведении.
 */
public class CaseButtonWidget extends Button {

    private final ItemStack iconStack;
    private final LootBoxType type;
    private final int accentColor;

    private static final int COLOR_CARD_TOP = 0xE0202028;
    private static final int COLOR_CARD_BOTTOM = 0xE0121216;
    private static final int COLOR_BORDER = 0xFF3A3A46;
    private static final int COLOR_PRICE = 0xFFF6C750;
    private static final int COLOR_NAME = 0xFFFFFFFF;

    protected CaseButtonWidget(Button.Builder builder, LootBoxType type, Item icon,
                                String description, int accentColor) {
        super(builder);
        this.type = type;
        this.iconStack = new ItemStack(icon);
        this.accentColor = accentColor;
        // The tooltip text is built once here, so it keeps the name and price as they were when
        // the card was created.
        MutableComponent tooltipText = Component.literal(
                type.getDisplayName() + "\n§6Цена: " + type.getPrice() + " монет" + "\n§7" + description);
        setTooltip(Tooltip.create(tooltipText));
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        int x = getX();
        int y = getY();
        int w = getWidth();
        int h = getHeight();
        // Keyboard focus highlights the card the same way the mouse does.
        boolean hovered = isHoveredOrFocused();

        // фон самой карточки — вертикальный градиент, одинаковый с наведением и без
        graphics.fillGradient(x, y, x + w, y + h, COLOR_CARD_TOP, COLOR_CARD_BOTTOM);

        // цветная акцентная полоса сверху — сразу по ней различаем кейс
        graphics.fill(x, y, x + w, y + 4, accentColor);

        // рамка — на hover подсвечиваем в цвет акцента
        int borderColor = hovered ? accentColor : COLOR_BORDER;
        graphics.fill(x, y, x + w, y + 1, borderColor);
        graphics.fill(x, y + h - 1, x + w, y + h, borderColor);
        graphics.fill(x, y, x + 1, y + h, borderColor);
        graphics.fill(x + w - 1, y, x + w, y + h, borderColor);

        // мягкий hover-эффект — полупрозрачный белый поверх фона под полосой
        if (hovered) {
            // The overlay starts below the 4 px accent strip and inside the 1 px border, so
            // neither of them is tinted.
            graphics.fill(x + 1, y + 4, x + w - 1, y + h - 1, 0x20FFFFFF);
        }

        // иконка-предмет по центру — масштаб 1 или 2 в зависимости от ширины карточки
        int iconScale = Math.max(1, Math.min(2, w / 75));
        // The scale is 2 only from 150 px wide. A 110 px card gives 110 / 75 = 1, and a 150 px
        // card gives 2.
        int iconSize = 16 * iconScale;
        int iconY = y + Math.max(12, h / 10);
        PoseStack pose = graphics.pose();
        pose.pushPose();
        pose.translate(x + w / 2.0f - iconSize / 2.0f, iconY, 0);
        pose.scale(iconScale, iconScale, 1.0f);
        graphics.renderItem(iconStack, 0, 0);
        pose.popPose();

        // Название и цена — с отступом от иконки, но не ниже фиксированного предела.
        int titleY = y + Math.min(94, Math.max(iconY - y + iconSize + 10, h / 2 + 5));
        // The title sits at least 10 px below the icon and at least at mid-height, but never more
        // than 94 px from the top. For h = 170 at scale 2, the icon ends at 17 + 32 = 49, so the
        // title goes at max(59, 90) = 90.
        graphics.drawCenteredString(getFont(), type.getDisplayName(), x + w / 2, titleY, COLOR_NAME);
        String priceText = "♦ " + type.getPrice() + " монет";
        // The price stays at least 48 px above the bottom, so it cannot run into the item count
        // line drawn 22 px above the bottom.
        int priceY = Math.min(y + h - 48, titleY + 18);
        graphics.drawCenteredString(getFont(), priceText, x + w / 2, priceY, COLOR_PRICE);

        String countText = type.getDistinctItemCount() + " разных предметов";
        graphics.drawCenteredString(getFont(), countText, x + w / 2, y + h - 22, 0xFFA0A0AE);
    }

    private Font getFont() {
        return Minecraft.getInstance().font;
    }
}
