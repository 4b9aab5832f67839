/*
 * Lets the player pick which mod a loot box's items should come from, then asks the server to open
 * that box. init lays out a fixed 280×300 panel centred on the screen, stacks one button per
 * source in it, and adds a back button that returns to CaseMenuScreen. A source button is disabled
 * when its mod is not loaded. Clicking an enabled one checks the cached client balance against the
 * box price before sending an OpenCasePayload with the box id and the source id. render draws its
 * own backdrop, panel and headings, then lets Screen draw the buttons on top.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.client.ClientCoinsCache;
import com.example.coinsmod.lootbox.LootBoxType;
import com.example.coinsmod.lootbox.LootSource;
import com.example.coinsmod.network.OpenCasePayload;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Экран выбора мод-источника перед открытием лут-бокса.
 *
 * <p>Игрок выбирает, из какого мода брать предметы. Vanilla доступна всегда.</p>
 */
public class CaseSourceScreen extends Screen {
    private static final int BUTTON_W = 220;
    private static final int BUTTON_H = 36;
    private static final int GAP = 10;

    private static final int COLOR_BG = 0xE0101014;
    private static final int COLOR_PANEL_TOP = 0xE02A2A38;
    private static final int COLOR_PANEL_BOTTOM = 0xE0181820;
    private static final int COLOR_BORDER = 0xFF4A4A5E;
    private static final int COLOR_GOLD = 0xFFF6C750;
    private static final int COLOR_MUTED = 0xFFA0A0AE;

    private final LootBoxType type;
    /**
     * Panel geometry is recomputed on every init and read by render, so the panel and the buttons
     * stay aligned after a resize.
     */
    private int panelX, panelY, panelWidth, panelHeight;

    public CaseSourceScreen(LootBoxType type) {
        super(Component.literal("Источник лута"));
        this.type = type;
    }

    @Override
    protected void init() {
        super.init();

        panelWidth = 280;
        panelHeight = 300;
        // Integer division centres the panel; for example, on a 427 px wide screen panelX = (427 -
        // 280) / 2 = 73.
        panelX = (width - panelWidth) / 2;
        panelY = (height - panelHeight) / 2;

        // Buttons are inset (280 - 220) / 2 = 30 px, which centres them inside the panel.
        int x = panelX + (panelWidth - BUTTON_W) / 2;
        // Starting 65 px below the panel top leaves room for the three heading lines that render
        // draws at offsets 14, 33 and 49.
        int y = panelY + 65;

        addSourceButton(x, y, LootSource.VANILLA);
        // Each button is shifted by BUTTON_H + GAP = 46 px, so the third button starts at y + 92
        // and ends 128 px below the first button's top.
        addSourceButton(x, y + BUTTON_H + GAP, LootSource.CREATE);
        addSourceButton(x, y + (BUTTON_H + GAP) * 2, LootSource.TACZ);

        // Кнопка «Назад»
        addRenderableWidget(Button.builder(Component.literal("← Назад"), btn -> {
            // The back button is placed at panelY + 264, so its 28 px height ends 8 px above the
            // panel's bottom edge. The null check skips the screen switch when no client is
            // attached.
            if (minecraft != null) minecraft.setScreen(new CaseMenuScreen());
        }).bounds(x, panelY + panelHeight - 36, BUTTON_W, 28).build());
    }

    /**
     * An unavailable source keeps its button but gets a suffix on its label and is made inactive,
     * so select is reached only for available sources.
     */
    private void addSourceButton(int x, int y, LootSource source) {
        // Мод доступен если загружен или это vanilla; Create также считается доступным при наличии Aeronautics
        boolean available = source == LootSource.VANILLA
                || ModList.get().isLoaded(source.getNamespace())
                || (source == LootSource.CREATE && (ModList.get().isLoaded("create_aeronautics")
                        || ModList.get().isLoaded("aeronautics")));
        String text = source.getDisplayName();
        if (!available) {
            text += " (мод не установлен)";
        }

        Button button = Button.builder(Component.literal(text), btn -> select(source))
                .bounds(x, y, BUTTON_W, BUTTON_H)
                .build();
        button.active = available;
        addRenderableWidget(button);
    }

    /**
     * Returns silently when there is no client or player. The price check uses only the
     * client-side cached balance, and the payload carries just the two ids. For example, with a
     * price of 100 and a cached balance of 99, the red chat message is shown and nothing is sent.
     */
    private void select(LootSource source) {
        if (minecraft == null || minecraft.player == null) return;
        long balance = ClientCoinsCache.getBalance();
        // A balance exactly equal to the price passes, so the request is sent.
        if (balance < type.getPrice()) {
            minecraft.player.displayClientMessage(
                    Component.literal("§cНедостаточно монет для покупки \"" + type.getDisplayName() + "\"."),
                    false);
            return;
        }
        PacketDistributor.sendToServer(new OpenCasePayload(type.getId(), source.getId()));
    }

    /**
     * Left empty so the default background is not painted; render fills the whole screen itself.
     */
    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {}

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // Draw order matters: backdrop, then panel gradient, then border and text, and
        // super.render last so the buttons appear above the panel.
        graphics.fill(0, 0, width, height, COLOR_BG);
        graphics.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight,
                COLOR_PANEL_TOP, COLOR_PANEL_BOTTOM);
        drawBorder(graphics, panelX, panelY, panelWidth, panelHeight, COLOR_BORDER);

        drawCentered(graphics, "ВЫБОР ИСТОЧНИКА", width / 2, panelY + 14, COLOR_GOLD);
        drawCentered(graphics, type.getDisplayName(), width / 2, panelY + 33, 0xFFFFFFFF);
        drawCentered(graphics, "Выберите, из какого мода брать предметы", width / 2, panelY + 49, COLOR_MUTED);

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean isPauseScreen() { return false; }

    /**
     * Centres the text on cx by shifting it left by half its measured width. Because the panel is
     * centred, width / 2 is also the panel's centre line.
     */
    private void drawCentered(GuiGraphics graphics, String text, int cx, int y, int color) {
        graphics.drawString(font, text, cx - font.width(text) / 2, y, color, true);
    }

    /**
     * Four 1 px fills draw the top, bottom, left and right edges, and the corners are covered
     * twice.
     */
    private void drawBorder(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }
}
