/* Stand-in for Bukkit's org.bukkit.event.entity.EntityDamageByEntityEvent (the host API), written for myRPG's callers. */
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/** Shares the handler list of EntityDamageEvent, so listeners of that event see these too. */
public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity damagee, DamageCause cause, double damage) {
		super(damagee, cause, damage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
