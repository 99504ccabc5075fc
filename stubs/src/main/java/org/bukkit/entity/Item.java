/* Stand-in for Bukkit's org.bukkit.entity.Item (the host API): the dropped item entity the stand-in spawns. */
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;

public interface Item extends Entity {
	ItemStack getItemStack();
}
