/* Stand-in for CraftBukkit's hostile mob entity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Monster;

public class CraftMonster extends CraftLivingEntity implements Monster {
	public CraftMonster(CraftWorld world, Location location, EntityType type) {
		super(world, location, type, null);
	}
}
