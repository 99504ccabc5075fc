/* Stand-in for Bukkit's org.bukkit.entity.HumanEntity (the host API), written for myRPG's callers. */
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Only some of the methods of Bukkit's HumanEntity are declared here.
 */
public interface HumanEntity extends LivingEntity, InventoryHolder {
	String getName();

	PlayerInventory getInventory();

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	InventoryView getOpenInventory();

	InventoryView openInventory(Inventory inventory);

	void openInventory(InventoryView inventory);

	void closeInventory();

	ItemStack getItemOnCursor();

	void setItemOnCursor(ItemStack item);

	boolean isOp();

	boolean hasPermission(String name);
}
