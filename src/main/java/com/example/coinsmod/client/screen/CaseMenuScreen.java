/*
 * Builds the loot-box picker: init sizes a grid for three cards to the current window and adds one
 * CaseButtonWidget per LootBoxType. A click on a card replaces this screen with CaseSourceScreen
 * for that type. render draws the dimmed backdrop, the panel, the title, a separator and the coin
 * balance from ClientCoinsCache, then the cards through super.render, and finally a hint line.
 * init runs again whenever layout is rebuilt, so all positions come only from width and height.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.client.ClientCoinsCache;
import com.example.coinsmod.lootbox.LootBoxType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

/* Окно «Кейсы».
 * Сетка карточек (от 1 до 3 колонок в зависимости от ширины), каждая с собственной
 * акцентной полоской, иконкой-предметом, ценой и кратким описанием. Размеры
 * подогнаны под текущий размер окна.
 */
public class CaseMenuScreen extends Screen {

    /**
     * Cards shrink toward these bounds on small windows; the minimums win even when the window is
     * narrower.
     */
    private static final int MAX_CARD_WIDTH = 150;
    private static final int MIN_CARD_WIDTH = 110;
    private static final int MAX_CARD_HEIGHT = 170;
    private static final int MIN_CARD_HEIGHT = 135;
    private static final int SPACING = 12;
    private static final int SIDE_PADDING = 12;
    /**
     * The header band holds the title, the separator and the balance line; cards start right below
     * it.
     */
    private static final int HEADER_HEIGHT = 62;
    private static final int FOOTER_HEIGHT = 30;

    // Палитра
    private static final int COLOR_BG = 0xE0101014;
    private static final int COLOR_PANEL_TOP = 0xE02A2A38;
    private static final int COLOR_PANEL_BOTTOM = 0xE0181820;
    private static final int COLOR_PANEL_BORDER = 0xFF4A4A5E;
    private static final int COLOR_GOLD = 0xFFF6C750;
    private static final int COLOR_GOLD_DIM = 0xFFB8923A;
    private static final int COLOR_MUTED = 0xFFA0A0AE;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    public CaseMenuScreen() {
        super(Component.literal("Кейсы"));
    }

    @Override
    protected void init() {
        super.init();
        int availableWidth = Math.max(1, this.width - SIDE_PADDING * 2);
        // Columns = (available + 12) / 122, capped to 1..3. At width 480 that is 468 / 122 = 3; at
        // width 300 it is 288 / 122 = 2.
        int columns = Math.min(3, Math.max(1, (availableWidth + SPACING) / (MIN_CARD_WIDTH + SPACING)));
        // At width 480, each card is min(150, (456 - 24) / 3) = 144 px wide.
        int cardWidth = Math.min(MAX_CARD_WIDTH, (availableWidth - SPACING * (columns - 1)) / columns);
        cardWidth = Math.max(MIN_CARD_WIDTH, cardWidth);
        // Ceiling of 3 / columns, where 3 is the number of cards added below: 1 row for 3 columns,
        // 2 rows for 2 columns, 3 rows for 1 column.
        int rows = (3 + columns - 1) / columns;
        // The height used for fitting never goes below 160 px. At height 270 the raw value is 158,
        // so 160 is used and cards are 160 px tall.
        int availableHeight = Math.max(160, this.height - HEADER_HEIGHT - FOOTER_HEIGHT - 20);
        int cardHeight = Math.min(MAX_CARD_HEIGHT, (availableHeight - SPACING * (rows - 1)) / rows);
        cardHeight = Math.max(MIN_CARD_HEIGHT, cardHeight);

        this.panelWidth = columns * cardWidth + SPACING * (columns - 1) + SIDE_PADDING * 2;
        // The panel is capped at a 4 px margin per side; for the 480 px example 480 becomes 472.
        this.panelWidth = Math.min(this.panelWidth, this.width - 8);
        this.panelHeight = HEADER_HEIGHT + rows * cardHeight + SPACING * (rows - 1) + FOOTER_HEIGHT;
        this.panelHeight = Math.min(this.panelHeight, this.height - 8);
        this.panelX = (this.width - this.panelWidth) / 2;
        this.panelY = (this.height - this.panelHeight) / 2;

        int gridWidth = columns * cardWidth + SPACING * (columns - 1);
        // Centres the grid inside the panel; in the example (472 - 456) / 2 = 8, so startX =
        // panelX + 8.
        int startX = panelX + (panelWidth - gridWidth) / 2;
        int startY = panelY + HEADER_HEIGHT;

        // These four arrays are parallel and indexed together; the loop uses types.length, so
        // every array needs at least that many entries.
        LootBoxType[] types = { LootBoxType.LOOT_TROVE, LootBoxType.HARVEST_PACK, LootBoxType.DROP_DRUM };
        Item[] icons = { Items.CHEST, Items.HAY_BLOCK, Items.BARREL };
        String[] descriptions = {
                "3 случайных предмета из всех установленных модов.",
                "9 случайных предметов из полного пула.",
                "15 случайных предметов — полный рандом."
        };
        int[] accents = { 0xFF7FB8FF, 0xFF7FE39A, 0xFFFF9A6B };

        for (int i = 0; i < types.length; i++) {
            // Cards fill row by row; with 2 columns the third card goes to row 1, column 0.
            int row = i / columns;
            int col = i % columns;
            int x = startX + col * (cardWidth + SPACING);
            int y = startY + row * (cardHeight + SPACING);
            addCaseCard(x, y, cardWidth, cardHeight, types[i], icons[i], descriptions[i], accents[i]);
        }
    }

