/* Stand-in for CraftBukkit's projectile entities (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Projectile;

/**
 * A projectile. Once launched, on the first tick after the launch it flies to the nearest living entity other than
 * its shooter within 32 blocks in its world and strikes it there, then it is removed (also when there is no target).
 */
public abstract class CraftProjectile extends CraftEntity implements Projectile {
	private final LivingEntity shooter;
	private long launchTick = -1;

	public CraftProjectile(CraftWorld world, Location location, EntityType type, LivingEntity shooter) {
		super(world, location, type);
		this.shooter = shooter;
	}

	public LivingEntity getShooter() {
		return shooter;
	}

	public void launch(long tick) {
		launchTick = tick;
	}

	/** Called by the world on each tick; flies once the launch tick is over. */
	public void tick(long currentTick) {
		if (launchTick < 0 || launchTick >= currentTick || isDead()) {
			return;
		}
		launchTick = -1;
		CraftLivingEntity target = null;
		double best = 32;
		for (Entity e : world.getEntities()) {
			if (e instanceof CraftLivingEntity && e != shooter && !((CraftLivingEntity) e).isDead()) {
				double d = e.getLocation().distance(getLocation());
				if (d <= best) {
					best = d;
					target = (CraftLivingEntity) e;
				}
			}
		}
		if (target != null) {
			moveTo(target.getLocation());
			strike(target);
		}
		remove();
	}

	protected abstract void strike(CraftLivingEntity target);
}
