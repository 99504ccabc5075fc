package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPG.myRPGUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Verwaltung aller NPCs, Diese Klasse liest die npcs.yml Datei und speichert die NPCs
 *
 */
public class myNPCFile implements myRPGFinals {
	/**
	 * This is null until an NPC is loaded or added, and the lookups check for null before
	 * iterating.
	 */
	private myRPGNPC[] npcs;
	private myRPG plugin;

	/**
	 * Konstruktor
	 * 
	 * @param plugin
	 *            das myRPG Plugin
	 */
	public myNPCFile(final myRPG plugin) {
		this.plugin = plugin;
		loadNPCFile();
	}

	/**
	 * Schreibt alle NPCs in die npcs.yml
	 */
	public void writeNPCFile() {
		File file = new File("plugins/myRPG/myNPC/npcs.yml");
		// The file is deleted and recreated, so the save below holds only the NPCs in memory.
		// Sections of removed NPCs disappear from the file.
		file.delete();
		try {
			file.createNewFile();
		} catch (IOException e1) {
			plugin.getLogger().warning("Could not create plugins/myRPG/myNPC/npcs.yml! Please contact myRPG devTeam!");
			e1.printStackTrace();
		}
		FileConfiguration config = YamlConfiguration.loadConfiguration(file);
		if (npcs != null) {
			for (int i = 0; i < npcs.length; i++) {
				// The name is the section key, so unnamed entries cannot be stored.
				if (npcs[i] == null || npcs[i].getName() == null || npcs[i].getName().equals("")) {
					continue;
				}
				myRPGNPC npc = npcs[i];
				if (!config.isConfigurationSection(npc.getName())) {
					config.createSection(npc.getName());
				}
				ConfigurationSection section = config.getConfigurationSection(npc.getName());
				section.set("npc-id", npc.getId());

				// Every type-specific key is first written blank ("-1" for attacks), so each
				// section has the same keys whatever its type. The branch below overwrites only
				// its own keys.
				section.set("npc-teleport-target", "");
				section.set("npc-teleport-name", "");
				section.set("npc-quests", "");
				section.set("npc-buy-items", "");
				section.set("npc-sell-items", "");
				section.set("npc-teleport-price", "");
				section.set("npc-attacks", "-1");
				section.set("npc-damage", "");
				// The stored type string and the runtime class must both match. Otherwise the NPC
				// keeps the blank defaults.
				if (npc.getType().equals("quester") && npc instanceof myRPGNPCQuester) {
					// A quester without quests is saved as a list holding one empty string.
					String[] emptyQuests = new String[] { "" };
					String[] questArray = ((myRPGNPCQuester) npc).getQuests() == null ? emptyQuests : ((myRPGNPCQuester) npc).getQuests();
					section.set("npc-quests", Arrays.asList(questArray));
				} else if (npc.getType().equals("teleporter") && npc instanceof myRPGNPCTeleporter) {
					section.set("npc-teleport-target", ((myRPGNPCTeleporter) npc).getTeleportTarget());
					section.set("npc-teleport-target-name", ((myRPGNPCTeleporter) npc).getTargetName());
					section.set("npc-teleport-price", ((myRPGNPCTeleporter) npc).getPrice());
				} else if (npc.getType().equals("trader") && npc instanceof myRPGNPCTrader) {
					section.set("npc-sell-items", ((myRPGNPCTrader) npc).getSellItemsString());
					section.set("npc-buy-items", ((myRPGNPCTrader) npc).getBuyItemsString());
				} else if (npc.getType().equals("guard") && npc instanceof myRPGNPCGuard) {
					section.set("npc-attacks", ((myRPGNPCGuard) npc).getAttackings());
					section.set("npc-damage", ((myRPGNPCGuard) npc).getDamage());
				}

				// The type is stored in lower case, and loading compares it ignoring case.
				section.set("npc-type", npc.getType().toLowerCase());
				section.set("npc-look-at-player", npc.isLooking());
				section.set("npc-interact-radius", npc.getRadius());
				section.set("npc-x-loc", npc.getLocation().getX());
				section.set("npc-y-loc", npc.getLocation().getY());
				section.set("npc-z-loc", npc.getLocation().getZ());
				section.set("npc-yaw-loc", npc.getLocation().getYaw());
				section.set("npc-pitch-loc", npc.getLocation().getPitch());
				section.set("npc-world-name", npc.getLocation().getWorld().getName());
				// A missing path is stored as an empty string. Loading skips only null, so
				// createPath then receives "".
				if (npc.getPath() != null) {
					section.set("npc-path-name", npc.getPath().getName());
				} else {
					section.set("npc-path-name", "");
				}
			}
		}
		try {
			config.save(new File("plugins/myRPG/myNPC/npcs.yml"));
		} catch (IOException e) {
			plugin.getLogger().warning("Could not save plugins/myRPG/myNPC/npcs.yml! Please contact myRPG devTeam!");
			e.printStackTrace();
		}
	}

