/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/** The items coinsmod names and those the stand-in's recipe file makes. */
public final class Items {
    public static final Item AIR = register("air", 64);
    /**
     * The block items listed here are plain Items in this stub, with no block behind them, unlike
     * the game, where they are BlockItems that place their block.
     */
    public static final Item COBBLESTONE = register("cobblestone", 64);
    public static final Item OAK_LOG = register("oak_log", 64);
    public static final Item OAK_PLANKS = register("oak_planks", 64);
    public static final Item STICK = register("stick", 64);
    public static final Item TORCH = register("torch", 64);
    public static final Item RAIL = register("rail", 64);
    public static final Item WHEAT = register("wheat", 64);
    public static final Item BREAD = register("bread", 64);
    public static final Item COD = register("cod", 64);
    public static final Item SALMON = register("salmon", 64);
    public static final Item TROPICAL_FISH = register("tropical_fish", 64);
    public static final Item PUFFERFISH = register("pufferfish", 64);
    public static final Item IRON_INGOT = register("iron_ingot", 64);
    public static final Item IRON_BLOCK = register("iron_block", 64);
    public static final Item IRON_SWORD = register("iron_sword", 1);
    public static final Item IRON_PICKAXE = register("iron_pickaxe", 1);
    public static final Item SHIELD = register("shield", 1);
    public static final Item BUCKET = register("bucket", 16);
    public static final Item POTION = register("potion", 1);
    public static final Item CHEST = register("chest", 64);
    public static final Item BARREL = register("barrel", 64);
    public static final Item HAY_BLOCK = register("hay_block", 64);
    public static final Item PLAYER_HEAD = register("player_head", 64);
    public static final Item BARRIER = register("barrier", 64);

    private Items() {
    }

    private static Item register(String path, int maxStackSize) {
        return register(ResourceLocation.parse(path), maxStackSize);
    }

    /** Also how another mod's item (a test's own) enters the registry. */
    public static Item register(ResourceLocation id, int maxStackSize) {
        return BuiltInRegistries.ITEM.register(id, new Item(maxStackSize));
    }
}
