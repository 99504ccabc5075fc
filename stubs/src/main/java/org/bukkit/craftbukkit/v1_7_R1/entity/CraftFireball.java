/* Stand-in for CraftBukkit's fireball entity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityExplodeEvent;

/** Fires EntityExplodeEvent at the target and, unless cancelled, explodes there with the event's yield as power. */
public class CraftFireball extends CraftProjectile implements Fireball {
	private final float yield = 1;

	public CraftFireball(CraftWorld world, Location location, LivingEntity shooter) {
		super(world, location, EntityType.FIREBALL, shooter);
	}

	public float getYield() {
		return yield;
	}

	protected void strike(CraftLivingEntity target) {
		Location at = target.getLocation();
		EntityExplodeEvent event = new EntityExplodeEvent(this, at, new ArrayList<Block>(), yield);
		getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			world.createExplosion(at.getX(), at.getY(), at.getZ(), event.getYield());
		}
	}
}
