/*
 * Keeps the plugin's NPCs in one static list, reads them from npcs.yml and writes them back as one
 * YAML section per numeric id. loadNPCFile builds the list, picking a subclass from each section's
 * npc-type and filling its type-specific keys before the shared ones, and save walks the list to
 * rewrite the file. addNpc, removeNpc, addQuest and removeQuest change the list or an NPC and then
 * call save, while setType and replaceNpcById swap an entry without saving. Lookups scan the list
 * by id, name, Bukkit entity or quest, and most of them return null or false while the list is
 * still unloaded. plugin must be set before loadNPCFile runs, since every NPC is built with it.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGVolatileData;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGClass;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPG.myRPGRace;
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

public abstract class myNPCFile {
	
	/**
	 * Null until loadNPCFile runs, which replaces it with a new list. addNpc, removeNpc,
	 * getNpc(Entity) and getNpc(myRPGQuest) dereference it without a check, so they need the load
	 * to have happened.
	 */
	private static List<myRPGNPC> npcs;
	/**
	 * Set from outside. It is passed to every NPC constructor and used for logging, guild lookup
	 * and the server's world list.
	 */
	public static myRPG plugin;

	/**
	 * Rewrites npcs.yml from the list. Null entries and entries with a negative id are skipped, so
	 * their sections disappear from the file.
	 */
	public static void save() {
		File file = new File("plugins/myRPG/data/npcs.yml");
		// The sections are written into a new, empty configuration, so sections of removed NPCs do
		// not survive the rewrite, and the file is only replaced once every section is written.
		FileConfiguration old = YamlConfiguration.loadConfiguration(file);
		FileConfiguration config = new YamlConfiguration();
		
		if (npcs != null)
			for (myRPGNPC npc : npcs) {
				if (npc == null || npc.getId() <= -1) {
					continue;
				}
				// An NPC that was not spawned (e.g. its world is not loaded) keeps the section it
				// was read from.
				if (npc.getNpc() == null) {
					// If the old file has no section for this id, old.get returns null, and
					// setting null removes the key, so such an NPC is left out of the file.
					config.set("" + npc.getId(), old.get("" + npc.getId()));
					continue;
				}
				if (!config.isConfigurationSection("" + npc.getId())) {
					config.createSection("" + npc.getId());
				}
				ConfigurationSection section = config.getConfigurationSection("" + npc.getId());
				section.set("npc-name", npc.getName());
				
				// Both the type and the runtime class must match. An NPC whose type names a
				// different subclass gets only the common keys below.
				if (npc.getType().equals(NPCType.QUESTER) && npc instanceof myRPGNPCQuester) {
					String[] quests;
					// A null quest array is stored as a list holding one empty string rather than
					// being left out.
					if (((myRPGNPCQuester) npc).getQuests() == null) {
						quests = new String[] {""};
					} else {
						quests = ((myRPGNPCQuester) npc).getQuests();
					}
					section.set("npc-quests", Arrays.asList(quests));
				} else if (npc.getType().equals(NPCType.TELEPORTER) && npc instanceof myRPGNPCTeleporter) {
					section.set("npc-teleport-target", ((myRPGNPCTeleporter)npc).getTeleportTarget());
					section.set("npc-teleport-target-name", ((myRPGNPCTeleporter)npc).getTargetName());
					section.set("npc-teleport-price", ((myRPGNPCTeleporter)npc).getPrice());
				} else if (npc.getType().equals(NPCType.TRADER) && npc instanceof myRPGNPCTrader) {
					section.set("npc-sell-items", ((myRPGNPCTrader)npc).getSellItemsString());
					section.set("npc-buy-items", ((myRPGNPCTrader)npc).getBuyItemsString());
					section.set("npc-items", ((myRPGNPCTrader)npc).getInventoryString());
				} else if (npc.getType().equals(NPCType.GUARD) && npc instanceof myRPGNPCGuard) {
					section.set("npc-attacks", ((myRPGNPCGuard)npc).getAttackings());
					section.set("npc-damage", ((myRPGNPCGuard)npc).getDamage());
				} else if (npc.getType().equals(NPCType.SMITH) && npc instanceof myRPGNPCSmith) {
					section.set("npc-smith-type", ((myRPGNPCSmith)npc).getSmithType().name());
				} else if (npc.getType().equals(NPCType.PRIEST) && npc instanceof myRPGNPCPriest) {
					// The race name takes precedence over the class. With neither set, no
					// npc-priest-type key is written.
					if (((myRPGNPCPriest)npc).getRace() != null)
						section.set("npc-priest-type", ((myRPGNPCPriest)npc).getRace().getName());
					else if (((myRPGNPCPriest)npc).getRPGClass() != null)
						section.set("npc-priest-type", ((myRPGNPCPriest)npc).getRPGClass());
				}
				// These common keys are written for every spawned NPC, after its type-specific
				// keys.
				section.set("npc-type", npc.getType().name());
				section.set("npc-look-at-player", npc.isLooking());
				section.set("npc-interact-radius", npc.getRadius());
				section.set("npc-text", npc.getPhrases());
				// x, y and z and the world come from getLocation, while yaw and pitch come from
				// getEntityLocation.
				section.set("npc-x-loc", npc.getLocation().getX());
				section.set("npc-y-loc", npc.getLocation().getY());
				section.set("npc-z-loc", npc.getLocation().getZ());
				section.set("npc-yaw-loc", npc.getEntityLocation().getYaw());
				section.set("npc-pitch-loc", npc.getEntityLocation().getPitch());
				section.set("npc-world-name", npc.getLocation().getWorld().getName());
			    // A missing path is stored as an empty string, so on load the key is non-null and
			    // createPath is still called with "".
			    if (npc.getPath() != null) {
					section.set("npc-path-name", npc.getPath().getName());
				} else {
					section.set("npc-path-name", "");
				}
			    section.set("npc-owners", npc.getOwners());
			}
		try {
			config.save(new File("plugins/myRPG/data/npcs.yml"));
		} catch (IOException e) {
			plugin.getLogger().warning("Could not save plugins/myRPG/data/npcs.yml! Please contact myRPG devTeam!");
			e.printStackTrace();
		}
	}
	
	/**
	 * Replaces the list with one built from npcs.yml. A section without npc-type is logged and
	 * skipped, and a top-level key that is not a non-negative integer triggers a warning.
	 */
	public static void loadNPCFile() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/npcs.yml"));
		
		Set<String> keys = config.getKeys(false);
		// For keys {1, 2, 10}, toString gives "[1, 2, 10]". Stripping the first and last
		// characters and splitting on ", " gives {"1", "2", "10"}. With no keys the result is
		// {""}, which the empty check below skips.
		String[] npcIds = keys.toString().substring(1, keys.toString().length()-1).split(", "); // Remove Brackets and Spaces
		npcs = new ArrayList<myRPGNPC>();
		ConfigurationSection section;
		myRPGNPC npc;
		for (int i =0; i < npcIds.length; i++) {
			npc = null;
			// A numeric key that is not a section falls through both branches silently.
			if (npcIds[i] != null && !npcIds[i].equals("") && myRPGUtils.isNotNegativeInteger(npcIds[i]) && config.isConfigurationSection(npcIds[i])) {
				section  = config.getConfigurationSection(npcIds[i]);
				
				if (section.getString("npc-type") != null) {
					// An npc-type that names no NPCType constant makes valueOf throw
					// IllegalArgumentException, which ends the load at that section.
					if (NPCType.valueOf(section.getString("npc-type")).equals(NPCType.QUESTER)) {
						npc = new myRPGNPCQuester(section.getString("npc-name"), plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCQuester) npc).setQuests(myRPGUtils.toStringArray(section.getStringList("npc-quests")));
					} else if (NPCType.valueOf(section.getString("npc-type")).equals(NPCType.TELEPORTER)) {
						npc = new myRPGNPCTeleporter(section.getString("npc-name"), plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCTeleporter) npc).setTargetName(section.getString("npc-teleport-target-name"));
						((myRPGNPCTeleporter) npc).setTeleportTarget(section.getString("npc-teleport-target"));
						((myRPGNPCTeleporter) npc).setPrice(section.getInt("npc-teleport-price"));
					} else if (NPCType.valueOf(section.getString("npc-type")).equals(NPCType.TRADER)) {
						npc = new myRPGNPCTrader(section.getString("npc-name"), plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCTrader) npc).setBuyItemsString(section.getString("npc-buy-items"));
						((myRPGNPCTrader) npc).setSellItemsString(section.getString("npc-sell-items"));
						((myRPGNPCTrader) npc).loadInventory(section.getString("npc-items"));
					} else if (NPCType.valueOf(section.getString("npc-type")).equals(NPCType.GUARD)) {
						npc = new myRPGNPCGuard(section.getString("npc-name"), plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCGuard) npc).setDamage(section.getInt("npc-damage"));
						((myRPGNPCGuard) npc).setAttackings(section.getString("npc-attacks"));
						// npcs.yml holds no guild: the guild that lists the id is joined here.
						for (myRPGGuild g : plugin.getGuildManager().getGuilds())
							if (g.getGuards().contains(npc.getId()))
								((myRPGNPCGuard) npc).setGuild(g);
					} else if (NPCType.valueOf(section.getString("npc-type")).equals(NPCType.SMITH)) {
						npc = new myRPGNPCSmith(section.getString("npc-name"), plugin, Integer.parseInt(npcIds[i]));
						((myRPGNPCSmith) npc).setSmithType(myRPGNPCSmith.SmithType.valueOf(section.getString("npc-smith-type").toUpperCase()));
					} else if (NPCType.valueOf(section.getString("npc-type")).equals(NPCType.PRIEST)) {
						npc = new myRPGNPCPriest(section.getString("npc-name"), plugin, Integer.parseInt(npcIds[i]));
						// Race is tested before class, the same order save uses when writing
						// npc-priest-type.
						if (myRPGRace.isRace(section.getString("npc-priest-type")))
							((myRPGNPCPriest) npc).setRace(new myRPGRace(section.getString("npc-priest-type")));
						else if (myRPGClass.isClass(section.getString("npc-priest-type")))
							((myRPGNPCPriest) npc).setRPGClass(section.getString("npc-priest-type"));
					}
				} else {
					plugin.getLogger().warning(ChatColor.RED + "No type found for npc-id: " + npcIds[i]);
					plugin.getLogger().warning(ChatColor.RED + "Please add \"npc-type: <type>\" tp npcs.yml");
					continue;
				}
				
				// Missing keys fall back to Bukkit's defaults: false, 0, or an empty list.
				npc.setIsLooking(section.getBoolean("npc-look-at-player"));
				npc.setRadius(section.getInt("npc-interact-radius"));
				npc.setPhrases(section.getStringList("npc-text"));
				npc.setOwners(section.getStringList("npc-owners"));
			    // A location is set only when yaw and pitch are present and non-empty. They are
			    // read as strings and parsed to float. The world is null if no loaded world has
			    // the stored name.
			    if (section.getString("npc-yaw-loc") != null && !section.getString("npc-yaw-loc").equals("")&& section.getString("npc-pitch-loc") != null && !section.getString("npc-pitch-loc").equals(""))
				npc.setLocation(new Location(findWorldByName(plugin.getServer().getWorlds(), section.getString("npc-world-name")), section.getDouble("npc-x-loc"), section.getDouble("npc-y-loc"), section.getDouble("npc-z-loc"), Float.parseFloat(section.getString("npc-yaw-loc")), Float.parseFloat(section.getString("npc-pitch-loc"))));
			    // Checks only for null, so an empty name saved for a pathless NPC still reaches
			    // createPath.
			    if (section.getString("npc-path-name") != null) {
			    	npc.createPath(section.getString("npc-path-name"));
				}
			    npcs.add(npc);
			} else if (npcIds[i]!= null && !npcIds[i].equals("") && !myRPGUtils.isNotNegativeInteger(npcIds[i])) {
				plugin.getLogger().warning(ChatColor.RED + "Error in npcs.yml! Please check this file for incorrect npc-ids!");
			}
		}
	}
	
	/**
	 * Linear scan with an exact, case-sensitive name match. Logs and returns null when nothing
	 * matches.
	 */
	private static World findWorldByName(List<World> worlds, String worldName) {
		for (int i =0; i < worlds.size(); i++) {
			if (worlds.get(i).getName().equals(worldName)) {
				return worlds.get(i);
			}
		}
		plugin.getLogger().info("Cannot find the world \"" + worldName + "\"!" );
		return null;
	}
	
	/**
	 * Does not check for a duplicate id or name. Every call rewrites the whole file.
	 */
	public static void addNpc(myRPGNPC npc) {
		npcs.add(npc);
		myNPCFile.save();
	}
	
	public static void removeNpc(myRPGNPC npc) {
		npcs.remove(npc);
		myNPCFile.save();
	}
	
	/**
	 * Returns the first NPC with the id, or null if there is none or the list is unloaded.
	 */
	public static myRPGNPC getNpc(int id) {
		if (npcs != null) {
			for(myRPGNPC npc : npcs) {
				if (npc.getId() == id) {
					return npc;
				}
			}
		}
		return null;
	}
	
	public static boolean isUsedId(int id) {
		if (npcs == null) {
			return false;
		}
		for(myRPGNPC npc : npcs) {
			if (npc.getId() == id) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Exact, case-sensitive comparison with each NPC's name.
	 */
	public static boolean isUsedName(String npcName) {
		if (npcs == null) {
			return false;
		}
		for(myRPGNPC npc : npcs) {
			if (npc.getName().equals(npcName)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Saves even when the id does not belong to a quester and nothing changed.
	 */
	public static void addQuest(int id, String questName) {
		if (getNpc(id) instanceof myRPGNPCQuester) {
			((myRPGNPCQuester)getNpc(id)).addQuest(questName);
		}
		myNPCFile.save();
	}
	
	public static void removeQuest(myRPGNPC myNPC, String questName) {
		if (myNPC instanceof myRPGNPCQuester) {
			((myRPGNPCQuester)myNPC).removeQuest(questName);
		}
		myNPCFile.save();
	}
	
	/**
	 * Joins names with ", ": [A, B] gives "A, B, #", then "A, B". An empty or unloaded list
	 * returns null.
	 */
	public static String getNpcsPhrase() {
		String phrase = "";
		if (npcs == null || npcs.isEmpty()) {
			return null;
		}
		for (myRPGNPC npc : npcs) {
			if (npc != null) {
				phrase +=  npc.getName() + ", ";
			}
		}
		phrase += "#";
		return phrase.replace(", #", "");
	}
	
	/**
	 * The new entry goes to the end of the list and nothing is saved. An unknown id leaves the
	 * list unchanged and the new NPC is dropped.
	 */
	public static void replaceNpcById(int npcId, myRPGNPC npc) {
		myRPGNPC n = getNpc(npcId);
		if (n != null) {
			npcs.remove(n);
			npcs.add(npc);
		}
	}
	
	/**
	 * Matches by the Bukkit entity of each NPC and skips null entries and NPCs that were not
	 * spawned.
	 */
	public static boolean isNpc(Entity entity) {
		if (npcs != null) {
			for (myRPGNPC npc : npcs) {
				if (npc != null && npc.getNpc() != null && npc.getNpc().getBukkitEntity().equals(entity)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Unlike isNpc, this does not tolerate an unloaded list or null entries.
	 */
	public static myRPGNPC getNpc(Entity entity) {
		for (myRPGNPC npc : npcs) {
			if (npc.getNpc() != null && npc.getNpc().getBukkitEntity().equals(entity)) {
				return npc;
			}
		}
		return null;
	}
	
	public static myRPGNPC getNpcByName(String name) {
		if (npcs != null) {
			for (myRPGNPC npc : npcs) {
				if (npc.getName().equals(name)) {
					return npc;
				}
			}
		}
		return null;
	}
	
	/**
	 * Builds a fresh subclass around the same name, entity and id, then carries over look,
	 * location, path, radius and owners. Phrases and type-specific fields are not carried over.
	 * Nothing is saved here.
	 */
	public static void setType(int npcId, NPCType type) {
		myRPGNPC npc = getNpc(npcId);
		if (npc.getType().equals(type)) {
			return;
		}

			if (type.equals(NPCType.QUESTER)) {
				npc = new myRPGNPCQuester(npc.getName(), npc.getNpc(), plugin, npc.getId());
			} else if (type.equals(NPCType.TELEPORTER)) {
				npc = new myRPGNPCTeleporter(npc.getName(), npc.getNpc(), plugin, npc.getId());
			} else if (type.equals(NPCType.TRADER)) {
				npc = new myRPGNPCTrader(npc.getName(), npc.getNpc(), plugin, npc.getId());
			} else if (type.equals(NPCType.GUARD)) {
				npc = new myRPGNPCGuard(npc.getName(), npc.getNpc(), plugin, npc.getId());
			} else if (type.equals(NPCType.SMITH)) {
				// A smith created this way starts as WOOD.
				npc = new myRPGNPCSmith(npc.getName(), npc.getNpc(), plugin, npc.getId(), myRPGNPCSmith.SmithType.WOOD);
			} else if (type.equals(NPCType.PRIEST)) {
				npc = new myRPGNPCPriest(npc.getName(), npc.getNpc(), plugin, npc.getId());
			}
			// getNpc(npcId) still returns the old object here, because replaceNpcById runs last.
			// That order is what lets the old values be read.
			npc.setIsLooking(getNpc(npcId).isLooking());
			npc.setLocation(getNpc(npcId).getLocation());
			npc.setPath(getNpc(npcId).getPath());
			npc.setRadius(getNpc(npcId).getRadius());
			npc.setOwners(getNpc(npcId).getOwners());
			replaceNpcById(npcId, npc);
	}
	
	/**
	 * copiedId is recorded before spawning, so the spawn gives the copy the source's gear. The
	 * source's type-specific fields are cast to the spawned copy's type, so spawn must return
	 * that type. Quester quests are not copied.
	 */
	public static myRPGNPC paste(int id, Player player) {
		myRPGNPC npc = getNpc(id);
		if (npc == null) {
			return null;
		} else {
			myRPGVolatileData.copiedId = id;
		}
		myRPGNPC copy = myNPCSpawner.spawn(npc.getName(), npc.getType(), player, plugin);
		// Owners are stored as strings and resolved through the player manager before being added.
		for (String p : npc.getOwners()) {
			copy.addOwner(myRPGPlayerManager.getPlayer(p));
		}
		// Copied into a new list, so later edits to the copy's phrases leave the source's list
		// untouched.
		copy.setPhrases(new ArrayList<String>(npc.getPhrases()));
		copy.setIsLooking(npc.isLooking());
		copy.setRadius(npc.getRadius());
		if (copy.getType().equals(NPCType.QUESTER)) {			
		} else if (copy.getType().equals(NPCType.TELEPORTER)) {
			((myRPGNPCTeleporter)copy).setPrice(((myRPGNPCTeleporter)npc).getPrice());
			((myRPGNPCTeleporter)copy).setTargetName(((myRPGNPCTeleporter)npc).getTargetName());
			((myRPGNPCTeleporter)copy).setTeleportTargetLoc(((myRPGNPCTeleporter)npc).getTeleportTargetLoc());
		} else if (copy.getType().equals(NPCType.TRADER)) {
			((myRPGNPCTrader)copy).setBuyItemsString(((myRPGNPCTrader)npc).getBuyItemsString());
			((myRPGNPCTrader)copy).setSellItemsString(((myRPGNPCTrader)npc).getSellItemsString());
			((myRPGNPCTrader)copy).loadInventory(((myRPGNPCTrader)npc).getInventoryString());
		} else if (copy.getType().equals(NPCType.GUARD)) {
			((myRPGNPCGuard)copy).setAttackings(((myRPGNPCGuard)npc).getAttackings());
			((myRPGNPCGuard)copy).setDamage((int) ((myRPGNPCGuard)npc).getDamage());
		} else if (copy.getType().equals(NPCType.SMITH)) {
			((myRPGNPCSmith)copy).setSmithType(((myRPGNPCSmith)npc).getSmithType());
		} else if (copy.getType().equals(NPCType.PRIEST)) {
			// When the source has no race, its class is copied, even if that class is null.
			if (((myRPGNPCPriest)npc).getRace() == null) {
				((myRPGNPCPriest)copy).setRPGClass(((myRPGNPCPriest)npc).getRPGClass());
			} else {
				((myRPGNPCPriest)copy).setRace(((myRPGNPCPriest)npc).getRace());
			}
		}
		return copy;
	}

	public static List<myRPGNPC> getNpcs() {
		return npcs;
	}

	/**
	 * Returns the first quester whose quest list holds the quest's name, compared
	 * case-insensitively. Questers with a null list are skipped.
	 */
	public static myRPGNPC getNpc(myRPGQuest quest) {
		for (myRPGNPC npc : npcs) {
			if (!npc.getType().equals(NPCType.QUESTER) || ((myRPGNPCQuester) npc).getQuests() == null) {
				continue;
			}
			myRPGNPCQuester questNpc = (myRPGNPCQuester) npc;
			for (String q : questNpc.getQuests()) {
				if (q.equalsIgnoreCase(quest.getQuestName())) {
					return npc;
				}
			}
		}
		return null;
	}
	
}
