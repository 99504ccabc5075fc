/* Stand-in for Bukkit's org.bukkit.inventory.ItemFactory (the host API), written for myRPG's callers. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public interface ItemFactory {
	/** A new empty meta for the material (a BookMeta for books), or null for AIR. */
	ItemMeta getItemMeta(Material material);
}
