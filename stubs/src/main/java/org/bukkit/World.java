/* Stand-in for Bukkit's org.bukkit.World (the host API), written for myRPG's callers. */
package org.bukkit;

import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public interface World {
	String getName();

	Location getSpawnLocation();

	/** Ticks since the world was made. */
	long getFullTime();

	/** The time of day, 0 to 23999. */
	long getTime();

	Block getBlockAt(int x, int y, int z);

	Block getBlockAt(Location location);

	List<Entity> getEntities();

	Entity spawnEntity(Location location, EntityType type);

	Item dropItem(Location location, ItemStack item);

	Item dropItemNaturally(Location location, ItemStack item);

	/** Lightning that only shows (nobody sees it here). */
	void strikeLightningEffect(Location location);

	/** Hurts every living entity within 2*power+1 blocks by 4*power (BLOCK_EXPLOSION). */
	boolean createExplosion(double x, double y, double z, float power);

	boolean createExplosion(double x, double y, double z, float power, boolean setFire);

	boolean createExplosion(double x, double y, double z, float power, boolean setFire, boolean breakBlocks);
}
