package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGVolatileData;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.npclib.HumanNPC;
import com.quarevan.caliog.npclib.NPCManager;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * myRPGNPCSpawner
 * This class spawns all NPCs and all files beloning to them.
 * Then spawns the npcs to the world.
 */
public class myNPCSpawner {

	/**
	 * @param npcName the Name of the spawned NPC
	 * @param type of the new NPC
	 * @param npcCreator the creating player or sender
	 * @param plugin the myRPG instance
	 */
	public static myRPGNPC spawn(String npcName,  myRPGNPC.NPCType type, Player npcCreator, myRPG plugin){
				
		return spawn(npcName, type, npcCreator, plugin, false);
		
	}
	
	/**
	 * @param npcName the Name of the spawned NPC
	 * @param type of the new NPC
	 * @param npcCreator the creating player or sender
	 * @param plugin the myRPG instance
	 * @param guild set true to spawn a guard of the creator's guild otherwise it will spawn a quester
	 * @return the new NPC, of the given type
	 */
	public static myRPGNPC spawn(String npcName, myRPGNPC.NPCType type, Player npcCreator, myRPG plugin, boolean guild){
		NPCManager npcManager = plugin.getNpcManager();
		Location loc = npcCreator.getLocation();
		String id = "0"; 
		int i = 0;
		// Picks the lowest id not yet in use, so ids freed by removed NPCs are reused. With 0, 1
		// and 3 taken, this yields 2.
		while(myNPCFile.isUsedId(i)){
			i++;
		}
		id = String.valueOf(i);
		HumanNPC npc = npcManager.spawnHumanNPC(npcName, loc, id);
		
		
		
		myRPGNPC myNpc = new myRPGNPCQuester(npcName, npc, plugin, Integer.parseInt(id));
		if(guild){
			// Replaces the quester built above, so a guild NPC is only a guard. The guard's guild
			// is the creator's guild from the player manager.
			myNpc = new myRPGNPCGuard(npcName, npc, plugin, Integer.parseInt(id), myRPGPlayerManager.getPlayer(npcCreator).getGuild());
		}
		
		
		myNpc.setRadius(5);
		myNpc.walkPath();
		myNpc.addOwner(myRPGPlayerManager.getPlayer(npcCreator));
	
		myNPCFile.addNpc(myNpc);
		// The type is stored under the same id i that the NPC was spawned with.
		myNPCFile.setType(i, type);
		
		// Gear is looked up by the NPC id. A slot is only set when the gear file holds a value for
		// it, so empty slots keep what the spawned entity already has.
		myNPCGearFile gearFile = new myNPCGearFile(Integer.parseInt(id));
		// A copy (/npc copy) first takes the gear of the copied NPC, once.
		if(myRPGVolatileData.copiedId != -1){
			gearFile.copy(myRPGVolatileData.copiedId);
			myRPGVolatileData.copiedId = -1;
		}
		Player npcPlayer = npc.getBukkitEntity();
		if(gearFile.getNpcHand() != null){
			npcPlayer.setItemInHand(new ItemStack(gearFile.getNpcHand()));
		}
		if(gearFile.getNpcHelmet() != null){
			npcPlayer.getInventory().setHelmet(new ItemStack(gearFile.getNpcHelmet()));
		}
		if(gearFile.getNpcChestplate() != null){
			npcPlayer.getInventory().setChestplate(new ItemStack(gearFile.getNpcChestplate()));
		}
		if(gearFile.getNpcLeggings() != null){
			npcPlayer.getInventory().setLeggings(new ItemStack(gearFile.getNpcLeggings()));
		}
		if(gearFile.getNpcBoots() != null){
			npcPlayer.getInventory().setBoots(new ItemStack(gearFile.getNpcBoots()));
		}
		if(npc instanceof HumanNPC){
			npc.updateEquipment();
		}
		return myNPCFile.getNpc(i);

		
		
	}

	/**
	 * @param npcManager the npcManager
	 * @param log the Logger to write the information 
	 */
	public myNPCSpawner(NPCManager npcManager, Logger log) {
		// A null list logs and returns without spawning. An empty list falls through to the
		// zero-count message below.
		List<myRPGNPC> npcs = myNPCFile.getNpcs();
		
		int count = 0;
		if(npcs == null){
			log.info("No NPCs found/loaded!");
			return;
		}
		for(myRPGNPC npc : npcs){
			// Entries without a location in a loaded world or without a name are skipped and left
			// out of the count, since spawning needs both.
			if(npc == null || npc.getLocation() == null || npc.getLocation().getWorld() == null || npc.getName() == null){
				continue;
			}
			HumanNPC hNPC = npcManager.spawnHumanNPC(npc.getName(), npc.getLocation(), String.valueOf(npc.getId()));
			
			myNPCGearFile gearFile = new myNPCGearFile(npc.getId());
			Player npcPlayer = hNPC.getBukkitEntity();
			if(gearFile.getNpcHand() != null){
				npcPlayer.setItemInHand(new ItemStack(gearFile.getNpcHand()));
			}
			if(gearFile.getNpcHelmet() != null){
				npcPlayer.getInventory().setHelmet(new ItemStack(gearFile.getNpcHelmet()));
			}
			if(gearFile.getNpcChestplate() != null){
				npcPlayer.getInventory().setChestplate(new ItemStack(gearFile.getNpcChestplate()));
			}
			if(gearFile.getNpcLeggings() != null){
				npcPlayer.getInventory().setLeggings(new ItemStack(gearFile.getNpcLeggings()));
			}
			if(gearFile.getNpcBoots() != null){
				npcPlayer.getInventory().setBoots(new ItemStack(gearFile.getNpcBoots()));
			}
			hNPC.updateEquipment();
			// Attaches the new entity to the loaded NPC record before its path is started.
			npc.setNpc(hNPC);
			npc.walkPath();
			count++;
		}
		if(count == 0){
			log.info("No npcs loaded/found!");
		}else{
		log.info(count + " npcs loaded ! ");
		}
		
		
	}
	
	
}
