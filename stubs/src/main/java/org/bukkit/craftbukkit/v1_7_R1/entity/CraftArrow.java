/* Stand-in for CraftBukkit's arrow entity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/** Hits for 6 (PROJECTILE). */
public class CraftArrow extends CraftProjectile implements Arrow {
	public CraftArrow(CraftWorld world, Location location, LivingEntity shooter) {
		super(world, location, EntityType.ARROW, shooter);
	}

	protected void strike(CraftLivingEntity target) {
		target.hurt(this, DamageCause.PROJECTILE, 6);
	}
}
