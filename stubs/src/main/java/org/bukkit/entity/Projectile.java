/* Stand-in for Bukkit's org.bukkit.entity.Projectile (the host API), written for myRPG's callers. */
package org.bukkit.entity;

public interface Projectile extends Entity {
	LivingEntity getShooter();
}
