/* Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

/** An entity with a server-wide id, a type and a place in a world. */
public class CraftEntity implements Entity {
	private final int id;
	private final EntityType type;
	protected CraftWorld world;
	private Location location;
	private int fireTicks;
	private boolean removed;

	public CraftEntity(CraftWorld world, Location location, EntityType type) {
		this.world = world;
		this.type = type;
		this.id = world.getServer().nextEntityId();
		this.location = new Location(world, location.getX(), location.getY(), location.getZ(), location.getYaw(), location.getPitch());
	}

	public int getEntityId() {
		return id;
	}

	public EntityType getType() {
		return type;
	}

	public Location getLocation() {
		return location.clone();
	}

	public CraftWorld getWorld() {
		return world;
	}

	public CraftServer getServer() {
		return world.getServer();
	}

	public boolean teleport(Location location) {
		moveTo(location);
		return true;
	}

	/** Puts the entity at the location (a location without world stays in this world), changing world lists. */
	public void moveTo(Location to) {
		CraftWorld target = to.getWorld() == null ? world : (CraftWorld) to.getWorld();
		if (target != world && world.getEntities().contains(this)) {
			world.removeEntity(this);
			target.addEntity(this);
		}
		world = target;
		location = new Location(target, to.getX(), to.getY(), to.getZ(), to.getYaw(), to.getPitch());
	}

	/** The other entities of this world within x, y and z blocks on each axis. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<Entity>();
		for (Entity e : world.getEntities()) {
			Location l = e.getLocation();
			if (e != this && Math.abs(l.getX() - location.getX()) <= x && Math.abs(l.getY() - location.getY()) <= y
					&& Math.abs(l.getZ() - location.getZ()) <= z) {
				near.add(e);
			}
		}
		return near;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int ticks) {
		fireTicks = ticks;
	}

	/** Takes the entity out of its world for good. */
	public void remove() {
		removed = true;
		world.removeEntity(this);
	}

	public boolean isDead() {
		return removed;
	}

	public boolean isValid() {
		return !removed && world.getEntities().contains(this);
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{id=" + id + ", type=" + type + "}";
	}
}
