/*
 * Wires the economy mod into the NeoForge lifecycle. The constructor registers data attachments,
 * capabilities and network payloads on the mod bus, then hooks game-bus events. At server start it
 * rebuilds the craftable-item list and loads shop and pending-earnings storage, and at server stop
 * it writes both back. Commands are added whenever a dispatcher is built, and each joining player
 * gets a colored greeting plus a short command guide.
 */
package com.example.coinsmod;

import com.example.coinsmod.capability.ModAttachments;
import com.example.coinsmod.capability.ModCapabilities;
import com.example.coinsmod.command.BountyCommand;
import com.example.coinsmod.command.CaseCommand;
import com.example.coinsmod.command.CoinsCommand;
import com.example.coinsmod.command.JobCommand;
import com.example.coinsmod.command.SellCommand;
import com.example.coinsmod.command.ShopCommand;
import com.example.coinsmod.lootbox.CraftableItemsRegistry;
import com.example.coinsmod.network.ModNetworking;
import com.example.coinsmod.shop.PendingEarnings;
import com.example.coinsmod.shop.ShopStorage;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.TextColor;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(CoinsMod.MODID)
public class CoinsMod {
    public static final String MODID = "coinsmod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    /**
     * The loader passes the mod's own event bus. Registration-time listeners go there, while
     * server and player events go to the global NeoForge.EVENT_BUS; a listener added to the wrong
     * bus never fires.
     */
    public CoinsMod(IEventBus modBus) {
        ModAttachments.register(modBus);
        ModCapabilities.register(modBus);
        modBus.addListener(this::commonSetup);
        // The listener's event type is taken from the parameter of ModNetworking.register.
        modBus.addListener(ModNetworking::register);

        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        NeoForge.EVENT_BUS.addListener(this::onServerStarting);
        NeoForge.EVENT_BUS.addListener(this::onServerStopping);

        NeoForge.EVENT_BUS.addListener(this::onPlayerLoggedIn);
    }

    private void commonSetup(FMLCommonSetupEvent event) {
        LOGGER.info("CoinsMod: инициализация экономики/лутбоксов завершена.");
    }

    /**
     * Fires each time a command dispatcher is built, so every command class adds its tree to the
     * fresh dispatcher passed here.
     */
    private void onRegisterCommands(RegisterCommandsEvent event) {
        CoinsCommand.register(event.getDispatcher());
        CaseCommand.register(event.getDispatcher());
        JobCommand.register(event.getDispatcher());
        BountyCommand.register(event.getDispatcher());
        ShopCommand.register(event.getDispatcher());
        SellCommand.register(event.getDispatcher());
    }

    private void onServerStarting(ServerStartingEvent event) {
        // The craftable list is rebuilt first, then both stores are loaded, so commands run after
        // startup see saved data.
        CraftableItemsRegistry.refresh(event.getServer());
        ShopStorage.load(event.getServer());
        PendingEarnings.load(event.getServer());
        LOGGER.info("CoinsMod: готов. Лут кейсов берётся из крафтовых предметов полного реестра ITEM.");
    }

    private void onServerStopping(ServerStoppingEvent event) {
        // Both stores are written here so the state loaded in onServerStarting survives a restart.
        ShopStorage.saveSync();
        PendingEarnings.saveSync();
    }

    private void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        // Only a server-side player is messaged; the pattern also binds sp for reading its
        // scoreboard name.
        if (event.getEntity() instanceof ServerPlayer sp) {
            // Empty root that the help lines are appended to, with newline literals between them,
            // so the guide arrives as one multi-line chat message.
            MutableComponent msg = Component.literal("");
            Component welcomeMessage = Component.literal("Добро пожаловать, ")
                            .withStyle(ChatFormatting.GOLD)
                            .append(Component.literal(sp.getScoreboardName()).withStyle(ChatFormatting.YELLOW, ChatFormatting.BOLD))
                            .append(Component.literal("!").withStyle(ChatFormatting.GOLD));
            msg.append(Component.literal("не нашли нужную информацию, заходите на сайт https://server.example/wiki").withStyle(s -> s.withColor(ChatFormatting.WHITE)));
            msg.append(Component.literal("\n"));
            msg.append(Component.literal("/shop — открыть магазин.").withStyle(s -> s.withColor(TextColor.fromRgb(0x55FFFF))));
            msg.append(Component.literal("\n"));
            msg.append(Component.literal("/sell — продать вещи.").withStyle(s -> s.withColor(TextColor.fromRgb(0x00AA00))));
            msg.append(Component.literal("\n"));
            msg.append(Component.literal("/job — начать работу.").withStyle(s -> s.withColor(TextColor.fromRgb(0xD8B7FF))));
            msg.append(Component.literal("\n"));
            msg.append(Component.literal("/bounty — просмотреть и выставить награду за голову игрока.").withStyle(s -> s.withColor(TextColor.fromRgb(0xFF5555))));
            msg.append(Component.literal("\n"));
            msg.append(Component.literal("/case — открыть кейс.").withStyle(s -> s.withColor(TextColor.fromRgb(0xFF8800))));
            msg.append(Component.literal("\n"));
            msg.append(Component.literal("/send — отправить деньги игроку.").withStyle(s -> s.withColor(ChatFormatting.GREEN)));
            // The greeting goes out before the guide, as a separate message.
            sp.sendSystemMessage(welcomeMessage);
            sp.sendSystemMessage(msg);
        }
    }
}
