/* Stand-in for Bukkit's org.bukkit.entity.Entity (the host API), written for myRPG's callers. */
package org.bukkit.entity;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;

public interface Entity {
	int getEntityId();

	EntityType getType();

	Location getLocation();

	World getWorld();

	boolean teleport(Location location);

	List<Entity> getNearbyEntities(double x, double y, double z);

	void setFireTicks(int ticks);

	void remove();

	boolean isDead();

	boolean isValid();

	Server getServer();
}
