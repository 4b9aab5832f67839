/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public final class ItemHandlerHelper {
    private ItemHandlerHelper() {
    }

    /** Fills the slots holding the same item first, then empty ones; returns what did not fit. */
    public static ItemStack insertItemStacked(IItemHandler inventory, ItemStack stack, boolean simulate) {
        ItemStack rest = stack;
        for (int pass = 0; pass < 2 && !rest.isEmpty(); pass++) {
            for (int i = 0; i < inventory.getSlots() && !rest.isEmpty(); i++) {
                ItemStack slot = inventory.getStackInSlot(i);
                boolean match = pass == 0 ? !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, rest) : slot.isEmpty();
                if (match) rest = inventory.insertItem(i, rest, simulate);
            }
        }
        return rest;
    }
}
