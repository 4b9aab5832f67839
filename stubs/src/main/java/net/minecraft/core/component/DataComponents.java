/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.core.component;

import com.mojang.authlib.GameProfile;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ResolvableProfile;

public final class DataComponents {
    public static final Map<String, DataComponentType<?>> BY_ID = new LinkedHashMap<>();

    public static final DataComponentType<CustomData> CUSTOM_DATA = register("minecraft:custom_data",
            data -> data.copyTag(), tag -> CustomData.of((CompoundTag) tag));

    public static final DataComponentType<PotionContents> POTION_CONTENTS = register("minecraft:potion_contents", contents -> {
        CompoundTag tag = new CompoundTag();
        contents.potion().ifPresent(potion -> tag.putString("potion", potion.value().name()));
        return tag;
    }, tag -> new PotionContents(Optional.ofNullable(Potions.byName(((CompoundTag) tag).getString("potion")))));

    /**
     * Both id and name are written and required on read, where the game's profile component allows
     * either alone and also keeps properties.
     */
    public static final DataComponentType<ResolvableProfile> PROFILE = register("minecraft:profile", profile -> {
        CompoundTag tag = new CompoundTag();
        tag.putUUID("id", profile.gameProfile().getId());
        tag.putString("name", profile.gameProfile().getName());
        return tag;
    }, tag -> new ResolvableProfile(new GameProfile(((CompoundTag) tag).getUUID("id"), ((CompoundTag) tag).getString("name"))));

    private DataComponents() {
    }

    private static <T> DataComponentType<T> register(String id, Function<T, Tag> toTag, Function<Tag, T> fromTag) {
        DataComponentType<T> type = new DataComponentType<>(id, toTag, fromTag);
        BY_ID.put(id, type);
        return type;
    }
}