	/**
	 * Lädt alle NPCs aus der npcs.yml
	 */
	public void loadNPCFile() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myNPC/npcs.yml"));
		Set<String> keys = config.getKeys(false);
		// Names come from the key set's printed form, split on ", ". For example, "[Bob, Ann]"
		// gives {"Bob", "Ann"}. An empty file prints "[]", which gives one empty name that the
		// check below skips.
		String[] npcNames = keys.toString().substring(1, keys.toString().length() - 1).split(", ");
		myRPGNPC[] loadedNpcs = null;
		for (int i = 0; i < npcNames.length; i++) {
			myRPGNPC npc = null;
			// Only top-level sections count as NPCs, and plain top-level values are ignored.
			if (npcNames[i] != null && !npcNames[i].equals("") && config.isConfigurationSection(npcNames[i])) {
				ConfigurationSection section = config.getConfigurationSection(npcNames[i]);
				// An entry without "npc-type" is logged and then skipped by the null check below.
				if (section.getString("npc-type") != null) {
					if (section.getString("npc-type").equalsIgnoreCase("quester")) {
						npc = new myRPGNPCQuester(npcNames[i], this.plugin, section.getInt("npc-id"));
						((myRPGNPCQuester) npc).setQuests(myRPGUtils.toStringArray(section.getStringList("npc-quests")));
					} else if (section.getString("npc-type").equalsIgnoreCase("teleporter")) {
						npc = new myRPGNPCTeleporter(npcNames[i], this.plugin, section.getInt("npc-id"));
						((myRPGNPCTeleporter) npc).setTargetName(section.getString("npc-teleport-target-name"));
						((myRPGNPCTeleporter) npc).setTeleportTarget(section.getString("npc-teleport-target"));
						((myRPGNPCTeleporter) npc).setPrice(section.getInt("npc-teleport-price"));
					} else if (section.getString("npc-type").equalsIgnoreCase("trader")) {
						npc = new myRPGNPCTrader(npcNames[i], this.plugin, section.getInt("npc-id"));
						((myRPGNPCTrader) npc).setBuyItemsString(section.getString("npc-buy-items"));
						((myRPGNPCTrader) npc).setSellItemsString(section.getString("npc-sell-items"));
					} else if (section.getString("npc-type").equalsIgnoreCase("guard")) {
						npc = new myRPGNPCGuard(npcNames[i], this.plugin, section.getInt("npc-id"));
						((myRPGNPCGuard) npc).setDamage(section.getInt("npc-damage"));
						((myRPGNPCGuard) npc).setAttackings(section.getString("npc-attacks"));
					}
				} else {
					this.plugin.getLogger().info("No type found for npc: " + npcNames[i]);
					this.plugin.getLogger().info("Please add \"npc-type: <type>\" tp npcs.yml");
				}
				// NPCs ohne gültigen Typ werden übersprungen
				if (npc == null) {
					continue;
				}

				npc.setIsLooking(section.getBoolean("npc-look-at-player"));
				npc.setRadius(section.getInt("npc-interact-radius"));
				// The location is set only when yaw and pitch are both non-blank, because
				// Float.parseFloat throws on an empty string.
				if (section.getString("npc-yaw-loc") != null && !section.getString("npc-yaw-loc").equals("") && section.getString("npc-pitch-loc") != null && !section.getString("npc-pitch-loc").equals("")) {
					// findWorldByName returns null for an unknown world name, so the Location can
					// carry a null world.
					npc.setLocation(new Location(findWorldByName(this.plugin.getServer().getWorlds(), section.getString("npc-world-name")), section.getDouble("npc-x-loc"), section.getDouble("npc-y-loc"), section.getDouble("npc-z-loc"), Float.parseFloat(section.getString("npc-yaw-loc")), Float.parseFloat(section.getString("npc-pitch-loc"))));
				}
				if (section.getString("npc-path-name") != null) {
					npc.createPath(section.getString("npc-path-name"));
				}
				loadedNpcs = myRPGUtils.addElementToArray(loadedNpcs, npc);
			}
		}
		// The field is assigned only after the loop, and it stays null when no valid NPC was
		// found.
		this.npcs = loadedNpcs;
	}

	/**
	 * Sucht nach der Welt nach Namen
	 * 
	 * @param worlds
	 * @param worldName
	 * @return die Welt, oder null wenn sie nicht gefunden wurde
	 */
	private World findWorldByName(List<World> worlds, String worldName) {
		// Returns the first world whose name matches exactly, case-sensitively.
		for (int i = 0; i < worlds.size(); i++) {
			if (worlds.get(i).getName().equals(worldName)) {
				return worlds.get(i);
			}
		}
		this.plugin.getLogger().info("Cannot find the world \"" + worldName + "\"!");
		return null;
	}

	/**
	 * Gibt alle NPCs
	 * 
	 * @return myRPGNPC array
	 */
	public myRPGNPC[] getNpcs() {
		return npcs;
	}

	/**
	 * Fügt einen NPC hinzu
	 * 
	 * @param npc
	 */
	public void addNpc(myRPGNPC npc) {
		// Every add rewrites the whole npcs.yml.
		this.npcs = myRPGUtils.addElementToArray(npcs, npc);
		writeNPCFile();
	}

	/**
	 * Entfernt einen NPC
	 * 
	 * @param npc
	 */
	public void removeNpc(myRPGNPC npc) {
		// Quests that load have their NPC name cleared, so they no longer point at the removed
		// NPC.
		this.npcs = myRPGUtils.removeElementFromArray(npcs, npc);
		// The cast assumes that type "quester" always means a myRPGNPCQuester instance.
		if (npc.getType().equals("quester")) {
			myRPGNPCQuester quester = (myRPGNPCQuester) npc;
			String[] questnames = quester.getQuests();
			if (questnames != null) {
				for (int i = 0; i < questnames.length; i++) {
					myRPGQuest quest = new myRPGQuest(questnames[i]);
					if (quest.isLoaded()) {
						quest.setNpcName("");
					}
				}
			}
		}
		writeNPCFile();
	}

	/**
	 * Entfernt einen NPC nach Namen
	 * 
	 * @param name
	 *            des NPCs
	 * @return der entfernte NPC, oder null
	 */
	public myRPGNPC removeNpcByName(String name) {
		if (this.npcs == null)
			return null;
		for (int i = 0; i < this.npcs.length; i++) {
			// Every entry is dereferenced, so the array must not contain null entries.
			if (this.npcs[i].getName().equals(name)) {
				myRPGNPC npc = this.npcs[i];
				removeNpc(npc);
				return npc;
			}
		}
		return null;
	}

	/**
	 * Gibt einen NPC mit Namen
	 * 
	 * @param name
	 *            des NPCs
	 * @return der NPC, oder null
	 */
	public myRPGNPC getNpcByName(String name) {
		if (this.npcs != null) {
			for (int i = 0; i < this.npcs.length; i++) {
				if (this.npcs[i].getName().equals(name))
					return this.npcs[i];
			}
			return null;
		}
		return null;
	}

	/**
	 * Gibt einen NPC mit ID
	 * 
	 * @param id
	 *            des NPCs
	 * @return der NPC, oder null
	 */
	public myRPGNPC getNpcById(int id) {
		if (this.npcs != null) {
			for (int i = 0; i < this.npcs.length; i++) {
				if (this.npcs[i].getId() == id)
					return this.npcs[i];
			}
			return null;
		}
		return null;
	}

	/**
	 * Kontrolliert, ob die angegebene ID bereits von einem NPC belegt ist
	 * 
	 * @param id
	 *            die ID des NPCs
	 * @return true, wenn die ID belegt ist
	 */
	public boolean isUsedId(int id) {
		if (this.npcs == null) {
			return false;
		}
		for (int i = 0; i < this.npcs.length; i++) {
			if (this.npcs[i].getId() == id) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Kontrolliert, ob der angegebene myRPGNPC bereits loaded ist
	 * 
	 * @param npcName
	 *            des NPCs
	 * @return true, wenn der Name belegt ist
	 */
	public boolean isUsedName(String npcName) {
		if (this.npcs == null) {
			return false;
		}
		for (int i = 0; i < this.npcs.length; i++) {
			if (this.npcs[i].getName().equals(npcName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Fügt einem NPC ein Quest hinzu
	 * 
	 * @param id
	 *            ID des NPCs
	 * @param questName
	 *            Namen des Quests
	 */
	public void addQuest(int id, String questName) {
		// For an unknown id or a non-quester nothing changes, but the file is still rewritten.
		if (getNpcById(id) instanceof myRPGNPCQuester) {
			((myRPGNPCQuester) getNpcById(id)).addQuest(questName);
		}
		writeNPCFile();
	}

	/**
	 * Entfernt ein Quest von einem NPC
	 * 
	 * @param myNPC
	 *            der NPC
	 * @param questName
	 *            Quest Name
	 */
	public void removeQuest(myRPGNPC myNPC, String questName) {
		if (myNPC instanceof myRPGNPCQuester) {
			((myRPGNPCQuester) myNPC).removeQuest(questName);
		}
		writeNPCFile();
	}

	/**
	 * Erstellt einen String aus allen NPCs
	 * 
	 * @return NPC String
	 */
	public String getNpcsPhrase() {
		// Returns null, not an empty string, when nothing is loaded.
		String phrase = "";
		if (this.npcs == null) {
			return null;
		}
		for (int i = 0; i < this.npcs.length; i++) {
			if (i != this.npcs.length - 1 && this.npcs[i] != null) {
				phrase = phrase + this.npcs[i].getName() + ", ";
			}
		}
		// The last name is appended without a separator. For example, {A, B, C} gives "A, B, C".
		phrase = phrase + this.npcs[this.npcs.length - 1].getName();
		return phrase;
	}

	/**
	 * Ersetzt einen NPC mit id
	 * 
	 * @param npcId
	 *            des NPCs
	 * @param npc
	 *            der für diesen NPC eingesetzt wird
	 */
	public void replaceNpcById(int npcId, myRPGNPC npc) {
		// The id is the NPC's own id, not its position in the array.
		for (int i = 0; i < this.npcs.length; i++) {
			if (this.npcs[i].getId() == npcId)
				this.npcs[i] = npc;
		}
	}

	/**
	 * Gibt das myRPG Plugin
	 * 
	 * @return das Plugin
	 */
	public myRPG getPlugin() {
		return this.plugin;
	}

	/**
	 * Kontrolliert, ob ein Entity ein NPC oder ein Player ist
	 * 
	 * @param entity
	 *            der kontrolliert werden soll
	 * @return <b>true</b> wenn es ein NPC ist, <br>
	 *         <b>false</b> wenn es kein NPC ist
	 */
	public boolean isEntityNpc(Entity entity) {
		if (this.npcs != null) {
			for (myRPGNPC npc : this.npcs) {
				// getNpc() is dereferenced for every entry, so each loaded NPC must hold one.
				if (npc.getNpc().getBukkitEntity().equals(entity)) {
					return true;
				}
			}
			return false;
		}
		return false;
	}

	/**
	 * Kontrolliert, ob ein Player ein NPC ist.<br>
	 * Diese Methode sucht den NPC direkt im <b>npcs.yml</b> ab
	 * 
	 * @param entity
	 * @return true, wenn der Player ein NPC ist
	 */
	public static boolean isNPC(Entity entity) {
		// This is static and reads npcs.yml on every call, so it reflects the last saved state,
		// not the in-memory array. A player counts as an NPC when its name equals a top-level key.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myNPC/npcs.yml"));
		Set<String> keys = config.getKeys(false);
		if (entity instanceof Player) {
			for (String name : keys) {
				if (((Player) entity).getName().equals(name))
					return true;
			}
			return false;
		}
		return false;
	}

	/**
	 * setzt den Type eines NPCs
	 * 
	 * @param npcId
	 *            des NPCs
	 * @param type
	 *            des NPCs
	 */
	public void setType(int npcId, String type) {
		myRPGNPC npc = getNpcById(npcId);
		// When the type already matches (ignoring case), the NPC is left unchanged.
		if (npc.getType().equalsIgnoreCase(type))
			return;
		if (type.equals("quester"))
			npc = new myRPGNPCQuester(npc.getName(), npc.getNpc(), this.plugin, npc.getId());
		else if (type.equals("teleporter"))
			npc = new myRPGNPCTeleporter(npc.getName(), npc.getNpc(), this.plugin, npc.getId());
		else if (type.equals("trader"))
			npc = new myRPGNPCTrader(npc.getName(), npc.getNpc(), this.plugin, npc.getId());
		else if (type.equals("guard"))
			npc = new myRPGNPCGuard(npc.getName(), npc.getNpc(), this.plugin, npc.getId());
		// getNpcById still returns the old object here because the replacement happens only on the
		// last line. The look flag, location, path and radius are copied from it. Quests, trade
		// items, teleport data and guard settings are not carried over.
		npc.setIsLooking(getNpcById(npcId).isLooking());
		npc.setLocation(getNpcById(npcId).getLocation());
		npc.setPath(getNpcById(npcId).getPath());
		npc.setRadius(getNpcById(npcId).getRadius());
		replaceNpcById(npcId, npc);
	}

}
