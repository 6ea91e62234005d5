// Stand-in for Minecraft's ChestBlockEntity: 27 slots.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import net.minecraft.world.item.ItemStack;

public class ChestBlockEntity extends BlockEntity {
    private final ItemStack[] slots = new ItemStack[27];

    public ChestBlockEntity() { Arrays.fill(slots, ItemStack.f_41583_); }

    public int m_6643_() { return slots.length; }

    public ItemStack m_8020_(int slot) { return slots[slot]; }

    /**
     * Stores the stack as given; Minecraft also caps the count and marks the chest changed.
     */
    public void m_6836_(int slot, ItemStack stack) { slots[slot] = stack; }

    // Nothing is saved here.
    public void m_6596_() { }
}
