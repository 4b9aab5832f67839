/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

/** The client: its player, level, open screen and the integrated server it plays on. */
public class Minecraft {
    /** The GUI-scaled window size screens are laid out in. */
    public static final int GUI_WIDTH = 640;
    public static final int GUI_HEIGHT = 360;
    private static final Minecraft INSTANCE = new Minecraft();

    public final Font font = new Font();
    public LocalPlayer player;
    public Level level;
    public Screen screen;
    private MinecraftServer singleplayerServer;

    public static Minecraft getInstance() { return INSTANCE; }

    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }

    public void setSingleplayerServer(MinecraftServer server) {
        this.singleplayerServer = server;
        this.level = server == null ? null : new Level();
    }

    /** The old screen is told it is removed, the new one is laid out. */
    public void setScreen(Screen next) {
        Screen old = screen;
        screen = next;
        if (old != null) old.removed();
        if (next != null) next.init(this, GUI_WIDTH, GUI_HEIGHT);
    }
}
