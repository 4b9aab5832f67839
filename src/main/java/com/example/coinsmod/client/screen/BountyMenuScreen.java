/*
 * Runs a client-side bounty board: a scrollable list of players read from ClientBountyCache on
 * every frame, plus a form that sends a PlaceBountyPayload to the server. init fixes the panel
 * rectangle and the list band between listTop and listBottom. maxScroll, mouseScrolled, renderList
 * and the form's position all depend on that band. scrollOffset is the shared scroll state, kept
 * in range by mouseScrolled and onListUpdated. submitOrder checks input locally and writes its
 * outcome to statusMessage, which render then shows instead of the default footer text.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.client.ClientBountyCache;
import com.example.coinsmod.network.BountyListPayload;
import com.example.coinsmod.network.PlaceBountyPayload;
import com.example.coinsmod.util.CoinFormat;
import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ResolvableProfile;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Окно охотничьих наград — прокручиваемый список игроков с наградой за голову
 * и форма заказа головы (ник + сумма).
 *
 * После отправки заказа показывается только оптимистичный статус «отправлена»;
 * ответ сервера здесь не отображается.
 */
public class BountyMenuScreen extends Screen {

    // Палитра.
    private static final int COLOR_BG = 0xE0101014;
    private static final int COLOR_PANEL_TOP = 0xE0202028;
    private static final int COLOR_PANEL_BOTTOM = 0xE0161618;
    private static final int COLOR_PANEL_BORDER = 0xFF4A4A5E;
    private static final int COLOR_GOLD = 0xFFF6C750;
    private static final int COLOR_MUTED = 0xFFA0A0AE;
    private static final int COLOR_OFFLINE = 0xFF6A6A76;

    private static final int COLOR_ROW_BG = 0x30FFFFFF;

    private static final int SIDE_PADDING = 12;
    private static final int HEADER_HEIGHT = 34;
    private static final int FOOTER_HEIGHT = 20;

    /**
     * Rows advance by ROW_HEIGHT + ROW_SPACING, a 29 px pitch used for layout, skipping, scroll
     * limits and the wheel step.
     */
    private static final int ROW_HEIGHT = 26;
    private static final int ROW_SPACING = 3;

    private static final int PANEL_WIDTH = 280;
    private static final int HEAD_SIZE = 20;

    // Высота нижней формы «Заказать голову»: два поля ввода + кнопка.
    private static final int ORDER_FORM_HEIGHT = 46;

    /**
     * Set in init and used as the origin for every drawn element and widget on this screen.
     */
    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    /**
     * Vertical band where rows are drawn and clipped; the order form starts 6 px below listBottom.
     */
    private int listTop;
    private int listBottom;
    /**
     * Pixels the list is scrolled down from its top, kept between 0 and maxScroll().
     */
    private double scrollOffset = 0;

    private EditBox targetNameBox;
    private EditBox amountBox;
    private Button orderButton;
    /** краткий статус внизу панели — пусто, пока пользователь ещё не отправил заказ. */
    private String statusMessage = "";

    public BountyMenuScreen() {
        super(Component.literal("Охотничьи награды"));
    }

    @Override
    protected void init() {
        super.init();
        // The panel is at most 280x306 and shrinks to leave a 4 px margin. On a 480x270 screen
        // this gives a 280x262 panel at (100, 4).
        panelWidth = Math.min(width - 8, PANEL_WIDTH);
        panelHeight = Math.min(height - 8, 306);
        panelX = (width - panelWidth) / 2;
        panelY = (height - panelHeight) / 2;

        listTop = panelY + HEADER_HEIGHT;
        // For the 480x270 example, listTop is 4 + 34 = 38 and listBottom is 4 + 262 - 20 - 46 =
        // 200, so 162 px of list is visible.
        listBottom = panelY + panelHeight - FOOTER_HEIGHT - ORDER_FORM_HEIGHT;

        // Форма «Заказать голову» — два поля ввода в одну строку и кнопка под ними,
        // само поле суммы ограничено 9 символами (до 999 999 999 монет).
        int formY = listBottom + 6;
        // Two equal fields with a 6 px gap between them; for a 280 px panel each is (280 - 24 - 6)
        // / 2 = 125 px wide.
        int fieldWidth = (panelWidth - SIDE_PADDING * 2 - 6) / 2;
        targetNameBox = new EditBox(font, panelX + SIDE_PADDING, formY, fieldWidth, 18,
                Component.literal("Ник игрока"));
        targetNameBox.setHint(Component.literal("Ник игрока"));
        targetNameBox.setMaxLength(32);
        addRenderableWidget(targetNameBox);

        amountBox = new EditBox(font, panelX + SIDE_PADDING + fieldWidth + 6, formY,
                fieldWidth, 18, Component.literal("Сумма"));
        amountBox.setHint(Component.literal("Сумма (монет)"));
        // Nine digits stay far below Long.MAX_VALUE, so the Long.parseLong call in submitOrder
        // cannot overflow.
        amountBox.setMaxLength(9);
        // Принимаем только цифры.
        amountBox.setFilter(s -> s.isEmpty() || s.chars().allMatch(Character::isDigit));
        addRenderableWidget(amountBox);

        // The button spans both fields, 22 px below them, and ends above the footer text line.
        orderButton = Button.builder(Component.literal("Заказать голову"),
                        b -> submitOrder())
                .bounds(panelX + SIDE_PADDING, formY + 22, panelWidth - SIDE_PADDING * 2, 18)
                .build();
        addRenderableWidget(orderButton);
    }

