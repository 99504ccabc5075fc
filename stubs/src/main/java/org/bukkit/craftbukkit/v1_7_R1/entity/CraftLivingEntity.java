/* Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R1.EntityLiving;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A living entity (a mob here; players extend it) with health, potion effects and the rules of damage and death. */
public class CraftLivingEntity extends CraftEntity implements LivingEntity {
	private final EntityLiving handle;
	private double health = 20;
	private double maxHealth = 20;
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();
	protected Player killer;

	public CraftLivingEntity(CraftWorld world, Location location, EntityType type, EntityLiving handle) {
		super(world, location, type);
		this.handle = handle != null ? handle : new EntityLiving(this);
	}

	public EntityLiving getHandle() {
		return handle;
	}

	public Location getEyeLocation() {
		return getLocation().add(0, 1.62, 0);
	}

	public Block getTargetBlock(HashSet<Byte> transparent, int maxDistance) {
		Location eye = getEyeLocation();
		double yaw = Math.toRadians(eye.getYaw());
		double pitch = Math.toRadians(eye.getPitch());
		double dx = -Math.sin(yaw) * Math.cos(pitch);
		double dy = -Math.sin(pitch);
		double dz = Math.cos(yaw) * Math.cos(pitch);
		Block block = eye.getBlock();
		for (double d = 0; d <= maxDistance; d += 0.25) {
			block = world.getBlockAt((int) Math.floor(eye.getX() + dx * d), (int) Math.floor(eye.getY() + dy * d), (int) Math.floor(eye.getZ() + dz * d));
			if (block.getType() != Material.AIR) {
				break;
			}
		}
		return block;
	}

	/** Spawns the projectile at the eyes; on the next tick it hits the nearest living entity (see CraftProjectile). */
	public <T extends Projectile> T launchProjectile(Class<? extends T> projectile) {
		CraftProjectile p;
		if (Arrow.class.isAssignableFrom(projectile)) {
			p = new CraftArrow(world, getEyeLocation(), this);
		} else if (Snowball.class.isAssignableFrom(projectile)) {
			p = new CraftSnowball(world, getEyeLocation(), this);
		} else if (Fireball.class.isAssignableFrom(projectile)) {
			p = new CraftFireball(world, getEyeLocation(), this);
		} else {
			throw new IllegalArgumentException("Cannot launch " + projectile.getName());
		}
		world.addEntity(p);
		p.launch(getServer().getCurrentTick());
		return projectile.cast(p);
	}

	public Player getKiller() {
		return killer;
	}

	public double getHealth() {
		return health;
	}

	/** 0 kills (no killer); more than the max health is refused. */
	public void setHealth(double health) {
		if (health < 0 || health > maxHealth) {
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
		}
		if (health == 0 && !isDead()) {
			this.health = 0;
			killer = null;
			die();
		} else {
			this.health = health;
		}
	}

	public double getMaxHealth() {
		return maxHealth;
	}

	public void setMaxHealth(double health) {
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	/** Hurts directly (no event). */
	public void damage(double amount) {
		damage(amount, null);
	}

	/** Hurts directly (no event); a player source (or a player's projectile) is the killer when this kills. */
	public void damage(double amount, Entity source) {
		applyDamage(amount, responsiblePlayer(source));
	}

	/** Fires EntityDamageEvent (EntityDamageByEntityEvent with a damager) and, unless cancelled, applies its final damage. */
	public void hurt(Entity damager, DamageCause cause, double amount) {
		if (isDead()) {
			return;
		}
		EntityDamageEvent event = damager == null ? new EntityDamageEvent(this, cause, amount) : new EntityDamageByEntityEvent(damager, this, cause, amount);
		getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			applyDamage(event.getDamage(), responsiblePlayer(damager));
		}
	}

	private static Player responsiblePlayer(Entity source) {
		if (source instanceof Projectile) {
			source = ((Projectile) source).getShooter();
		}
		return source instanceof Player ? (Player) source : null;
	}

	private void applyDamage(double amount, Player by) {
		if (isDead() || health <= 0 || amount <= 0) {
			return;
		}
		health = Math.max(0, health - amount);
		if (health == 0) {
			killer = by;
			die();
		}
	}

	/**
	 * EntityDeathEvent (no drops, 5 exp), its drops dropped; a killer then gets the exp through PlayerExpChangeEvent;
	 * the entity leaves the world.
	 */
	protected void die() {
		EntityDeathEvent event = new EntityDeathEvent(this, new ArrayList<ItemStack>(), 5);
		getServer().getPluginManager().callEvent(event);
		dropAll(event.getDrops());
		if (killer != null && event.getDroppedExp() > 0) {
			PlayerExpChangeEvent exp = new PlayerExpChangeEvent(killer, event.getDroppedExp());
			getServer().getPluginManager().callEvent(exp);
			if (exp.getAmount() > 0) {
				killer.giveExp(exp.getAmount());
			}
		}
		remove();
	}

	protected void dropAll(List<ItemStack> drops) {
		for (ItemStack drop : drops) {
			if (drop != null && drop.getType() != Material.AIR) {
				world.dropItemNaturally(getLocation(), drop);
			}
		}
	}

	@Override
	public void remove() {
		super.remove();
		handle.dead = true;
	}

	@Override
	public boolean isDead() {
		return super.isDead() || health <= 0;
	}

	/** Adds the effect unless one of its type is already active. */
	public boolean addPotionEffect(PotionEffect effect) {
		if (effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public boolean hasPotionEffect(PotionEffectType type) {
		return effects.containsKey(type);
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	protected void resetLife() {
		health = maxHealth;
		effects.clear();
		killer = null;
		setFireTicks(0);
	}
}
