/* Stand-in for Bukkit's org.bukkit.event.inventory.InventoryType (the host API), written for myRPG's callers. */
package org.bukkit.event.inventory;

public enum InventoryType {
	CHEST(27), PLAYER(36), ANVIL(3);

	private final int size;

	InventoryType(int size) {
		this.size = size;
	}

	public int getDefaultSize() {
		return size;
	}
}
