/*
 * Shows either a grid of job cards or the details of the active job, depending on whether
 * ClientJobCache holds an active job id. init picks the view, and each view computes the panel
 * geometry and adds its widgets. The active view also stores vertical offsets and wrapped progress
 * lines that render reads later. Selecting or abandoning a job sends a payload to the server,
 * updates the local cache at once, and rebuilds the widgets so the other view appears immediately.
 * render checks the cache again on every frame to decide what to draw.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.client.ClientJobCache;
import com.example.coinsmod.job.JobType;
import com.example.coinsmod.network.AbandonJobPayload;
import com.example.coinsmod.network.SelectJobPayload;
import com.example.coinsmod.network.SubmitJobItemsPayload;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Экран работ — список профессий в виде карточек с иконками
 * либо сведения об активном задании.
 */
public class JobMenuScreen extends Screen {
    private static final int COLOR_BG = 0xE0101014;
    private static final int COLOR_PANEL_TOP = 0xE0202A28;
    private static final int COLOR_PANEL_BOTTOM = 0xE0181C18;
    private static final int COLOR_PANEL_BORDER = 0xFF4A5E4E;
    private static final int COLOR_GOLD = 0xFFF6C750;
    private static final int COLOR_ACCENT = 0xFF7FE39A;
    private static final int COLOR_MUTED = 0xFFA0A0AE;

    private static final int CARD_WIDTH = 110;
    private static final int CARD_HEIGHT = 90;
    private static final int SPACING = 10;
    private static final int SIDE_PADDING = 12;
    private static final int HEADER_HEIGHT = 40;
    private static final int FOOTER_HEIGHT = 24;
    private static final int ACTIVE_PANEL_MIN_WIDTH = 260;
    private static final int ACTIVE_CONTENT_TOP_MARGIN = 30;

    private static final int ICON_SIZE = 24;
    private static final int ICON_TO_NAME_GAP = 8;
    private static final int NAME_TO_DESC_GAP = 12;
    private static final int DESC_TO_PROGRESS_GAP = 12;
    private static final int PROGRESS_LINE_HEIGHT = 10;
    private static final int CONTENT_TO_BUTTONS_GAP = 16;
    private static final int BUTTON_WIDTH = 150;
    private static final int BUTTON_HEIGHT = 20;
    private static final int BUTTON_GAP = 6;
    private static final int PANEL_BOTTOM_PADDING = 14;

    /**
     * Set by whichever init path ran last and read by render.
     */
    private int panelX, panelY, panelWidth, panelHeight;
    private int activeIconX, activeIconY;
    /**
     * These are offsets from panelY, not screen coordinates, because panelY depends on the total
     * height, which is only known after they are computed.
     */
    private int activeNameY, activeDescY, activeProgressStartY;
    /**
     * Empty by default, and reset to empty when the active id does not resolve to a JobType.
     */
    private List<FormattedCharSequence> activeProgressLines = List.of();
    private int activeButtonsTopY;

    public JobMenuScreen() {
        super(Component.literal("Профессии"));
    }

    @Override
    protected void init() {
        super.init();
        // init runs when the screen opens, on resize, and from rebuild, so the view always matches
        // the current cache.
        boolean hasActiveJob = ClientJobCache.getActiveJobId() != null;
        if (hasActiveJob) {
            initActiveJobView();
        } else {
            initJobListView();
        }
    }

