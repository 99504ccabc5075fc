/* Stand-in for Bukkit's org.bukkit.inventory.meta.ItemMeta (the host API), written for myRPG's callers. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
	boolean hasDisplayName();

	String getDisplayName();

	void setDisplayName(String name);

	boolean hasLore();

	/** A copy of the lore lines, or null when there is none. */
	List<String> getLore();

	void setLore(List<String> lore);

	ItemMeta clone();
}
