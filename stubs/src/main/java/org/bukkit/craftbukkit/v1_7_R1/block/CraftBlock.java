/* Stand-in for CraftBukkit's block (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.block;

import java.util.Objects;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

/** A position in a world; its material lives in the world. */
public class CraftBlock implements Block {
	private final CraftWorld world;
	private final int x;
	private final int y;
	private final int z;

	public CraftBlock(CraftWorld world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType() {
		return world.getType(x, y, z);
	}

	public void setType(Material type) {
		world.setType(x, y, z, type);
	}

	public CraftWorld getWorld() {
		return world;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public int getZ() {
		return z;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public Block getRelative(BlockFace face) {
		return new CraftBlock(world, x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CraftBlock)) {
			return false;
		}
		CraftBlock o = (CraftBlock) obj;
		return world == o.world && x == o.x && y == o.y && z == o.z;
	}

	@Override
	public int hashCode() {
		return Objects.hash(world.getName(), x, y, z);
	}

	@Override
	public String toString() {
		return "CraftBlock{" + world.getName() + " " + x + "," + y + "," + z + " " + getType() + "}";
	}
}