    /** Отправляет PlaceBountyPayload по нажатию «Заказать голову». */
    private void submitOrder() {
        String targetName = targetNameBox.getValue().trim();
        String amountText = amountBox.getValue().trim();

        // Клиентские проверки, чтобы не слать на сервер заведомо битые данные
        // (пустое имя, сумма не числом, нулевая/отрицательная сумма).
        if (targetName.isEmpty()) {
            statusMessage = "§cУкажите ник игрока.";
            return;
        }
        long amount;
        try {
            // An empty box also lands in the catch and gets the "enter a number" message.
            amount = Long.parseLong(amountText);
        } catch (NumberFormatException e) {
            statusMessage = "§cУкажите сумму награды числом.";
            return;
        }
        // The filter already blocks signs, but input such as "000" still parses to 0 and is
        // rejected here.
        if (amount <= 0) {
            statusMessage = "§cСумма должна быть больше нуля.";
            return;
        }

        // The status is set as soon as the payload is sent; § codes colour the text. Only the
        // amount is cleared, so the same name can be reused.
        PacketDistributor.sendToServer(new PlaceBountyPayload(targetName, amount));
        statusMessage = "§aЗаявка на награду за §f" + targetName + "§a отправлена.";
        amountBox.setValue("");
    }

    /** Вызывается, когда обновился ClientBountyCache. Подрезает скролл, если список
     *  стал короче, чем был до обновления (иначе он «пролистается» в пустоту). */
    public void onListUpdated() {
        // Example: after an update the list may allow at most 0 px of scroll, while scrollOffset
        // is still 58; it is pulled back to 0.
        double maxScroll = maxScroll();
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }
    }

    private double maxScroll() {
        List<BountyListPayload.Entry> entries = ClientBountyCache.getEntries();
        // Example: 10 entries give 290 px of content; with 162 px visible the largest offset is
        // 128. An empty list gives 0.
        int contentHeight = entries.size() * (ROW_HEIGHT + ROW_SPACING);
        int visibleHeight = listBottom - listTop;
        return Math.max(0, contentHeight - visibleHeight);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Each wheel notch moves one row pitch. A positive scrollY (wheel up) lowers the offset,
        // toward the first row.
        scrollOffset -= scrollY * (ROW_HEIGHT + ROW_SPACING);
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        // Returns true wherever the pointer is, so the scroll event is always consumed by this
        // screen.
        return true;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Затемняем весь экран под панелью.
        graphics.fill(0, 0, width, height, COLOR_BG);

        graphics.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight,
                COLOR_PANEL_TOP, COLOR_PANEL_BOTTOM);
        drawBorder(graphics, panelX, panelY, panelWidth, panelHeight, COLOR_PANEL_BORDER);

        drawCenteredShadow(graphics, title.getString().toUpperCase(),
                width / 2, panelY + 10, COLOR_GOLD);

        // The list is drawn before the footer and before the widgets, so the form always appears
        // above any row.
        renderList(graphics, mouseX, mouseY);

        // Статус-подпись внизу панели — краткая подсказка о том, что показано,
        // либо результат последней отправки заявки.
        List<BountyListPayload.Entry> entries = ClientBountyCache.getEntries();
        // Once any submit has set statusMessage, it replaces both default hints for the rest of
        // this screen's life.
        String footer = !statusMessage.isEmpty()
                ? statusMessage
                : entries.isEmpty() ? "Пока нет данных о наградах" : "Список обновляется автоматически";
        drawCenteredShadow(graphics, footer,
                width / 2, panelY + panelHeight - 14, COLOR_MUTED);

        // super.render draws the form widgets last. renderBackground is overridden to do nothing,
        // so this call does not paint the standard background over the panel.
        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderList(GuiGraphics graphics, int mouseX, int mouseY) {
        List<BountyListPayload.Entry> entries = ClientBountyCache.getEntries();

        // Обрезка по области списка — строки, выползающие за пределы, не
        // рисуются поверх шапки/подвала/формы заказа.
        graphics.enableScissor(panelX + 1, listTop, panelX + panelWidth - 1, listBottom);

        // Row i sits at listTop - scrollOffset + i * 29; the fractional part of the offset is
        // dropped.
        int y = listTop - (int) scrollOffset;
        for (BountyListPayload.Entry entry : entries) {
            // Rows wholly above or below the band are skipped but still advance y, so later rows
            // keep their positions.
            if (y + ROW_HEIGHT < listTop || y > listBottom) {
                y += ROW_HEIGHT + ROW_SPACING;
                continue;
            }
            renderRow(graphics, entry, panelX + SIDE_PADDING, y,
                    panelWidth - SIDE_PADDING * 2, mouseX, mouseY);
            y += ROW_HEIGHT + ROW_SPACING;
        }

        graphics.disableScissor();
    }

    private void renderRow(GuiGraphics graphics, BountyListPayload.Entry entry,
                           int x, int y, int width, int mouseX, int mouseY) {
        // Hover uses inclusive edges, so a pointer exactly on the row's right or bottom edge still
        // highlights it.
        boolean hovered = mouseX >= x && mouseX <= x + width && mouseY >= y && mouseY <= y + ROW_HEIGHT;
        if (hovered) {
            graphics.fill(x, y, x + width, y + ROW_HEIGHT, COLOR_ROW_BG);
        }

        ItemStack head = buildHeadStack(entry);
        PoseStack pose = graphics.pose();
        pose.pushPose();
        // Centres the head vertically by (26 - 20) / 2 = 3 px, then scales the 16 px item by 1.25
        // so it is drawn 20 px tall.
        pose.translate(x + 2, y + (ROW_HEIGHT - HEAD_SIZE) / 2.0f, 0);
        pose.scale(HEAD_SIZE / 16.0f, HEAD_SIZE / 16.0f, 1.0f);
        graphics.renderItem(head, 0, 0);
        pose.popPose();

        int textColor = entry.online() ? COLOR_GOLD : COLOR_OFFLINE;
        int nameX = x + HEAD_SIZE + 8;

        // Имя + пометка «неактивен» — на верхней строке; часы без смерти и
        // сумма заказа — на нижней.
        String name = entry.online() ? entry.name() : entry.name() + " §7(неактивен)";
        // Offline players get a greyed name plus the § grey "inactive" tag; online names are
        // white.
        graphics.drawString(font, name, nameX, y + 3, entry.online() ? 0xFFFFFFFF: COLOR_OFFLINE, true);

        // Если на игрока уже есть заказ — добавляем пометку с его суммой.
        String timeText = entry.hoursSinceDeath() + " ч без смерти";
        if (entry.placedBounty() > 0) {
            // The placed amount is shown only when it is positive.
            timeText += "  §6[заказ: " + CoinFormat.format(entry.placedBounty()) + "]";
        }
        graphics.drawString(font, timeText, nameX, y + 14, COLOR_MUTED, true);

        // Правый край — итоговая награда (накопленная + заказ), в цвете статуса.
        long totalBounty = entry.bounty() + entry.placedBounty();
        String bountyText = CoinFormat.format(totalBounty) + " монет";
        int bountyWidth = font.width(bountyText);
        // Right-aligned by subtracting the measured text width from the row's right edge.
        graphics.drawString(font, bountyText, x + width - bountyWidth, y + 8, textColor, true);
    }

    /** Собирает голову игрока для строки списка: профиль (UUID + имя) кладётся
     *  в компонент PROFILE. */
    private ItemStack buildHeadStack(BountyListPayload.Entry entry) {
        // A new stack is built for every visible row on every frame.
        ItemStack stack = new ItemStack(Items.PLAYER_HEAD);
        try {
            GameProfile profile = new GameProfile(entry.uuid(), entry.name());
            stack.set(DataComponents.PROFILE, new ResolvableProfile(profile));
        } catch (Exception ignored) {
            // При ошибке остаётся обычная голова без профиля.
        }
        return stack;
    }

    private void drawCenteredShadow(GuiGraphics graphics, String text, int centerX, int y, int color) {
        // Integer halving of the width can shift odd-width text left by half a pixel.
        graphics.drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    private void drawBorder(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        // Draws four 1 px strips inside the rectangle: top, bottom, left, right.
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // отключаем штатный фон
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means opening the board does not pause the game.
        return false;
    }
}
