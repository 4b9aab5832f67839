/* Stand-in for Minecraft 1.21.1: a plain replacement holding only the members coinsmod uses; not the real class. */
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerHelper;
import net.neoforged.neoforge.items.wrapper.PlayerMainInvWrapper;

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
        ItemStack rest = ItemHandlerHelper.insertItemStacked(new PlayerMainInvWrapper(this), stack, false);
        boolean taken = rest.getCount() < stack.getCount();
        stack.setCount(rest.getCount());
        return taken;
    }
}
