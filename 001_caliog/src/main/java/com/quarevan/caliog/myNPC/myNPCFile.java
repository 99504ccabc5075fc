package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGClass;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPG.myRPGRace;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * <h1>myNPCFile</h1>
 * This class takes all the interactions with the npcs.yml file.
 */
public class myNPCFile implements myRPGFinals {
	/**
	 *
	 * List<myRPGNPCs>: List of stored myRPGNPCs from the file.
	 *
	 * @variable npcs
	 */
	private List<myRPGNPC> npcs;
	/**
	 * myRPG: instance of the plugin.
	 *
	 * @variable plugin
	 */
	private myRPG plugin;

	/**
	 *
	 * @Constructor
	 *
	 *              <p>
	 *              Creates a new instance of this class and takes the myRPG
	 *              instance in order to load the file.
	 *              </p>
	 * @param plugin
	 *            - Instance of the myRPG plugin.
	 */
	public myNPCFile(myRPG plugin) {
		this.plugin = plugin;
		// Loading here means the list is never null after construction, even when npcs.yml is
		// missing or empty.
		loadNPCFile();
	}

	/**
	 *
	 * @method writeNPCFile
	 *
	 *         <p>
	 *         This method writes all the data of the loaded npcs into the
	 *         plugins/myRPG/data/npcs.yml file, it also deletes and rewrites the
	 *         file if it already exists. However if the file is not already on
	 *         the system, it creates a new file.
	 *         </p>
	 */
	public void writeNPCFile() {
		File file = new File("plugins/myRPG/data/npcs.yml");
		// The file is deleted and rebuilt, so it ends up holding only the NPCs in the list. An NPC
		// removed from the list disappears from disk on the next write.
		file.delete();
		try {
			file.createNewFile();
		} catch (IOException e1) {
			plugin.getLogger().warning(
					"Could not create plugins/myRPG/data/npcs.yml! Please contact myRPG devTeam!");
			e1.printStackTrace();
		}
		// This reads the just-emptied file, so config starts blank and no stale section survives.
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		if (npcs != null) {
			for (myRPGNPC npc : npcs) {
				// Null entries and negative ids are never written, so they are lost after a
				// reload.
				if (npc != null && npc.getId() > -1) {
					if (!config.isConfigurationSection(String
							.valueOf(npc.getId()))) {
						config.createSection(String.valueOf(npc.getId()));
					}
					ConfigurationSection section = config
							.getConfigurationSection(String.valueOf(npc.getId()));
					section.set("npc-name", npc.getName());
					if (npc.getType().equals(myRPGNPC.NPCType.QUESTER)
							&& npc instanceof myRPGNPCQuester) {
						// A quester with null quests is saved as a one-element list holding an
						// empty string, not as an empty list.
						String emptyQuests[] = { "" };
						String[] questArray = emptyQuests;
						if (((myRPGNPCQuester) npc).getQuests() == null)
							questArray = emptyQuests;
						else
							questArray = ((myRPGNPCQuester) npc).getQuests();
						List<String> list = Arrays.asList(questArray);
						section.set("npc-quests", list);
					} else if (npc.getType().equals(myRPGNPC.NPCType.TELEPORTER)
							&& npc instanceof myRPGNPCTeleporter) {
						section.set("npc-teleport-target",
								((myRPGNPCTeleporter) npc).getTeleportTarget());
						section.set("npc-teleport-target-name",
								((myRPGNPCTeleporter) npc).getTargetName());
						section.set("npc-teleport-price", ((myRPGNPCTeleporter) npc).getPrice());
					} else if (npc.getType().equals(myRPGNPC.NPCType.TRADER)
							&& npc instanceof myRPGNPCTrader) {
						section.set("npc-sell-items", ((myRPGNPCTrader) npc)
								.getSellItemsString());
						section.set("npc-buy-items", ((myRPGNPCTrader) npc)
								.getBuyItemsString());
						section.set("npc-items", ((myRPGNPCTrader) npc).getInventoryString());
					}else if (npc.getType().equals(myRPGNPC.NPCType.GUARD)
							&& npc instanceof myRPGNPCGuard) {
						section.set("npc-attacks", ((myRPGNPCGuard) npc)
								.getAttackings());
						section.set("npc-damage", ((myRPGNPCGuard) npc)
								.getDamage());
					}else if (npc.getType().equals(myRPGNPC.NPCType.SMITH)
							&& npc instanceof myRPGNPCSmith) {
						section.set("npc-smith-type", ((myRPGNPCSmith) npc)
								.getSmithType().name());
					}else if (npc.getType().equals(myRPGNPC.NPCType.PRIEST)
							&& npc instanceof myRPGNPCPriest) {
						// Race wins over class, matching the order the loader tests them in. With
						// neither set, no npc-priest-type key is written.
						if(((myRPGNPCPriest)npc).getRace() != null)
							section.set("npc-priest-type", ((myRPGNPCPriest) npc)
									.getRace().getName());
						else if(((myRPGNPCPriest)npc).getRPGClass() != null)
							section.set("npc-priest-type", ((myRPGNPCPriest) npc)
									.getRPGClass());
					}
					section.set("npc-type", npc.getType().name());
					section.set("npc-look-at-player", npc.isLooking());
					section.set("npc-interact-radius", npc.getRadius());
					section.set("npc-text", npc.getPhrases());
					// The file is already emptied here, so an NPC loaded without a location (no
					// yaw/pitch) or without a loaded world is written without those keys.
					if (npc.getLocation() != null) {
						section.set("npc-x-loc", npc.getLocation().getX());
						section.set("npc-y-loc", npc.getLocation().getY());
						section.set("npc-z-loc", npc.getLocation().getZ());
						section.set("npc-yaw-loc", npc.getLocation().getYaw());
						section.set("npc-pitch-loc", npc.getLocation().getPitch());
						if (npc.getLocation().getWorld() != null)
							section.set("npc-world-name", npc.getLocation().getWorld()
									.getName());
					}
					// With no path, an empty string is stored. The loader passes any non-null
					// value, including this one, to createPath.
					if (npc.getPath() != null)
						section.set("npc-path-name", npc.getPath().getName());
					else
						section.set("npc-path-name", "");
					section.set("npc-owners", npc.getOwners());
				}
			}
		}
		try {
			config.save(new File("plugins/myRPG/data/npcs.yml"));
		} catch (IOException e) {
			plugin.getLogger().warning(
					"Could not save plugins/myRPG/data/npcs.yml! Please contact myRPG devTeam!");
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @method: loadNPCFile
	 * 
	 *          <p>
	 *          This method loads the whole data of the npcs.yml file, which
	 *          includes the custom text, looking and type data, into the
	 *          list of npcs.
	 *          </p>
	 */
	public void loadNPCFile() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/data/npcs.yml"));
		Set<String> keys = config.getKeys(false);
		// The keys come from the set's text form, minus the brackets, split on ", ". For example,
		// {1, 2} gives "[1, 2]", then "1, 2", then ["1", "2"]. An empty file gives [""], which the
		// empty check below skips.
		String npcIds[] = keys.toString()
				.substring(1, keys.toString().length() - 1).split(", ");
		npcs = new ArrayList<myRPGNPC>();
		myRPGNPC npc;
		for (int i = 0; i < npcIds.length; i++) {
			npc = null;
			// Only non-negative integer keys that hold a section become NPCs. An integer key that
			// is not a section is skipped without a warning.
			if (npcIds[i] != null && !npcIds[i].equals("")
					&& myRPGUtils.isNotNegativeInteger(npcIds[i])
					&& config.isConfigurationSection(npcIds[i])) {
				ConfigurationSection section = config
						.getConfigurationSection(npcIds[i]);
				if (section.getString("npc-type") != null
						&& myRPGNPC.NPCType.getType(section.getString("npc-type")) != null) {
					// getType matches ignoring case. An unknown npc-type is skipped below like a
					// missing one, so the other NPCs still load.
					if (myRPGNPC.NPCType.getType(section.getString("npc-type")).equals(
							myRPGNPC.NPCType.QUESTER)) {
						npc = new myRPGNPCQuester(section
								.getString("npc-name"), plugin,
								Integer.parseInt(npcIds[i]));
						((myRPGNPCQuester) npc).setQuests(myRPGUtils
								.toStringArray(section
										.getStringList("npc-quests")));
					} else if (myRPGNPC.NPCType.getType(
							section.getString("npc-type")).equals(
							myRPGNPC.NPCType.TELEPORTER)) {
						npc = new myRPGNPCTeleporter(
								section.getString("npc-name"), plugin,
								Integer.parseInt(npcIds[i]));
						((myRPGNPCTeleporter) npc)
								.setTargetName(section
										.getString("npc-teleport-target-name"));
						((myRPGNPCTeleporter) npc)
								.setTeleportTarget(section
										.getString("npc-teleport-target"));
						((myRPGNPCTeleporter) npc).setPrice(section
								.getInt("npc-teleport-price"));
					} else if (myRPGNPC.NPCType.getType(
							section.getString("npc-type")).equals(
							myRPGNPC.NPCType.TRADER)) {
						npc = new myRPGNPCTrader(section.getString("npc-name"),
								plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCTrader) npc).setBuyItemsString(section
								.getString("npc-buy-items"));
						((myRPGNPCTrader) npc).setSellItemsString(section
								.getString("npc-sell-items"));
						((myRPGNPCTrader) npc).loadInventory(section
								.getString("npc-items"));
					} else if (myRPGNPC.NPCType.getType(
							section.getString("npc-type")).equals(
							myRPGNPC.NPCType.GUARD)) {
						npc = new myRPGNPCGuard(section.getString("npc-name"),
								plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCGuard) npc).setDamage(section
								.getInt("npc-damage"));
						((myRPGNPCGuard) npc).setAttackings(section
								.getString("npc-attacks"));
					} else if (myRPGNPC.NPCType.getType(
							section.getString("npc-type")).equals(
							myRPGNPC.NPCType.SMITH)) {
						npc = new myRPGNPCSmith(section.getString("npc-name"),
								plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCSmith) npc).setSmithType(myRPGNPCSmith.SmithType
								.valueOf(section
										.getString("npc-smith-type")
										.toUpperCase()));
					} else if (myRPGNPC.NPCType.getType(
							section.getString("npc-type")).equals(
							myRPGNPC.NPCType.PRIEST)) {
						npc = new myRPGNPCPriest(section.getString("npc-name"),
								plugin, Integer.parseInt(npcIds[i]));
						// Race is tested before class, mirroring the write order.
						if(myRPGRace.isRace(section.getString("npc-priest-type")))
							((myRPGNPCPriest) npc).setRace(new myRPGRace(section
									.getString("npc-priest-type")));
						else if(myRPGClass.isClass(section.getString("npc-priest-type")))
							((myRPGNPCPriest) npc).setRPGClass(section
									.getString("npc-priest-type"));
					}
				} else {
					plugin.getLogger().warning(
							ChatColor.RED + "No type found for npc-id: "
									+ npcIds[i]);
					plugin.getLogger().warning(
							ChatColor.RED
									+ "Please add \"npc-type: <type>\" tp npcs.yml");
					// an npc without a known type cannot be created, skip it
					continue;
				}
				// A missing key leaves the Bukkit default: false, 0 or an empty list.
				npc.setIsLooking(section.getBoolean("npc-look-at-player"));
				npc.setRadius(section.getInt("npc-interact-radius"));
				npc.setPhrases(section.getStringList("npc-text"));
				npc.setOwners(section.getStringList("npc-owners"));
				// The location is set only when both yaw and pitch are present. getString returns
				// the text form of the stored float, which parseFloat reads back.
				if (section.getString("npc-yaw-loc") != null
						&& !section.getString("npc-yaw-loc").equals("")
						&& section.getString("npc-pitch-loc") != null
						&& !section.getString("npc-pitch-loc").equals("")) {
					// If the named world is not loaded, findWorldByName returns null and the
					// Location gets a null world.
					npc.setLocation(new Location(findWorldByName(plugin
							.getServer().getWorlds(), section
							.getString("npc-world-name")), section
							.getDouble("npc-x-loc"), section
							.getDouble("npc-y-loc"), section
							.getDouble("npc-z-loc"), Float.parseFloat(section
							.getString("npc-yaw-loc")), Float
							.parseFloat(section.getString("npc-pitch-loc"))));
				}
				if (section.getString("npc-path-name") != null)
					npc.createPath(section.getString("npc-path-name"));
				npcs.add(npc);
			} else if (npcIds[i] != null && !npcIds[i].equals("")
					&& !myRPGUtils.isNotNegativeInteger(npcIds[i])) {
				// Only non-integer keys are reported. Negative-looking or malformed ids fall here.
				plugin.getLogger()
						.warning(
								ChatColor.RED
										+ "Error in npcs.yml! Please check this file for incorrect npc-ids!");
			}
		}
	}

	/**
	 *
	 * @method findWorldByName
	 *
	 *         <p>
	 *         This methods finds a world by a given name.
	 *         </p>
	 * @param worlds
	 *            - worlds to search.
	 * @param worldName
	 *            - the name of the world
	 * @return World - World object or null
	 */
	private World findWorldByName(List<World> worlds, String worldName) {
		for (int i = 0; i < worlds.size(); i++) {
			if (worlds.get(i).getName().equals(worldName))
				return worlds.get(i);
		}
		// Callers get null when no loaded world has this exact, case-sensitive name.
		plugin.getLogger().info("Cannot find the world \"" + worldName + "\"!");
		return null;
	}

	/**
	 *
	 * @method getNpcs
	 *
	 *         <p>
	 *         Returns the List<myRPGNPC> containing all the loaded NPCs.
	 *         </p>
	 * @return List<myRPGNPC> - loaded NPCs
	 */
	public List<myRPGNPC> getNpcs() {
		// This is the live list, so changes callers make to it are what writeNPCFile saves.
		return npcs;
	}

	/**
	 *
	 * @method addNpc
	 *
	 *         <p>
	 *         Adds a new NPC to the file.
	 *         </p>
	 * @param npc
	 *            - NPC to add
	 */
	public void addNpc(myRPGNPC npc) {
		npcs.add(npc);
		// Every add rewrites the whole file.
		writeNPCFile();
	}

	/**
	 *
	 * @method removeNpc
	 *
	 *         <p>
	 *         Removes a NPC from the file and unlinks its quests.
	 *         </p>
	 * @param npc
	 *            - NPC to remove
	 */
	public void removeNpc(myRPGNPC npc) {
		npcs.remove(npc);
		// A QUESTER type is cast directly to myRPGNPCQuester.
		if (npc.getType().equals(myRPGNPC.NPCType.QUESTER)) {
			myRPGNPCQuester quester = (myRPGNPCQuester) npc;
			String[] questnames = quester.getQuests();
			if (questnames != null) {
				for (int i = 0; i < questnames.length; i++) {
					// Each quest this NPC held is reset to npc id -1 so it no longer points at the
					// removed NPC. Quests that fail to load are left alone.
					myRPGQuest quest = new myRPGQuest(questnames[i]);
					if (quest.isLoaded())
						quest.setNpcId(-1);
				}
			}
		}
		writeNPCFile();
	}

	/**
	 *
	 * @method getNpc
	 *
	 *         <p>
	 *         Gets the myRPGNPC by a given npc-id.
	 *         </p>
	 * @param id
	 *            - NPC key id
	 * @return myRPGNPC - myRPGNPC object or null
	 */
	public myRPGNPC getNpc(int id) {
		if (npcs != null) {
			for (myRPGNPC npc : npcs) {
				// The first NPC with a matching id is returned.
				if (npc.getId() == id) {
					return npc;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 *
	 * @method isUsedId
	 *
	 *         <p>
	 *         Checks if a npc-id is already taken.
	 *         </p>
	 * @param id
	 *            - NPC id to search
	 * @return boolean
	 */
	public boolean isUsedId(int id) {
		if (npcs == null) {
			return false;
		}
		for (myRPGNPC npc : npcs) {
			if (npc.getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 *
	 * @method isUsedName
	 *
	 *         <p>
	 *         Checks if a npc-name is already taken.
	 *         </p>
	 * @param npcName
	 *            - NPC name
	 * @return boolean
	 */
	public boolean isUsedName(String npcName) {
		if (npcs == null) {
			return false;
		}
		for (myRPGNPC npc : npcs) {
			if (npc.getName().equals(npcName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 
	 * @method addQuest
	 * 
	 * <p>
	 * 		Adds a quest to the NPCs quest-list, which is identified by a npc-id 
	 * 		and a questname.
	 * 	</p>
	 * 
	 * @param id: - NPC id
	 * @param questName: - quest name
	 */
	public void addQuest(int id, String questName){
		// For an unknown id or a non-quester, nothing is added, but the file is still rewritten.
		if(getNpc(id) instanceof myRPGNPCQuester)
			((myRPGNPCQuester)getNpc(id)).addQuest(questName);
		
		writeNPCFile();
	}
	
	/**
	 * 
	 * @method removeQuest
	 * 
	 * <p>
	 * 		Removes a quest from the quest-list of the given NPC.
	 * 	</p>
	 * 
	 * @param myNPC: - NPC
	 * @param questName: - quest name
	 */
	public void removeQuest(myRPGNPC myNPC, String questName){
		if(myNPC instanceof myRPGNPCQuester)
			((myRPGNPCQuester)myNPC).removeQuest(questName);
		
		writeNPCFile();
	}

	/**
	 *
	 * @method getNpcsPhrase()
	 *
	 *         <p>
	 *         This method creates a comma-separated list of the npc names.
	 *         </p>
	 * @return string - List as string or null
	 */
	public String getNpcsPhrase() {
		String phrase = "";
		if (npcs == null)
			return null;
		for (myRPGNPC npc : npcs) {
			if (npc != null)
				phrase += npc.getName() + ", ";
		}
		// The marker lets the trailing separator be cut: "a, b, #" becomes "a, b". With no names
		// the result stays "#".
		phrase += "#";
		return phrase.replace(", #", "");
	}

	/**
	 * The replacement is appended at the end, so list order changes. Nothing is written to disk,
	 * and an unknown id does nothing.
	 */
	public void replaceNpcById(int npcId, myRPGNPC npc) {
		myRPGNPC oldNpc = getNpc(npcId);
		if (oldNpc != null) {
			npcs.remove(oldNpc);
			npcs.add(npc);
		}
	}

	public myRPG getPlugin() {
		return plugin;
	}

	public boolean isEntityNpc(Entity entity) {
		if (npcs != null) {
			for (myRPGNPC npc : npcs) {
				if (npc != null)
					if (npc.getNpc().getBukkitEntity().equals(entity)) {
						return true;
					}
			}
		} else {
			return false;
		}
		return false;
	}
	
	/**
	 * This reads npcs.yml on every call and only compares player names with npc-name. Non-player
	 * entities always give false.
	 */
	public static boolean isNpc(Entity entity) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/data/npcs.yml"));
		Set<String> keys = config.getKeys(false);
		if (entity instanceof Player) {
			for (String id : keys) {
				if (((Player) entity).getName().equals(
						config.getString(id + ".npc-name")))
					return true;
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * isEntityNpc already scanned the list once, so a match costs two passes.
	 */
	public myRPGNPC getNpc(Entity entity) {
		if (isEntityNpc(entity)) {
			for (myRPGNPC npc : npcs) {
				if (npc.getNpc().getBukkitEntity().equals(entity)) {
					return npc;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	public myRPGNPC getNpcByName(String name) {
		if (npcs != null) {
			for (myRPGNPC npc : npcs) {
				if (npc.getName().equals(name)) {
					return npc;
				}
			}
		} else {
			return null;
		}
		return null;
	}
	
	public void setType(int npcId, myRPGNPC.NPCType type){
		myRPGNPC npc = getNpc(npcId);
		// The id must exist, since getNpc returns null otherwise.
		if(npc.getType().equals(type))
			return;
		if(type.equals(myRPGNPC.NPCType.QUESTER))
			npc = new myRPGNPCQuester(npc.getName(), npc.getNpc(), plugin, npc.getId());
		else if(type.equals(myRPGNPC.NPCType.TELEPORTER))
			npc = new myRPGNPCTeleporter(npc.getName(), npc.getNpc(), plugin, npc.getId());
		else if(type.equals(myRPGNPC.NPCType.TRADER))
			npc = new myRPGNPCTrader(npc.getName(), npc.getNpc(), plugin, npc.getId());
		else if(type.equals(myRPGNPC.NPCType.GUARD))
			npc = new myRPGNPCGuard(npc.getName(), npc.getNpc(), plugin, npc.getId());
		else if(type.equals(myRPGNPC.NPCType.SMITH))
			npc = new myRPGNPCSmith(npc.getName(), npc.getNpc(), plugin, npc.getId(), myRPGNPCSmith.SmithType.WOOD);
		else if(type.equals(myRPGNPC.NPCType.PRIEST))
			npc = new myRPGNPCPriest(npc.getName(), npc.getNpc(), plugin, npc.getId());
		// getNpc(npcId) still returns the old instance until replaceNpcById below. Only looking,
		// location, path and radius carry over. Name and id go through the constructor, while
		// phrases, owners and type-specific data are dropped. The file is not written.
		npc.setIsLooking(getNpc(npcId).isLooking());
		npc.setLocation(getNpc(npcId).getLocation());
		npc.setPath(getNpc(npcId).getPath());
		npc.setRadius(getNpc(npcId).getRadius());
		replaceNpcById(npcId, npc);
	}
}
