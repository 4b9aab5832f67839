/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class Potions {
    private static final Map<String, Holder<Potion>> BY_NAME = new HashMap<>();

    public static final Holder<Potion> WATER = register("water");
    public static final Holder<Potion> MUNDANE = register("mundane");
    public static final Holder<Potion> AWKWARD = register("awkward");
    public static final Holder<Potion> HEALING = register("healing");
    public static final Holder<Potion> SWIFTNESS = register("swiftness");

    private Potions() {
    }

    private static Holder<Potion> register(String path) {
        String name = ResourceLocation.parse(path).toString();
        Holder<Potion> holder = Holder.direct(new Potion(name));
        BY_NAME.put(name, holder);
        return holder;
    }

    /** The registered holder for an id, so that holders compare by identity as in the game; null if unknown. */
    public static Holder<Potion> byName(String id) {
        return id.isEmpty() ? null : BY_NAME.get(ResourceLocation.parse(id).toString());
    }
}
