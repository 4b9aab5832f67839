/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    /** Where the chat lines a player receives go: the host prints them. */
    public static BiConsumer<Player, Component> chatListener = (player, message) -> { };

    private final GameProfile profile;
    private final Inventory inventory = new Inventory();

    protected Player(Level level, GameProfile profile) {
        super(level, profile.getId());
        this.profile = profile;
    }

    @Override public EntityType<?> getType() { return EntityType.PLAYER; }

    public GameProfile getGameProfile() { return profile; }
    public String getScoreboardName() { return profile.getName(); }
    public Inventory getInventory() { return inventory; }

    public ItemStack getMainHandItem() { return inventory.getSelected(); }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : 40, stack);
    }

    /** Throws the stack into the world beside the player. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // The entity gets a copy and the caller's stack is zeroed; the game hands over the stack
        // itself.
        ItemEntity entity = new ItemEntity(level(), getX(), getY(), getZ(), stack.copy());
        level().addFreshEntity(entity);
        stack.setCount(0);
        return entity;
    }

    public void sendSystemMessage(Component message) {
        chatListener.accept(this, message);
    }

    /**
     * Overlay is ignored: action-bar text goes to chat like any message.
     */
    public void displayClientMessage(Component message, boolean overlay) {
        chatListener.accept(this, message);
    }
}
