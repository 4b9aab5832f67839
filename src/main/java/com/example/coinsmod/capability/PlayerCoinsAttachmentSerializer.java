/*
 * Bridges PlayerCoins to the NeoForge attachment save format by delegating to its own NBT methods.
 * Reading always builds a new PlayerCoins and fills it from the tag.
 */
package com.example.coinsmod.capability;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.neoforge.attachment.IAttachmentHolder;
import net.neoforged.neoforge.attachment.IAttachmentSerializer;

public class PlayerCoinsAttachmentSerializer implements IAttachmentSerializer<CompoundTag, PlayerCoins> {

    @Override
    public PlayerCoins read(IAttachmentHolder holder, CompoundTag tag, HolderLookup.Provider provider) {
        PlayerCoins coins = new PlayerCoins();
        coins.deserializeNBT(tag);
        return coins;
    }

    @Override
    public CompoundTag write(PlayerCoins attachment, HolderLookup.Provider provider) {
        return attachment.serializeNBT();
    }
}
