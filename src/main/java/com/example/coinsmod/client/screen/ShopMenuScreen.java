/*
 * Shows the listings held in ClientShopCache as a scrollable grid of cards and turns clicks on
 * cards into buy or cancel requests to the server. init works out the panel, the grid rectangle
 * and the column count. render, renderGrid, mouseClicked and maxScroll all reuse those fields and
 * the shared scrollOffset, so drawing and hit-testing place cards with the same formula. The
 * screen keeps no copy of the listings: it reads the cache on every frame and every click.
 * onListUpdated clamps the offset again against the current list length.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.client.ClientCoinsCache;
import com.example.coinsmod.client.ClientShopCache;
import com.example.coinsmod.network.BuyItemPayload;
import com.example.coinsmod.network.CancelListingPayload;
import com.example.coinsmod.network.ShopListPayload;
import com.example.coinsmod.util.CoinFormat;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

@SuppressWarnings("null")
public class ShopMenuScreen extends Screen {
    private static final int CARD_WIDTH   = 96;
    private static final int CARD_HEIGHT  = 96;
    private static final int SPACING      = 10;
    private static final int SIDE_PADDING = 14;
    /**
     * The header holds the title at panelY + 10 and the balance at panelY + 24, so the grid starts
     * 46 pixels below the panel top.
     */
    private static final int HEADER_HEIGHT = 46;
    /**
     * Reserves space for the control hint drawn 14 pixels above the panel bottom.
     */
    private static final int FOOTER_HEIGHT = 24;

    private static final int COLOR_BG                  = 0xE0101014;
    private static final int COLOR_PANEL_TOP           = 0xE0202028;
    private static final int COLOR_PANEL_BOTTOM        = 0xE0161618;
    private static final int COLOR_PANEL_BORDER        = 0xFF4A4A5E;
    private static final int COLOR_CARD_TOP            = 0xE0242430;
    private static final int COLOR_CARD_BOTTOM         = 0xE0161620;
    private static final int COLOR_CARD_BORDER         = 0xFF3A3A46;
    private static final int COLOR_CARD_BORDER_OWN     = 0xFF6FA8FF;
    private static final int COLOR_GOLD                = 0xFFF6C750;
    private static final int COLOR_MUTED               = 0xFFA0A0AE;
    private static final int COLOR_GREEN               = 0xFF7FE39A;
    private static final int COLOR_RED                 = 0xFFFF7A6B;

    private int panelX;
    private int panelY;
    private int panelWidth;
    private int panelHeight;

    private int gridStartX;
    private int gridStartY;
    private int gridEndX;
    private int gridEndY;

    /**
     * Set in init and at least 1 there; it is the divisor for every row and column calculation.
     */
    private int columns;
    /**
     * Pixel offset of the grid content, kept between 0 and maxScroll by mouseScrolled and
     * onListUpdated.
     */
    private double scrollOffset = 0;

    public ShopMenuScreen() {
        super(Component.literal("Магазин"));
    }

    @Override
    protected void init() {
        super.init();

        // The panel is at most 460 by 320 and leaves an 8-pixel margin on each side on smaller
        // screens.
        panelWidth  = Math.min(this.width  - 16, 460);
        panelHeight = Math.min(this.height - 16, 320);
        panelX = (this.width  - panelWidth)  / 2;
        panelY = (this.height - panelHeight) / 2;

        gridStartX = panelX + SIDE_PADDING;
        gridStartY = panelY + HEADER_HEIGHT;
        gridEndX   = panelX + panelWidth  - SIDE_PADDING;
        gridEndY   = panelY + panelHeight - FOOTER_HEIGHT;

        int availableWidth = gridEndX - gridStartX;
        // Adding SPACING once accounts for the last card having no gap after it; a 460-wide panel
        // gives 432 available, and (432 + 10) / 106 = 4 columns.
        columns = Math.max(1, (availableWidth + SPACING) / (CARD_WIDTH + SPACING));
    }

    /**
     * Only lowers the offset, so the view stays inside the content after the list shrinks.
     */
    public void onListUpdated() {
        double maxScroll = maxScroll();
        if (scrollOffset > maxScroll) scrollOffset = maxScroll;
    }

    private double maxScroll() {
        List<ShopListPayload.Entry> entries = ClientShopCache.getEntries();
        // For example, 9 entries in 4 columns make 3 rows, so the total is 318 pixels. A 250-pixel
        // viewport (320 - 46 - 24) then gives a maximum scroll of 68.
        int rows = (int) Math.ceil(entries.size() / (double) columns);
        int totalHeight = rows * (CARD_HEIGHT + SPACING);
        int viewportHeight = gridEndY - gridStartY;
        return Math.max(0, totalHeight - viewportHeight);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One wheel notch moves half a card row (53 pixels); a positive scrollY reduces the offset
        // and moves the view back toward the top.
        scrollOffset -= scrollY * (CARD_HEIGHT + SPACING) / 2.0;
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxScroll()));
        return true;
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left and right buttons act on cards; other buttons go to the base handler.
        if (button != 0 && button != 1) {
            return super.mouseClicked(mouseX, mouseY, button);
        }
        // Вне области сетки — передаём клик базовому обработчику.
        if (mouseX < gridStartX || mouseX > gridEndX || mouseY < gridStartY || mouseY > gridEndY) {
            return super.mouseClicked(mouseX, mouseY, button);
        }

        List<ShopListPayload.Entry> entries = ClientShopCache.getEntries();
        // Same row-0 position as renderGrid, so a click lands on the card drawn under the cursor.
        int y = gridStartY - (int) scrollOffset;
        for (int i = 0; i < entries.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int cardX = gridStartX + col * (CARD_WIDTH + SPACING);
            int cardY = y + row * (CARD_HEIGHT + SPACING);
            // Edges count as inside; cards scrolled above or below the grid cannot be hit because
            // clicks outside the grid were already passed on.
            if (mouseX >= cardX && mouseX <= cardX + CARD_WIDTH
                    && mouseY >= cardY && mouseY <= cardY + CARD_HEIGHT) {
                ShopListPayload.Entry entry = entries.get(i);
                if (button == 0) {
                    // Shift held asks the server for a full stack instead of one item.
                    boolean buyStack = hasShiftDown();
                    PacketDistributor.sendToServer(new BuyItemPayload(entry.listingId(), buyStack));
                } else {
                    // A right click on someone else's listing sends nothing but is still consumed
                    // below.
                    if (entry.isOwn()) {
                        PacketDistributor.sendToServer(new CancelListingPayload(entry.listingId()));
                    }
                }
                return true;
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        g.fill(0, 0, this.width, this.height, COLOR_BG);

        g.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight,
                COLOR_PANEL_TOP, COLOR_PANEL_BOTTOM);
        drawBorder(g, panelX, panelY, panelWidth, panelHeight, COLOR_PANEL_BORDER);

        drawCenteredShadow(g, this.title.getString().toUpperCase(),
                this.width / 2, panelY + 10, COLOR_GOLD);

        // Read from the cache on every frame, so a balance update shows on the next frame without
        // reopening the screen.
        String balanceText = "Баланс: " + CoinFormat.format(ClientCoinsCache.getBalance()) + " монет";
        drawCenteredShadow(g, balanceText, this.width / 2, panelY + 24, COLOR_GOLD);

        List<ShopListPayload.Entry> entries = ClientShopCache.getEntries();
        if (entries.isEmpty()) {
            drawCenteredShadow(g, "Магазин пуст. Продайте что-нибудь через /sell <цена>",
                    this.width / 2, (gridStartY + gridEndY) / 2, COLOR_MUTED);
        } else {
            renderGrid(g, entries, mouseX, mouseY);
        }

        String footer = "ЛКМ — купить 1 шт.  •  Shift+ЛКМ — купить стаком  •  ПКМ на своём лоте — снять";
        drawCenteredShadow(g, footer, this.width / 2, panelY + panelHeight - 14, COLOR_MUTED);

        super.render(g, mouseX, mouseY, partialTicks);
    }

    private void renderGrid(GuiGraphics g, List<ShopListPayload.Entry> entries, int mouseX, int mouseY) {
        // Clips cards that are partly scrolled out so they do not draw over the header or footer.
        g.enableScissor(gridStartX, gridStartY, gridEndX, gridEndY);
        int y = gridStartY - (int) scrollOffset;
        for (int i = 0; i < entries.size(); i++) {
            int col = i % columns;
            int row = i / columns;
            int cardX = gridStartX + col * (CARD_WIDTH + SPACING);
            int cardY = y + row * (CARD_HEIGHT + SPACING);
            // Skips cards lying wholly above or below the viewport.
            if (cardY + CARD_HEIGHT < gridStartY || cardY > gridEndY) continue;
            renderCard(g, entries.get(i), cardX, cardY, mouseX, mouseY);
        }
        g.disableScissor();
    }

    private void renderCard(GuiGraphics g, ShopListPayload.Entry entry, int x, int y, int mouseX, int mouseY) {
        boolean hovered = mouseX >= x && mouseX <= x + CARD_WIDTH
                && mouseY >= y && mouseY <= y + CARD_HEIGHT;

        g.fillGradient(x, y, x + CARD_WIDTH, y + CARD_HEIGHT,
                COLOR_CARD_TOP, COLOR_CARD_BOTTOM);
        int borderColor = entry.isOwn() ? COLOR_CARD_BORDER_OWN : COLOR_CARD_BORDER;
        drawBorder(g, x, y, CARD_WIDTH, CARD_HEIGHT, borderColor);
        if (hovered) {
            g.fill(x + 1, y + 1, x + CARD_WIDTH - 1, y + CARD_HEIGHT - 1, 0x20FFFFFF);
        }

        // An empty stack in the entry falls back to an item built from its id; otherwise a copy is
        // drawn, leaving the cached stack untouched.
        ItemStack stack = entry.stack().isEmpty() ? resolveStack(entry.itemId()) : entry.stack().copy();
        PoseStack pose = g.pose();
        pose.pushPose();
        // Centres the 16-pixel icon horizontally, 8 pixels below the card top.
        pose.translate(x + CARD_WIDTH / 2f - 8, y + 8, 0);
        g.renderItem(stack, 0, 0);
        pose.popPose();

        String name = stack.getHoverName().getString();
        if (font.width(name) > CARD_WIDTH - 8) {
            // Names wider than the card minus 8 are cut to the card minus 16 and given an
            // ellipsis.
            name = font.plainSubstrByWidth(name, CARD_WIDTH - 16) + "…";
        }
        drawCenteredShadow(g, name, x + CARD_WIDTH / 2, y + 30, 0xFFFFFFFF);

        String priceText = CoinFormat.formatMilli(entry.unitPriceMilli()) + "/шт";
        drawCenteredShadow(g, priceText, x + CARD_WIDTH / 2, y + 42, COLOR_GOLD);

        String stackPriceText = CoinFormat.format(entry.stackPrice()) + "/стак (" + entry.stackSize() + " шт)";
        drawCenteredShadow(g, stackPriceText, x + CARD_WIDTH / 2, y + 52, COLOR_GREEN);

        String stockText = "Остаток: " + entry.count();
        drawCenteredShadow(g, stockText, x + CARD_WIDTH / 2, y + 63, COLOR_MUTED);

        // §b is a Minecraft formatting code, and it sets this text's colour in place of the colour
        // passed in.
        String ownerText = entry.isOwn() ? "§bВаш лот" : entry.ownerName();
        drawCenteredShadow(g, ownerText, x + CARD_WIDTH / 2, y + 73,
                entry.isOwn() ? COLOR_GREEN : COLOR_MUTED);

        if (entry.isOwn()) {
            drawCenteredShadow(g, "ПКМ: снять", x + CARD_WIDTH / 2, y + 84, COLOR_RED);
        }
    }

    /**
     * Unknown ids and ids that fail to parse both fall back to a barrier item, so a bad listing
     * still draws a card.
     */
    private ItemStack resolveStack(String itemId) {
        try {
            ResourceLocation id = ResourceLocation.parse(itemId);
            Item item = BuiltInRegistries.ITEM.getOptional(id).orElse(Items.BARRIER);
            return new ItemStack(item);
        } catch (Exception e) {
            return new ItemStack(Items.BARRIER);
        }
    }

    private void drawCenteredShadow(GuiGraphics g, String text, int centerX, int y, int color) {
        g.drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // Пустой фон — рисуем в render().
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while the shop is open.
        return false;
    }
}
