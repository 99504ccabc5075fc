/* Stand-in for Bukkit's org.bukkit.entity.Damageable (the host API), written for myRPG's callers. */
package org.bukkit.entity;

public interface Damageable extends Entity {
	void damage(double amount);

	void damage(double amount, Entity source);

	double getHealth();

	void setHealth(double health);

	double getMaxHealth();

	void setMaxHealth(double health);
}
