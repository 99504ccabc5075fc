package com.quarevan.caliog.npclib;

import com.quarevan.caliog.myRPG.myRPG;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_7_R1.EntityPlayer;
import net.minecraft.server.v1_7_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.entity.Entity;

/**
 * Spawns the human NPCs into their worlds and keeps them by id.
 */
public class NPCManager {

	private final Map<String, HumanNPC> npcs = new HashMap<String, HumanNPC>();
	private final myRPG plugin;

	public NPCManager(myRPG plugin) {
		this.plugin = plugin;
	}

	/**
	 * An id that is already spawned keeps its NPC, which is returned.
	 */
	public HumanNPC spawnHumanNPC(String name, Location l, String id) {
		if (npcs.containsKey(id)) {
			plugin.getLogger().warning("NPC with that id already exists, existing NPC returned");
			return npcs.get(id);
		}
		WorldServer world = ((CraftWorld) l.getWorld()).getHandle();
		EntityPlayer entity = new EntityPlayer(world, id, name);
		entity.setPositionRotation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
		world.addEntity(entity);
		HumanNPC npc = new HumanNPC(entity);
		npcs.put(id, npc);
		return npc;
	}

	public HumanNPC getNPC(String id) {
		return npcs.get(id);
	}

	/**
	 * The id of the NPC whose entity this is, or null.
	 */
	public String getNPCIdFromEntity(Entity entity) {
		for (Map.Entry<String, HumanNPC> entry : npcs.entrySet()) {
			if (entry.getValue().getBukkitEntity().equals(entity)) {
				return entry.getKey();
			}
		}
		return null;
	}

	public void despawnById(String id) {
		HumanNPC npc = npcs.remove(id);
		if (npc != null) {
			npc.removeFromWorld();
		}
	}

	public void despawnAll() {
		for (HumanNPC npc : npcs.values()) {
			npc.removeFromWorld();
		}
		npcs.clear();
	}
}
