/* Stand-in for the Minecraft server's net.minecraft.server.v1_7_R1.EntityPlayer (the host server), written for myRPG's callers. */
package net.minecraft.server.v1_7_R1;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;

/**
 * A human entity made by a plugin (an NPC): its Bukkit side is a Player standing at the world spawn until moved,
 * which is not an online player and is in the world only after WorldServer.addEntity.
 */
public class EntityPlayer extends EntityLiving {
	private final String id;
	private final String name;

	public EntityPlayer(WorldServer world, String id, String name) {
		super(null);
		this.id = id;
		this.name = name;
		bukkitEntity = new CraftPlayer(world.getWorld(), name, this);
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setPositionRotation(double x, double y, double z, float yaw, float pitch) {
		Location at = bukkitEntity.getLocation();
		bukkitEntity.moveTo(new Location(at.getWorld(), x, y, z, yaw, pitch));
	}

	@Override
	public CraftPlayer getBukkitEntity() {
		return (CraftPlayer) bukkitEntity;
	}
}
