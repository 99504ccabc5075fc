/* Stand-in for Bukkit's org.bukkit.inventory.InventoryHolder (the host API), written for myRPG's callers. */
package org.bukkit.inventory;

public interface InventoryHolder {
	Inventory getInventory();
}
