/* Stand-in for the Minecraft server's net.minecraft.server.v1_7_R1.WorldServer (the host server), written for myRPG's callers. */
package net.minecraft.server.v1_7_R1;

import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;

/** The server side of a world. There are no clients, so effects and animations go nowhere. */
public class WorldServer {
	private final CraftWorld world;

	public WorldServer(CraftWorld world) {
		this.world = world;
	}

	public CraftWorld getWorld() {
		return world;
	}

	public void addEntity(EntityLiving entity) {
		entity.dead = false;
		world.addEntity(entity.getBukkitEntity());
	}

	public void removeEntity(EntityLiving entity) {
		entity.getBukkitEntity().remove();
	}

	/** Status 2 is the hurt effect; nobody watches. */
	public void broadcastEntityEffect(EntityLiving entity, byte status) {
	}

	/** Shows what the entity holds and wears; nobody watches. */
	public void broadcastEquipment(EntityLiving entity) {
	}

	/** Animation 0 is the arm swing; nobody watches. */
	public void broadcastAnimation(EntityLiving entity, int animation) {
	}
}