    private void addCaseCard(int x, int y, int width, int height, LootBoxType type,
                            Item icon, String description, int accentColor) {
        // The button label is empty because CaseButtonWidget draws its own name, price and count.
        CaseButtonWidget widget = new CaseButtonWidget(
                Button.builder(Component.empty(), btn -> onCaseClicked(type))
                        .bounds(x, y, width, height),
                type, icon, description, accentColor);
        addRenderableWidget(widget);
    }

    private void onCaseClicked(LootBoxType type) {
        // открываем подменю с выбором источника лута для выбранного кейса
        if (this.minecraft != null && this.minecraft.player != null) {
            this.minecraft.setScreen(new CaseSourceScreen(type));
        }
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // затемняем весь экран под панелью
        graphics.fill(0, 0, this.width, this.height, COLOR_BG);

        // фон модалки
        graphics.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight,
                COLOR_PANEL_TOP, COLOR_PANEL_BOTTOM);
        drawBorder(graphics, panelX, panelY, panelWidth, panelHeight, COLOR_PANEL_BORDER);

        // заголовок
        drawCenteredShadow(graphics, this.title.getString().toUpperCase(),
                this.width / 2, panelY + 12, COLOR_GOLD);

        // разделитель под заголовком
        graphics.fill(panelX + SIDE_PADDING, panelY + HEADER_HEIGHT - 30,
                panelX + panelWidth - SIDE_PADDING, panelY + HEADER_HEIGHT - 29,
                COLOR_GOLD_DIM);

        // баланс
        String balanceText = "Баланс: " + ClientCoinsCache.format(ClientCoinsCache.getBalance()) + " монет";
        drawCenteredShadow(graphics, balanceText, this.width / 2, panelY + HEADER_HEIGHT - 20, COLOR_GOLD);

        // сами карточки — кнопку-рендер отдаём super, а поверх рисуем подсказку
        super.render(graphics, mouseX, mouseY, partialTick);

        // подсказка снизу
        drawCenteredShadow(graphics, "Нажмите на кейс, затем выберите источник лута",
                this.width / 2, panelY + panelHeight - 18, COLOR_MUTED);
    }

    private void drawCenteredShadow(GuiGraphics graphics, String text, int centerX, int y, int color) {
        // Shifts left by half the measured width to centre the text on centerX.
        int x = centerX - this.font.width(text) / 2;
        graphics.drawString(this.font, text, x, y, color, true);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // отключаем штатный фон
    }

    private void drawBorder(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the picker is open.
        return false;
    }
}
