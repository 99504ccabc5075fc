/* Stand-in for CraftBukkit's dropped item entity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class CraftItem extends CraftEntity implements Item {
	private final ItemStack stack;

	public CraftItem(CraftWorld world, Location location, ItemStack stack) {
		super(world, location, EntityType.DROPPED_ITEM);
		this.stack = stack;
	}

	public ItemStack getItemStack() {
		return stack;
	}
}
