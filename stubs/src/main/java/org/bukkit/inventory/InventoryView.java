/* Stand-in for Bukkit's org.bukkit.inventory.InventoryView (the host API), written for myRPG's callers. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** An open window: the top inventory's slots come first in raw slot numbers, then the bottom's. */
public abstract class InventoryView {
	public abstract Inventory getTopInventory();

	public abstract Inventory getBottomInventory();

	public abstract HumanEntity getPlayer();

	public abstract InventoryType getType();

	public ItemStack getItem(int rawSlot) {
		int top = getTopInventory().getSize();
		if (rawSlot < top) {
			return getTopInventory().getItem(rawSlot);
		}
		return getBottomInventory().getItem(rawSlot - top);
	}

	public void setItem(int rawSlot, ItemStack item) {
		int top = getTopInventory().getSize();
		if (rawSlot < top) {
			getTopInventory().setItem(rawSlot, item);
		} else {
			getBottomInventory().setItem(rawSlot - top, item);
		}
	}
}
