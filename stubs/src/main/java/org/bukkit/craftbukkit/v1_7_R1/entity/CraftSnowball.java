/* Stand-in for CraftBukkit's snowball entity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;

/** Hits for 0 (PROJECTILE); listeners may raise the damage. */
public class CraftSnowball extends CraftProjectile implements Snowball {
	public CraftSnowball(CraftWorld world, Location location, LivingEntity shooter) {
		super(world, location, EntityType.SNOWBALL, shooter);
	}

	protected void strike(CraftLivingEntity target) {
		target.hurt(this, DamageCause.PROJECTILE, 0);
	}
}
