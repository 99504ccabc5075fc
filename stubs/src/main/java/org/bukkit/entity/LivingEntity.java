/* Stand-in for Bukkit's org.bukkit.entity.LivingEntity (the host API), written for myRPG's callers. */
package org.bukkit.entity;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public interface LivingEntity extends Damageable {
	Location getEyeLocation();

	/** The first non-air block along the line of sight, or the block at maxDistance; transparent is unused. */
	Block getTargetBlock(HashSet<Byte> transparent, int maxDistance);

	<T extends Projectile> T launchProjectile(Class<? extends T> projectile);

	Player getKiller();

	boolean addPotionEffect(PotionEffect effect);

	boolean hasPotionEffect(PotionEffectType type);

	void removePotionEffect(PotionEffectType type);
}
