/* Stand-in for Bukkit's org.bukkit.entity.Fireball (the host API), written for myRPG's callers. */
package org.bukkit.entity;

public interface Fireball extends Projectile {
	float getYield();
}
