/* Stand-in for the Minecraft server's net.minecraft.server.v1_7_R1.EntityLiving (the host server), written for myRPG's callers. */
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;

/** The server side of a living entity; dead is set when the entity leaves its world. */
public class EntityLiving {
	public boolean dead;
	protected CraftLivingEntity bukkitEntity;

	public EntityLiving(CraftLivingEntity bukkitEntity) {
		this.bukkitEntity = bukkitEntity;
	}

	/** The world the entity is in. */
	public WorldServer getWorld() {
		return bukkitEntity.getWorld().getHandle();
	}

	public CraftLivingEntity getBukkitEntity() {
		return bukkitEntity;
	}
}
