/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;
import net.neoforged.neoforge.capabilities.EntityCapability;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/** An entity at the world origin, holding NeoForge data attachments. */
public abstract class Entity implements IAttachmentHolder {
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();
    private final RandomSource random = RandomSource.create();
    private final UUID uuid;
    private final Level level;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public abstract EntityType<?> getType();

    public UUID getUUID() { return uuid; }
    public Level level() { return level; }
    public double getX() { return 0; }
    public double getY() { return 64; }
    public double getZ() { return 0; }
    public Vec3 position() { return new Vec3(getX(), getY(), getZ()); }
    public RandomSource getRandom() { return random; }

    /** The attachment, created from its default on first use. */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(AttachmentType<T> type) {
        return (T) attachments.computeIfAbsent(type, t -> type.createDefault());
    }

    public <T> T getCapability(EntityCapability<T, Void> capability) {
        return capability.getCapability(this, null);
    }

    /** The attachments that have a serializer, keyed by their registry id. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public CompoundTag saveAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((type, value) -> {
            IAttachmentSerializer serializer = type.serializer();
            // Serializers get an empty registry access; the game passes the entity's registries.
            Tag written = serializer == null ? null : serializer.write(value, RegistryAccess.EMPTY);
            if (written != null) tag.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), written);
        });
        return tag;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadAttachments(CompoundTag tag) {
        for (String id : tag.getAllKeys()) {
            // Unknown ids are skipped without a log; the game logs an error for each.
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.getOptional(ResourceLocation.parse(id)).orElse(null);
            if (type != null && type.serializer() != null) {
                attachments.put(type, ((IAttachmentSerializer) type.serializer()).read(this, tag.get(id), RegistryAccess.EMPTY));
            }
        }
    }

    /** What a death keeps: the respawned player starts again without the other attachments. */
    public void keepAttachmentsCopiedOnDeath() {
        // The game copies kept attachments onto the new player through each type's copy handler;
        // here the same entity keeps the same objects.
        attachments.keySet().removeIf(type -> !type.copyOnDeath());
    }
}
