/*
 * Stand-in host: does NeoForge's and the game's part for coinsmod and no more. It loads the mod as
 * the loader would, runs a client with an integrated server in a world folder, and plays it from
 * typed lines. Not part of the mod.
 */
package standin;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.scores.PlayerTeam;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Host {
    /** The mods are loaded once per process, as at a game's launch; worlds open and close after that. */
    private static IEventBus modBus;

    private final PrintStream out;
    private final MinecraftServer server;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Minecraft minecraft = Minecraft.getInstance();
    private boolean running = true;

    /** Starts the world in the folder the setting coinsmod.world names (default run/world) and reads lines until stop. */
    public static void main(String[] args) throws Exception {
        Host host = new Host(Path.of(System.getProperty("coinsmod.world", "run/world")), System.out);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; host.running && (line = in.readLine()) != null; ) {
            host.run(line);
        }
        if (host.running) host.run("stop");
        System.exit(0);
    }

    public Host(Path worldFolder, PrintStream out) throws Exception {
        loadMods();
        this.out = out;
        Player.chatListener = (player, message) -> {
            for (String line : ChatFormatting.stripFormatting(message.getString()).split("\n")) {
                out.println("[" + player.getGameProfile().getName() + "] " + line);
            }
        };
        server = new MinecraftServer(worldFolder);
        minecraft.setSingleplayerServer(server);
        minecraft.player = null;
        minecraft.screen = null;
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    public MinecraftServer server() { return server; }

    /**
     * Finds the mods through their META-INF/neoforge.mods.toml, registers their
     * {@code @EventBusSubscriber} classes on the bus and side they name, constructs each {@code @Mod}
     * class with the mod bus, then fires the mod-bus setup events.
     */
    private static synchronized void loadMods() throws Exception {
        if (modBus != null) return;
        FMLEnvironment.dist = Dist.CLIENT;
        // One bus is shared by every mod found, whereas FML gives each mod its own mod bus.
        modBus = BusBuilder.builder().markerType(IModBusEvent.class).allowPerPhasePost().build();
        ModList.get().add("minecraft");
        ModList.get().add("neoforge");
        List<Class<?>> mods = new ArrayList<>();
        for (URL toml : Collections.list(Host.class.getClassLoader().getResources("META-INF/neoforge.mods.toml"))) {
            String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
            // Mod ids come from a regex over lines starting with modId, not from a TOML parser, so
            // an id is read only when it sits in double quotes on that line.
            text.lines().map(String::trim).filter(line -> line.startsWith("modId"))
                    .forEach(line -> ModList.get().add(line.replaceAll(".*=\\s*\"(.*)\"", "$1")));
            for (Class<?> type : classesBeside(toml)) {
                if (type.isAnnotationPresent(Mod.class)) mods.add(type);
                EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
                if (subscriber != null && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                    (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
                }
            }
        }
        for (Class<?> mod : mods) {
            // Only a public constructor taking just the IEventBus is used, whereas FML also
            // accepts constructors that take the mod container or the dist, or no arguments.
            mod.getConstructor(IEventBus.class).newInstance(modBus);
        }
        // Only the attachment-type registry gets a RegisterEvent, so a DeferredRegister for any
        // other registry is never filled and its holders throw on get.
        modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
        modBus.post(new RegisterCapabilitiesEvent());
        modBus.post(new RegisterPayloadHandlersEvent());
        modBus.post(new FMLCommonSetupEvent());
    }

    /** The classes of the folder or jar that holds the given mods.toml, loaded without initialising them. */
    private static List<Class<?>> classesBeside(URL toml) throws Exception {
        Path root = "jar".equals(toml.getProtocol())
                ? FileSystems.newFileSystem(URI.create(toml.toString().substring(0, toml.toString().indexOf("!/"))), Map.of()).getPath("/")
                : Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace('/', '.').replace('\\', '.');
                if (name.endsWith("module-info.class")) continue;
                classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, Host.class.getClassLoader()));
            }
        }
        return classes;
    }

    /** Runs one console line; what it shows goes to the output. */
    public void run(String line) {
        String[] words = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "" -> { }
                case "join" -> join(words[1], words.length > 2 && words[2].equals("op"));
                case "leave" -> leave(player(words[1]));
                case "give" -> give(line.trim().split(" +", 5));
                case "inv" -> inventory(player(words[1]));
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "kill" -> kill(player(words[1]), words.length > 2 ? player(words[2]) : null);
                case "tab" -> tab();
                case "screen" -> screen();
                case "click" -> click(words);
                case "type" -> line.trim().substring(4).trim().chars().forEach(c -> screenOrFail().charTyped((char) c, 0));
                case "scroll" -> screenOrFail().mouseScrolled(Minecraft.GUI_WIDTH / 2.0, Minecraft.GUI_HEIGHT / 2.0, 0, Double.parseDouble(words[1]));
                case "esc" -> screenOrFail().keyPressed(256, 0, 0);
                case "stop" -> stop();
                default -> {
                    if (words.length < 2 || !words[1].startsWith("/")) throw new IllegalArgumentException("unknown line: " + line);
                    command(player(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
                }
            }
        } catch (Exception e) {
            out.println("! " + e);
            e.printStackTrace();
        }
    }

    private ServerPlayer player(String name) {
        ServerPlayer player = server.getPlayerList().getPlayerByName(name);
        if (player == null) throw new IllegalArgumentException("no player online named " + name);
        return player;
    }

    private Screen screenOrFail() {
        if (minecraft.screen == null) throw new IllegalStateException("no screen is open");
        return minecraft.screen;
    }

    /** An offline-mode player: the UUID comes from the name; the first to join is the client's own. */
    private void join(String name, boolean op) {
        if (server.getPlayerList().getPlayerByName(name) != null) throw new IllegalArgumentException(name + " is online already");
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        ServerPlayer player = new ServerPlayer(server, new GameProfile(id, name), op ? 4 : 0);
        if (minecraft.player == null) minecraft.player = new LocalPlayer(minecraft.level, player.getGameProfile());
        server.getPlayerList().placeNewPlayer(player);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void leave(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        server.getPlayerList().remove(player);
        if (minecraft.player != null && minecraft.player.getUUID().equals(player.getUUID())) {
            minecraft.setScreen(null);
            minecraft.player = null;
        }
    }

    private void command(ServerPlayer player, String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(player));
        } catch (CommandSyntaxException e) {
            player.sendSystemMessage(Component.literal(e.getMessage()).withStyle(ChatFormatting.RED));
        }
    }

    /** give NAME ITEM [COUNT] [COMPONENTS-SNBT]: what does not fit is dropped beside the player. */
    private void give(String[] words) throws CommandSyntaxException {
        ServerPlayer player = player(words[1]);
        CompoundTag tag = new CompoundTag();
        tag.putString("id", words[2]);
        tag.putInt("count", words.length > 3 ? Integer.parseInt(words[3]) : 1);
        if (words.length > 4) tag.put("components", TagParser.parseTag(words[4]));
        ItemStack stack = ItemStack.CODEC.parse(NbtOps.INSTANCE, tag).result()
                .orElseThrow(() -> new IllegalArgumentException("unknown item " + words[2]));
        player.getInventory().add(stack);
        if (!stack.isEmpty()) player.drop(stack, false);
    }

    private void inventory(ServerPlayer player) {
        out.println("inv " + player.getGameProfile().getName());
        for (int slot = 0; slot < player.getInventory().getContainerSize(); slot++) {
            ItemStack stack = player.getInventory().getItem(slot);
            if (!stack.isEmpty()) out.println("  slot " + slot + ": " + stack);
        }
        for (Entity entity : player.level().getEntities()) {
            if (entity instanceof ItemEntity item) out.println("  dropped: " + item.getItem());
        }
    }

    /** Each game tick: the clock, every player's tick, the server's tick, then the client screen's. */
    private void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Only the Post tick events are posted, so listeners for PlayerTickEvent.Pre or
            // ServerTickEvent.Pre never run.
            server.overworld().tickTime();
            for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) {
                NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(player));
            }
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
            if (minecraft.screen != null) minecraft.screen.tick();
        }
    }

    /** A death, then the respawn, which keeps only the attachments copied on death. */
    private void kill(ServerPlayer victim, ServerPlayer killer) {
        // The result of the cancelable LivingDeathEvent is ignored, and no PlayerEvent.Clone or
        // respawn event is posted before the attachments are carried over.
        NeoForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
        victim.keepAttachmentsCopiedOnDeath();
    }

    private void tab() {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            String name = player.getGameProfile().getName();
            PlayerTeam team = server.getScoreboard().getPlayersTeam(name);
            out.println("tab " + name + (team == null ? "" : ChatFormatting.stripFormatting(team.getPlayerSuffix().getString())));
        }
    }

    /** The open screen: its widgets (bounds, label, active), then the text and items it draws. */
    private void screen() {
        Screen screen = minecraft.screen;
        if (screen == null) {
            out.println("screen none");
            return;
        }
        out.println("screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\"");
        for (AbstractWidget widget : screen.children()) {
            out.println("  widget " + widget.getClass().getSimpleName() + " " + widget.getX() + "," + widget.getY() + " "
                    + widget.getWidth() + "x" + widget.getHeight() + " \"" + ChatFormatting.stripFormatting(widget.getMessage().getString())
                    + "\"" + (widget.active ? "" : " inactive"));
        }
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, -1, -1, 0);
        graphics.drawn().forEach(drawn -> out.println("  " + drawn));
    }

    /** click X Y [right] [shift] */
    private void click(String[] words) {
        List<String> flags = Arrays.asList(words).subList(3, words.length);
        Screen.shiftDown = flags.contains("shift");
        try {
            screenOrFail().mouseClicked(Double.parseDouble(words[1]), Double.parseDouble(words[2]), flags.contains("right") ? 1 : 0);
        } finally {
            Screen.shiftDown = false;
        }
    }

    /** The server stops: the stopping event, a save, every player logged out, then the level's saved data. */
    private void stop() {
        NeoForge.EVENT_BUS.post(new ServerStoppingEvent(server));
        server.getPlayerList().saveAll();
        for (ServerPlayer player : new ArrayList<>(server.getPlayerList().getPlayers())) {
            leave(player);
        }
        server.overworld().getDataStorage().save();
        minecraft.setSingleplayerServer(null);
        running = false;
        out.println("stopped");
    }
}
