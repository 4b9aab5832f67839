/*
 * Plays a case-opening animation and then asks the server to grant the reward. Hidden slots cycle
 * through random items from the reward, and one slot settles on its final stack every six ticks.
 * The constructor fills three lists from the given stacks: the fixed results, the per-slot
 * spinning display, and the pool the spin draws from. tick and render both work out the revealed
 * count from the same tick counter, so they always agree on which slots are shown. tick, onClose
 * and removed share one flag, so this screen sends the claim at most once.
 */
package com.example.coinsmod.client.screen;

import com.example.coinsmod.network.ClaimCaseRewardPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

@SuppressWarnings("null")
public class LootRevealScreen extends Screen {
    private static final int SLOT_SIZE = 44;
    private static final int SLOT_SPACING = 8;
    private static final int MAX_PER_ROW = 5;
    /**
     * One more slot is revealed every 6 ticks, so a 4-item reward is fully shown at tick 24.
     */
    private static final int TICKS_PER_SLOT_REVEAL = 6;
    private static final int SPIN_ITEM_CHANGE_INTERVAL = 2;

    private static final int COLOR_BG                  = 0xE0101014;
    private static final int COLOR_PANEL_TOP           = 0xE02A2418;
    private static final int COLOR_PANEL_BOTTOM        = 0xE0181410;
    private static final int COLOR_GOLD                = 0xFFF6C750;
    private static final int COLOR_GOLD_DIM            = 0xFFB8923A;
    private static final int COLOR_SLOT_SPINNING       = 0xB0242430;
    private static final int COLOR_SLOT_REVEALED_TOP   = 0xE0403018;
    private static final int COLOR_SLOT_REVEALED_BOTTOM= 0xE0201808;
    private static final int COLOR_MUTED               = 0xFFA0A0AE;

    private final String lootBoxId;
    private final String rewardId;
    /**
     * These are copies of the caller's stacks, held in an unmodifiable list from toList, so later
     * changes to the caller's stacks do not alter what is revealed.
     */
    private final List<ItemStack> finalStacks;
    /**
     * Starts equal to the final stacks so hidden slots show an item before the first spin step;
     * only indices at or past the revealed count are ever overwritten.
     */
    private final List<ItemStack> spinDisplay;
    /**
     * The spin draws only from this reward's own items.
     */
    private final List<ItemStack> randomPool;

    private int ticksAlive = 0;
    /**
     * Set by whichever of tick, onClose or removed sends the claim first; the others then skip
     * sending.
     */
    private boolean rewardClaimSent = false;

    private final Random random = new Random();

    public LootRevealScreen(String lootBoxId, String rewardId, List<ItemStack> finalStacks) {
        super(Component.literal("Открытие кейса"));
        this.lootBoxId = lootBoxId;
        this.rewardId = rewardId;
        this.finalStacks = finalStacks.stream().map(ItemStack::copy).toList();
        this.spinDisplay = new ArrayList<>(this.finalStacks);
        this.randomPool = new ArrayList<>(this.finalStacks);
    }