    private void initJobListView() {
        JobType[] types = JobType.values();
        int columns = 3;
        // Cards fill rows of three, and ceil adds a partial last row; for example, 7 types give 3
        // rows.
        int rows = (int) Math.ceil((double) types.length / columns);

        // With three columns, gridWidth = 3 × 110 + 2 × 10 = 350, so the panel is 374 px wide
        // unless the screen is narrower than 382 px.
        int gridWidth = columns * CARD_WIDTH + (columns - 1) * SPACING;
        int gridHeight = rows * CARD_HEIGHT + (rows - 1) * SPACING;

        panelWidth = Math.min(width - 8, gridWidth + SIDE_PADDING * 2);
        // Only the panel is clamped to leave 4 px at each screen edge; the cards keep their fixed
        // size.
        panelHeight = Math.min(height - 8, HEADER_HEIGHT + gridHeight + FOOTER_HEIGHT + 12);

        panelX = (width - panelWidth) / 2;
        panelY = (height - panelHeight) / 2;

        // Centres the grid in the panel; with the unclamped 374 px panel the inset equals
        // SIDE_PADDING, 12 px.
        int startX = panelX + (panelWidth - gridWidth) / 2;
        int startY = panelY + HEADER_HEIGHT;

        for (int i = 0; i < types.length; i++) {
            // Row-major placement: index 4 goes to row 1, column 1.
            int row = i / columns;
            int col = i % columns;
            JobType type = types[i];

            // Each iteration captures its own type, so every card's action selects its own job.
            // The label is empty because the card draws its own text.
            JobCardWidget widget = new JobCardWidget(
                    Button.builder(Component.empty(), btn -> onJobSelected(type))
                            .bounds(startX + col * (CARD_WIDTH + SPACING),
                                    startY + row * (CARD_HEIGHT + SPACING),
                                    CARD_WIDTH, CARD_HEIGHT),
                    type);

            addRenderableWidget(widget);
        }
    }

    private void initActiveJobView() {
        // Math.max(260, 174) is always 260, so the panel is 260 px wide unless the screen is
        // narrower than 268 px.
        panelWidth = Math.min(width - 8, Math.max(ACTIVE_PANEL_MIN_WIDTH, ICON_SIZE + 150));
        panelX = (width - panelWidth) / 2;

        int textAreaWidth = panelWidth - (SIDE_PADDING * 2);

        String activeJobId = ClientJobCache.getActiveJobId();
        // A null result is handled below by showing no progress lines.
        JobType type = JobType.byId(activeJobId);

        // Fixed vertical stack from the panel top: icon at 30, name at 62, then the description
        // and the progress, each one line height plus a 12 px gap lower.
        activeIconY = ACTIVE_CONTENT_TOP_MARGIN;
        activeNameY = activeIconY + ICON_SIZE + ICON_TO_NAME_GAP;
        activeDescY = activeNameY + font.lineHeight + NAME_TO_DESC_GAP;
        activeProgressStartY = activeDescY + font.lineHeight + DESC_TO_PROGRESS_GAP;

        if (type != null) {
            int progress = ClientJobCache.getProgress();
            String progressText = buildProgressText(type, progress, textAreaWidth);
            activeProgressLines = font.split(Component.literal(progressText), textAreaWidth);
        } else {
            activeProgressLines = List.of();
        }

        // At least one line's height is reserved, so the buttons keep their place even with no
        // progress lines.
        int progressHeight = Math.max(activeProgressLines.size(), 1) * PROGRESS_LINE_HEIGHT;
        int contentBottom = activeProgressStartY + progressHeight;
        activeButtonsTopY = contentBottom + CONTENT_TO_BUTTONS_GAP;

        // The bottom of the two buttons: 20 + 6 + 20 = 46 px below activeButtonsTopY.
        int buttonsBottom = activeButtonsTopY + BUTTON_HEIGHT + BUTTON_GAP + BUTTON_HEIGHT;
        // Assuming a 9 px line height and one progress line: description 83, progress 104, content
        // bottom 114, buttons 130 to 176, so the panel is 190 px tall.
        panelHeight = Math.min(height - 8, buttonsBottom + PANEL_BOTTOM_PADDING);
        panelY = (height - panelHeight) / 2;

        int buttonX = panelX + (panelWidth - BUTTON_WIDTH) / 2;
        // Offsets become screen coordinates only here, once panelY is known.
        int submitY = panelY + activeButtonsTopY;
        int abandonY = submitY + BUTTON_HEIGHT + BUTTON_GAP;

        // Only sends the request; the progress lines were computed in init and change only when
        // init runs again.
        addRenderableWidget(Button.builder(Component.literal("Сдать предметы"),
                btn -> PacketDistributor.sendToServer(new SubmitJobItemsPayload()))
                .bounds(buttonX, submitY, BUTTON_WIDTH, BUTTON_HEIGHT).build());

        addRenderableWidget(Button.builder(Component.literal("§cОтказаться от задания"),
                btn -> {
            // The cache is cleared locally so that the rebuild picks the list view without waiting
            // for the server.
            PacketDistributor.sendToServer(new AbandonJobPayload());
            ClientJobCache.setStatus(null, 0);
            rebuild();
        }).bounds(buttonX, abandonY, BUTTON_WIDTH, BUTTON_HEIGHT).build());
    }

