/* Stand-in for NeoForge 21.1 and FML: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

/** The 36 main slots of a player's inventory. */
public class PlayerMainInvWrapper implements IItemHandler {
    private final Inventory inventory;

    public PlayerMainInvWrapper(Inventory inventory) {
        this.inventory = inventory;
    }

    @Override public int getSlots() { return Inventory.INVENTORY_SIZE; }
    @Override public ItemStack getStackInSlot(int slot) { return inventory.getItem(slot); }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        ItemStack current = inventory.getItem(slot);
        if (!current.isEmpty() && !ItemStack.isSameItemSameComponents(current, stack)) return stack;
        // The room in a slot is bounded only by the stack's own max size, with no per-slot limit
        // as the library's wrapper also applies.
        int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - current.getCount());
        if (moved <= 0) return stack;
        if (!simulate) {
            ItemStack placed = stack.copy();
            placed.setCount(current.getCount() + moved);
            inventory.setItem(slot, placed);
        }
        ItemStack rest = stack.copy();
        rest.shrink(moved);
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }
}
