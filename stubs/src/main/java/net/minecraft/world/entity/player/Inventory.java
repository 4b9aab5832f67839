/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar), then 4 armour slots and the offhand. */
public class Inventory {
    public static final int INVENTORY_SIZE = 36;
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }
    public ItemStack getItem(int slot) { return items[slot]; }
    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }
    public ItemStack getSelected() { return items[selected]; }

    /**
     * Puts the stack onto like stacks in the main slots, then into empty ones; the stack keeps
     * what did not fit. True when anything was taken.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int pass = 0; pass < 2 && !stack.isEmpty(); pass++) {
            for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
                ItemStack slot = items[i];
                boolean fits = pass == 0 ? !slot.isEmpty() && ItemStack.isSameItemSameComponents(slot, stack) : slot.isEmpty();
                if (!fits) continue;
                int moved = Math.min(stack.getCount(), stack.getMaxStackSize() - slot.getCount());
                if (moved <= 0) continue;
                if (slot.isEmpty()) {
                    slot = stack.copy();
                    slot.setCount(0);
                    items[i] = slot;
                }
                slot.grow(moved);
                stack.shrink(moved);
            }
        }
        return stack.getCount() < before;
    }
}