    /**
     * Falls back to the bare "3/10" form when "Прогресс: 3 / 10" is wider than maxWidth.
     * font.split in the caller still wraps whatever is returned.
     */
    private String buildProgressText(JobType type, int progress, int maxWidth) {
        String full = "Прогресс: " + progress + " / " + type.getTargetCount();
        if (font.width(full) <= maxWidth) {
            return full;
        }
        return progress + "/" + type.getTargetCount();
    }

    /**
     * The cache is set with zero progress, so the rebuild switches straight to the active view.
     */
    private void onJobSelected(JobType type) {
        PacketDistributor.sendToServer(new SelectJobPayload(type.getId()));
        ClientJobCache.setStatus(type.getId(), 0);
        rebuild();
    }

    /**
     * init adds widgets without removing the old ones, so clearing first stops the old view's
     * buttons from staying on screen.
     */
    private void rebuild() {
        clearWidgets();
        init();
    }

    @Override
    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // не рисуем стандартный фон
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.fill(0, 0, width, height, COLOR_BG);
        graphics.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight,
                COLOR_PANEL_TOP, COLOR_PANEL_BOTTOM);
        drawBorder(graphics, panelX, panelY, panelWidth, panelHeight, COLOR_PANEL_BORDER);

        // The title is drawn in upper case above either view.
        drawCenteredShadow(graphics, title.getString().toUpperCase(), width / 2, panelY + 10, COLOR_GOLD);

        String activeJobId = ClientJobCache.getActiveJobId();
        // Read again every frame, so the header text follows the cache even before init rebuilds
        // the widgets.
        if (activeJobId != null) {
            renderActiveJobInfo(graphics, activeJobId);
        } else {
            drawCenteredShadow(graphics, "Выберите профессию", width / 2, panelY + 26, COLOR_MUTED);
        }

        super.render(graphics, mouseX, mouseY, partialTick);
    }

    private void renderActiveJobInfo(GuiGraphics graphics, String activeJobId) {
        JobType type = JobType.byId(activeJobId);
        // For an unknown id only the title is drawn, while the two buttons added by init remain.
        if (type == null) {
            return;
        }

        int iconX = panelX + panelWidth / 2 - ICON_SIZE / 2;
        int iconY = panelY + activeIconY;
        PoseStack pose = graphics.pose();
        // push and pop keep the translation and the scale from affecting anything drawn
        // afterwards.
        pose.pushPose();
        pose.translate(iconX, iconY, 0);
        // Translating first and then scaling by 24 / 16 = 1.5 turns the 16 px item into a 24 px
        // icon whose corner lands at iconX, iconY.
        pose.scale(ICON_SIZE / 16.0F, ICON_SIZE / 16.0F, 1.0F);
        graphics.renderItem(new ItemStack(type.getIcon()), 0, 0);
        pose.popPose();

        drawCenteredShadow(graphics, type.getDisplayName(), width / 2, panelY + activeNameY, COLOR_ACCENT);
        drawCenteredShadow(graphics, type.getDescription(), width / 2, panelY + activeDescY, COLOR_MUTED);

        int lineY = panelY + activeProgressStartY;
        for (FormattedCharSequence line : activeProgressLines) {
            // Lines are spaced by PROGRESS_LINE_HEIGHT, matching the height reserved for them in
            // init.
            graphics.drawCenteredString(font, line, width / 2, lineY, COLOR_GOLD);
            lineY += PROGRESS_LINE_HEIGHT;
        }
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

    private void drawCenteredShadow(GuiGraphics graphics, String text, int cx, int y, int color) {
        graphics.drawString(font, text, cx - font.width(text) / 2, y, color, true);
    }

    /**
     * Four 1 px fills draw the top, bottom, left and right edges.
     */
    private void drawBorder(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.fill(x, y, x + w, y + 1, color);
        graphics.fill(x, y + h - 1, x + w, y + h, color);
        graphics.fill(x, y, x + 1, y + h, color);
        graphics.fill(x + w - 1, y, x + w, y + h, color);
    }
}