    @Override
    public void tick() {
        super.tick();
        ticksAlive++;

        // For example, ticksAlive 13 gives 13 / 6 = 2, so slots 0 and 1 are revealed; the min caps
        // it at the list size.
        int revealedCount = Math.min(finalStacks.size(), ticksAlive / TICKS_PER_SLOT_REVEAL);
        // Runs on every second tick; the isEmpty check keeps nextInt from being called with 0,
        // which throws.
        if (ticksAlive % SPIN_ITEM_CHANGE_INTERVAL == 0 && !randomPool.isEmpty()) {
            for (int i = revealedCount; i < spinDisplay.size(); i++) {
                // Each hidden slot gets its own copy, so no two slots share one stack instance.
                spinDisplay.set(i, randomPool.get(random.nextInt(randomPool.size())).copy());
            }
        }

        // With an empty reward, revealedCount 0 already equals the size, so the claim goes out on
        // the first tick.
        if (revealedCount >= finalStacks.size() && !rewardClaimSent) {
            rewardClaimSent = true;
            PacketDistributor.sendToServer(new ClaimCaseRewardPayload(rewardId));
        }
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTicks) {
        g.fill(0, 0, this.width, this.height, COLOR_BG);

        int count = finalStacks.size();
        // Between 1 and 5 columns; an empty list still gets 1 column and 0 rows.
        int columns = Math.min(MAX_PER_ROW, Math.max(1, count));
        int rows = (int) Math.ceil(count / (double) columns);
        // Screen width minus 50, split per column and clamped to 32..44; width 300 with 5 columns
        // gives 250 / 5 = 50, capped to 44.
        int slotSize = Math.min(SLOT_SIZE, Math.max(32, (this.width - 50) / Math.max(1, columns)));
        // A sixth of the slot size clamped to 4..8; 44 / 6 = 7.
        int slotSpacing = Math.min(SLOT_SPACING, Math.max(4, slotSize / 6));
        int gridWidth = columns * slotSize + (columns - 1) * slotSpacing;
        int gridHeight = rows * slotSize + (rows - 1) * slotSpacing;
        int panelPadding = 20;

        int panelWidth = Math.min(this.width - 12, gridWidth + panelPadding * 2);
        // The extra 30 leaves room for the title and the hint line; on small screens the panel is
        // capped 12 pixels short of the screen and may be smaller than the grid.
        int panelHeight = Math.min(this.height - 12, gridHeight + panelPadding * 2 + 30);
        int panelX = (this.width - panelWidth) / 2;
        int panelY = (this.height - panelHeight) / 2;

        g.fillGradient(panelX, panelY, panelX + panelWidth, panelY + panelHeight,
                COLOR_PANEL_TOP, COLOR_PANEL_BOTTOM);
        drawBorder(g, panelX, panelY, panelWidth, panelHeight, COLOR_GOLD_DIM);

        drawCenteredShadow(g, this.title.getString().toUpperCase(), this.width / 2, panelY + 10, COLOR_GOLD);

        int gridStartX = panelX + (panelWidth - gridWidth) / 2;
        int gridStartY = panelY + panelPadding + 14;
        int revealedCount = Math.min(count, ticksAlive / TICKS_PER_SLOT_REVEAL);

        for (int i = 0; i < count; i++) {
            int col = i % columns;
            int row = i / columns;
            int x = gridStartX + col * (slotSize + slotSpacing);
            int y = gridStartY + row * (slotSize + slotSpacing);
            boolean revealed = i < revealedCount;
            // The newest revealed slot gets a white border; once all are revealed the last slot
            // keeps it.
            boolean justRevealed = (i == revealedCount - 1);

            if (revealed) {
                g.fillGradient(x, y, x + slotSize, y + slotSize,
                        COLOR_SLOT_REVEALED_TOP, COLOR_SLOT_REVEALED_BOTTOM);
                drawBorder(g, x, y, slotSize, slotSize, justRevealed ? 0xFFFFFFFF : COLOR_GOLD);
            } else {
                g.fill(x, y, x + slotSize, y + slotSize, COLOR_SLOT_SPINNING);
                drawBorder(g, x, y, slotSize, slotSize, 0xFF3A3A46);
            }

            ItemStack displayStack = revealed ? finalStacks.get(i) : spinDisplay.get(i);
            // Item icons are 16 pixels, so subtracting 8 centres them in the slot.
            int iconX = x + slotSize / 2 - 8;
            int iconY = y + slotSize / 2 - 8;
            g.renderItem(displayStack, iconX, iconY);
            g.renderItemDecorations(font, displayStack, iconX, iconY);
        }

        // Places the hint 10 pixels under the grid, but no lower than 16 pixels above the panel's
        // bottom.
        int hintY = Math.min(panelY + panelHeight - 16, gridStartY + gridHeight + 10);
        if (revealedCount >= count) {
            drawCenteredShadow(g, "Награда выдана. Нажмите ESC, чтобы закрыть",
                    this.width / 2, hintY, COLOR_GOLD);
        } else {
            drawCenteredShadow(g, "Раскрываем содержимое кейса...",
                    this.width / 2, hintY, COLOR_MUTED);
        }

        super.render(g, mouseX, mouseY, partialTicks);
    }

    private void drawCenteredShadow(GuiGraphics g, String text, int centerX, int y, int color) {
        g.drawString(font, text, centerX - font.width(text) / 2, y, color, true);
    }

    /**
     * With this empty, the only backdrop is the full-screen fill at the start of render.
     */
    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
    }

    /**
     * Draws a 1-pixel outline as four thin fills inside the given rectangle.
     */
    private void drawBorder(GuiGraphics g, int x, int y, int w, int h, int color) {
        g.fill(x, y, x + w, y + 1, color);
        g.fill(x, y + h - 1, x + w, y + h, color);
        g.fill(x, y, x + 1, y + h, color);
        g.fill(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this is open, so tick keeps advancing the animation.
        return false;
    }

    @Override
    public void onClose() {
        // Closing before the last slot is revealed still sends the claim.
        sendClaimIfNeeded();
        super.onClose();
    }

    @Override
    public void removed() {
        // Also covers the screen being replaced without onClose; the shared flag stops a second
        // send.
        sendClaimIfNeeded();
        super.removed();
    }

    private void sendClaimIfNeeded() {
        if (!rewardClaimSent) {
            rewardClaimSent = true;
            PacketDistributor.sendToServer(new ClaimCaseRewardPayload(rewardId));
        }
    }
}
