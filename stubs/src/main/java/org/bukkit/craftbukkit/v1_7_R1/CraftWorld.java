/* Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_7_R1.CraftWorld (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.server.v1_7_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.craftbukkit.v1_7_R1.block.CraftBlock;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftEntity;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftItem;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftMonster;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftProjectile;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.inventory.ItemStack;

/** A world: blocks by position (AIR where nothing was set), its entities, its time and its spawn at 0,64,0. */
public class CraftWorld implements World {
	private static final EnumSet<EntityType> HOSTILE = EnumSet.of(EntityType.CREEPER, EntityType.SKELETON, EntityType.SPIDER,
			EntityType.GIANT, EntityType.ZOMBIE, EntityType.PIG_ZOMBIE, EntityType.ENDERMAN, EntityType.CAVE_SPIDER,
			EntityType.SILVERFISH, EntityType.BLAZE, EntityType.WITCH, EntityType.WITHER);

	private record Pos(int x, int y, int z) {
	}

	private final CraftServer server;
	private final String name;
	private final WorldServer handle = new WorldServer(this);
	private final Map<Pos, Material> blocks = new HashMap<Pos, Material>();
	private final List<CraftEntity> entities = new ArrayList<CraftEntity>();
	/** A world is loaded at noon (6000), as one that has been played before, not at its very first tick. */
	private long fullTime = 6000;

	public CraftWorld(CraftServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public WorldServer getHandle() {
		return handle;
	}

	public CraftServer getServer() {
		return server;
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// Always 0,64,0 here, where a real world keeps a spawn that can be changed.
		return new Location(this, 0, 64, 0);
	}

	public long getFullTime() {
		return fullTime;
	}

	public long getTime() {
		return fullTime % 24000;
	}

	public Block getBlockAt(Location location) {
		return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Block getBlockAt(int x, int y, int z) {
		return new CraftBlock(this, x, y, z);
	}

	public Material getType(int x, int y, int z) {
		Material type = blocks.get(new Pos(x, y, z));
		return type == null ? Material.AIR : type;
	}

	public void setType(int x, int y, int z, Material type) {
		if (type == null || type == Material.AIR) {
			blocks.remove(new Pos(x, y, z));
		} else {
			blocks.put(new Pos(x, y, z), type);
		}
	}

	public List<Entity> getEntities() {
		return new ArrayList<Entity>(entities);
	}

	public List<LivingEntity> getLivingEntities() {
		List<LivingEntity> living = new ArrayList<LivingEntity>();
		for (CraftEntity e : entities) {
			if (e instanceof LivingEntity) {
				living.add((LivingEntity) e);
			}
		}
		return living;
	}

	public void addEntity(CraftEntity entity) {
		if (!entities.contains(entity)) {
			entities.add(entity);
		}
	}

	public void removeEntity(CraftEntity entity) {
		entities.remove(entity);
	}

	/** A mob with 20 health (a Monster for hostile types), or a lifeless entity of the type; not players or items. */
	public Entity spawnEntity(Location location, EntityType type) {
		CraftEntity entity;
		if (type == EntityType.PLAYER || type == EntityType.DROPPED_ITEM) {
			throw new IllegalArgumentException("Cannot spawn " + type);
		} else if (HOSTILE.contains(type)) {
			entity = new CraftMonster(this, location, type);
		} else if (type.isAlive()) {
			entity = new CraftLivingEntity(this, location, type, null);
		} else {
			entity = new CraftEntity(this, location, type);
		}
		addEntity(entity);
		return entity;
	}

	public Item dropItem(Location location, ItemStack item) {
		return dropItemNaturally(location, item);
	}

	/**
	 * Does nothing here; in Bukkit players near the spot see a lightning flash.
	 */
	public void strikeLightningEffect(Location location) {
	}

	public Item dropItemNaturally(Location location, ItemStack item) {
		// The drop lands exactly at the location; the game scatters a naturally dropped item by a
		// small random offset.
		CraftItem drop = new CraftItem(this, location, item.clone());
		addEntity(drop);
		return drop;
	}

	public boolean createExplosion(double x, double y, double z, float power) {
		return createExplosion(x, y, z, power, false, true);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire) {
		return createExplosion(x, y, z, power, setFire, true);
	}

	/** Every living entity within 2*power+1 blocks gets EntityDamageEvent(BLOCK_EXPLOSION, 4*power). Blocks stay. */
	public boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks) {
		// setFire and breakBlocks are ignored, and the damage is flat, where the game lessens it
		// with distance and cover.
		Location center = new Location(this, x, y, z);
		for (LivingEntity living : getLivingEntities()) {
			if (living.getLocation().distance(center) <= 2 * power + 1) {
				((CraftLivingEntity) living).hurt(null, DamageCause.BLOCK_EXPLOSION, 4 * power);
			}
		}
		return true;
	}

	/** One tick: time goes on and launched projectiles fly. */
	public void tick(long currentTick) {
		fullTime++;
		for (CraftEntity e : new ArrayList<CraftEntity>(entities)) {
			if (e instanceof CraftProjectile) {
				((CraftProjectile) e).tick(currentTick);
			}
		}
	}

	@Override
	public String toString() {
		return "CraftWorld{name=" + name + "}";
	}
}
