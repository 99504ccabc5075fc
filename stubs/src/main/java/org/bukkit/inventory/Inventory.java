/* Stand-in for Bukkit's org.bukkit.inventory.Inventory (the host API), written for myRPG's callers. */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

public interface Inventory {
	int getSize();

	InventoryType getType();

	InventoryHolder getHolder();

	/** The stack in the slot, or null when the slot is empty. */
	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	/** Adds copies of the stacks, filling similar stacks first; answers what did not fit, by argument index. */
	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	/** The first empty slot, or -1. */
	int firstEmpty();

	/** True when the stacks of the material add up to at least amount. */
	boolean contains(Material material, int amount);

	boolean containsAtLeast(ItemStack item, int amount);

	/** Empties every slot holding the material. */
	void remove(Material material);

	void clear();

	void clear(int index);
}
