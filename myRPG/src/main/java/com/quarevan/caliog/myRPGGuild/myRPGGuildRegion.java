package com.quarevan.caliog.myRPGGuild;

import com.quarevan.caliog.myRPG.myRPGGuild;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * A box of blocks between two corners. A guild may claim it; then its members of the region's rank
 * or higher may build there, and nobody else.
 */
public class myRPGGuildRegion {

	private final World world;
	private final int minX, minY, minZ, maxX, maxY, maxZ;
	private myRPGGuild.Rank rank;
	private String guildName = null;

	public myRPGGuildRegion(Location a, Location b, myRPGGuild.Rank rank) {
		this(a.getWorld(), a.getBlockX(), a.getBlockY(), a.getBlockZ(), b.getBlockX(), b.getBlockY(), b.getBlockZ(), rank);
	}

	private myRPGGuildRegion(World world, int x1, int y1, int z1, int x2, int y2, int z2, myRPGGuild.Rank rank) {
		this.world = world;
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.minZ = Math.min(z1, z2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.maxZ = Math.max(z1, z2);
		this.rank = rank;
	}

	/**
	 * Reads the text written by toString. A claim of a guild the manager does not know is dropped;
	 * unreadable text gives null.
	 */
	public static myRPGGuildRegion fromString(String s, myRPGGuildManager manager) {
		String[] parts = s.split(";");
		try {
			World world = Bukkit.getWorld(parts[0]);
			if (world == null)
				return null;
			myRPGGuildRegion region = new myRPGGuildRegion(world, Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]),
					Integer.parseInt(parts[4]), Integer.parseInt(parts[5]), Integer.parseInt(parts[6]), myRPGGuild.Rank.match(parts[7]));
			if (parts.length > 8 && manager.isUsedName(parts[8]))
				region.setGuild(manager.getGuild(parts[8]));
			return region;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * world;minX;minY;minZ;maxX;maxY;maxZ;RANK[;guild]
	 */
	@Override
	public String toString() {
		String s = world.getName() + ";" + minX + ";" + minY + ";" + minZ + ";" + maxX + ";" + maxY + ";" + maxZ + ";" + rank.name();
		if (guildName != null)
			s += ";" + guildName;
		return s;
	}

	public boolean isInside(Location l) {
		return l.getWorld() != null && l.getWorld().getName().equals(world.getName())
				&& l.getBlockX() >= minX && l.getBlockX() <= maxX
				&& l.getBlockY() >= minY && l.getBlockY() <= maxY
				&& l.getBlockZ() >= minZ && l.getBlockZ() <= maxZ;
	}

	/**
	 * True when the two boxes share blocks; with touching, boxes that only touch count as well.
	 */
	public boolean overlap(myRPGGuildRegion o, boolean touching) {
		if (!world.getName().equals(o.world.getName()))
			return false;
		int t = touching ? 1 : 0;
		return minX <= o.maxX + t && o.minX <= maxX + t
				&& minY <= o.maxY + t && o.minY <= maxY + t
				&& minZ <= o.maxZ + t && o.minZ <= maxZ + t;
	}

	public int getSize() {
		return (maxX - minX + 1) * (maxY - minY + 1) * (maxZ - minZ + 1);
	}

	public myRPGGuild.Rank getRank() {
		return rank;
	}

	public void setRank(myRPGGuild.Rank rank) {
		this.rank = rank;
	}

	public String getGuildName() {
		return guildName;
	}

	/**
	 * null frees the region.
	 */
	public void setGuild(myRPGGuild guild) {
		this.guildName = guild == null ? null : guild.getName();
	}
}
