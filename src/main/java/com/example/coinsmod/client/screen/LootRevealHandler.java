/*
 * Switches the client to a LootRevealScreen for the given box, reward and stacks, then spawns
 * twenty happy-villager particles around the player. Nothing happens without a player, and the
 * particles are skipped when there is no level.
 */
package com.example.coinsmod.client.screen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

/**
 * Утилита для запуска анимации открытия кейса: открывает экран награды
 * и выпускает частицы вокруг игрока.
 */
public final class LootRevealHandler {
    private LootRevealHandler() {
    }

    public static void playReveal(String lootBoxId, String rewardId, List<ItemStack> stacks) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        mc.setScreen(new LootRevealScreen(lootBoxId, rewardId, stacks));

        Vec3 pos = mc.player.position();
        if (mc.level != null) {
            for (int i = 0; i < 20; i++) {
                // Each particle lands within ±0.6 blocks of the player on x and z, between 0 and
                // 1.5 blocks up on y, and drifts slowly upward.
                double dx = (mc.player.getRandom().nextDouble() - 0.5) * 1.2;
                double dy = mc.player.getRandom().nextDouble() * 1.5;
                double dz = (mc.player.getRandom().nextDouble() - 0.5) * 1.2;
                mc.level.addParticle(ParticleTypes.HAPPY_VILLAGER,
                        pos.x + dx,
                        pos.y + dy,
                        pos.z + dz,
                        0.0D,
                        0.05D,
                        0.0D);
            }
        }
    }
}
