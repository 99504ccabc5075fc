/*
 * Static handlers for the plugin's player and admin commands. They cover NPC editing (gear,
 * teleporting, guard, trader, smith and quester settings), class and skill editing in classes.yml,
 * level and money commands, and the quest accept, info and finish flow. Most handlers read their
 * arguments from args[1] onward, look up NPCs through plugin.getNpcFile() and players through
 * plugin.getPlayerManager(), and report results through myRPGSender. The methods share no state of
 * their own. Changes persist through the NPC file, the gear file, the player data and YAML files
 * on disk, and the class commands call reloadClasses after saving so loaded classes pick up the
 * edit.
 */
package com.quarevan.caliog.myRPGUtils;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCGearFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCGuard;
import com.quarevan.caliog.myNPC.myRPGNPCSmith;
import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGItemClass;
import com.quarevan.caliog.myRPG$.myRPGItemLoader;
import com.quarevan.caliog.myRPG$.myRPGMessages;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGClass;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkill;
import com.quarevan.caliog.npclib.HumanNPC;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.plugin.Plugin;

/**
 * Every member is static and no field is declared, so nothing here holds state between calls.
 */
public abstract class myRPGCommandFunctions implements myRPGFinals  {
	
	/**
	 * Puts a copy of the held item on the player's selected NPC. The tool type picks the slot:
	 * boots, leggings, chestplate or helmet go to armour, and a null or any other type goes to the
	 * hand. Each branch writes the same stack to the live entity and to that NPC's gear file, so
	 * the two stay matched. The selected id must name an existing NPC, because getNpc(npcId) is
	 * dereferenced without a check.
	 */
	public static void gearCommand(myRPG plugin, Player player) {
		myNPCFile npcFile = plugin.getNpcFile();
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
		Player npcPlayer = npcFile.getNpc(npcId).getNpc().getBukkitEntity();
		myNPCGearFile gearFile = new myNPCGearFile(npcId);
		myRPGItem item = new myRPGItem(player.getItemInHand());
		if (item.getToolType() == null) {
			npcPlayer.getInventory().setItemInHand(item.getStack());
			gearFile.setNpcHand(item.getStack());
		} else if (item.getToolType().equals(myRPGItem.ToolType.BOOTS)) {
			npcPlayer.getInventory().setBoots(item.getStack());
			gearFile.setNpcBoots(item.getStack());
		} else if (item.getToolType().equals(myRPGItem.ToolType.LEGGINGS)) {
			npcPlayer.getInventory().setLeggings(item.getStack());
			gearFile.setNpcLeggings(item.getStack());
		} else if (item.getToolType().equals(myRPGItem.ToolType.CHESTPLATE)) {
			npcPlayer.getInventory().setChestplate(item.getStack());
			gearFile.setNpcChestplate(item.getStack());
		} else if (item.getToolType().equals(myRPGItem.ToolType.HELMET)) {
			npcPlayer.getInventory().setHelmet(item.getStack());
			gearFile.setNpcHelmet(item.getStack());
		} else {
			npcPlayer.getInventory().setItemInHand(item.getStack());
			gearFile.setNpcHand(item.getStack());
		}
		// updateEquipment is called only when the wrapped entity is a HumanNPC; other NPC kinds
		// just get the inventory change.
		if (npcFile.getNpc(npcId).getNpc() instanceof HumanNPC) {
			npcFile.getNpc(npcId).getNpc().updateEquipment();
		}
	}

	/**
	 * Joins args[1] onward with single spaces into an NPC name, so {"tp","Old","Bob"} gives "Old
	 * Bob". A name match wins. Otherwise args[1] is tried as a numeric id, so at least one
	 * argument after the subcommand is needed. If neither matches, the no-selected-NPC message is
	 * sent.
	 */
	public static void tpCommand(String[] args, myRPG plugin, Player player) {
		String name = "";
		for (int i = 1; i < args.length; i++) {
			name = name + args[i] + " ";
		}
		name = name.trim();
		if (plugin.getNpcFile().isUsedName(name)) {
			player.teleport(plugin.getNpcFile().getNpcByName(name).getLocation());
		} else if (myRPGUtils.isNotNegativeInteger(args[1]) && plugin.getNpcFile().isUsedId(Integer.parseInt(args[1]))) {
			player.teleport(plugin.getNpcFile().getNpc(Integer.parseInt(args[1])).getLocation());
		} else {
			myRPGSender.noSelectedNpc(player);
		}
	}

	/**
	 * Uses the same name-then-id lookup as tpCommand but moves the NPC to the player instead. Each
	 * branch updates the stored location, moves the live entity and then rewrites the NPC file so
	 * the new spot is kept.
	 */
	public static void tphereCommand(String[] args, myRPG plugin, Player player) {
		String name = "";
		for (int i = 1; i < args.length; i++) {
			name = name + args[i] + " ";
		}
		name = name.trim();
		if (plugin.getNpcFile().isUsedName(name)) {
			plugin.getNpcFile().getNpcByName(name).setLocation(player.getLocation());
			// The NPC manager is keyed by the id as a string, so NPC 7 is fetched as "7".
			plugin.getNpcManager().getNPC(String.valueOf(plugin.getNpcFile().getNpcByName(name).getId())).moveTo(player.getLocation());
			plugin.getNpcFile().writeNPCFile();
		} else if (myRPGUtils.isNotNegativeInteger(args[1]) && plugin.getNpcFile().isUsedId(Integer.parseInt(args[1]))) {
			plugin.getNpcFile().getNpc(Integer.parseInt(args[1])).setLocation(player.getLocation());
			plugin.getNpcManager().getNPC(String.valueOf(plugin.getNpcFile().getNpc(Integer.parseInt(args[1])).getId())).moveTo(player.getLocation());
			plugin.getNpcFile().writeNPCFile();
		} else {
			myRPGSender.noSelectedNpc(player);
		}
	}
	
	/**
	 * Sets a guard's damage from args[1], which must be a decimal integer or parseInt throws.
	 * isWrongNpcType stops early for a missing NPC or a non-guard, so the cast below only runs on
	 * a guard.
	 */
	public static void setdamageCommand(String[] args, myRPG plugin, Player player, int npcId) {
		myNPCFile npcFile = plugin.getNpcFile();
		if (isWrongNpcType(npcFile.getNpc(npcId), myRPGNPC.NPCType.GUARD, player)) {
			return;
		}
		myRPGNPCGuard guardNPC = (myRPGNPCGuard) npcFile.getNpc(npcId);
		int damage = Integer.parseInt(args[1]);
		guardNPC.setDamage(damage);
		// The confirmation echoes the raw args[1] text, not the parsed value.
		myRPGSender.setDamage(player, args[1]);
	}

	/*
	 * Gear
	 */
	public static void writeGearFile(myNPCFile npcFile) {
		// Builds one gear object per known NPC, then deletes and recreates npcgears.yml. Each
		// object that reports isLoaded then writes its items into the new file. With no NPC list
		// the file is still emptied and nothing is written.
		myNPCGearFile[] gearFiles = null;
		if (npcFile.getNpcs() != null) {
			gearFiles = new myNPCGearFile[npcFile.getNpcs().size()];
			int counter = 0;
			for (myRPGNPC npc : npcFile.getNpcs()) {
				gearFiles[counter] = new myNPCGearFile(npc.getId());
				counter++;
			}
		}
		File file = new File("plugins/myRPG/data/npcgears.yml");
		file.delete();
		try {
			// If the file cannot be recreated, the method returns after the delete, so no gear is
			// written back.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		if (gearFiles != null) {
			for (int i = 0; i < gearFiles.length; i++) {
				if (gearFiles[i].isLoaded()) {
					gearFiles[i].writeItems();
				}
			}
			return;
		}
	}

	/*
	 * Quester
	 */
	// add
	public static void add(String questName, myNPCFile npcFile, int id, Player player) {
		if (isWrongNpcType(npcFile.getNpc(id), myRPGNPC.NPCType.QUESTER, player)) {
			return;
		}
		npcFile.addQuest(id, questName);
		new myRPGQuest(questName).setNpcId(id);
		myRPGSender.addedQuest(player);
	}
	// remove
	public static void remove(String questName, myNPCFile npcFile, int npcId, Player player) {
		if (isWrongNpcType(npcFile.getNpc(npcId), myRPGNPC.NPCType.QUESTER, player)) {
			return;
		}
		npcFile.removeQuest(npcFile.getNpc(npcId), questName);
		// An NPC id of -1 marks the quest as unbound; accept skips its nearness check for such
		// quests.
		new myRPGQuest(questName).setNpcId(-1);
		myRPGSender.removedQuest(player);
	}

	/**
	 * Returns true when the caller must stop. A null NPC returns true with no message sent, while
	 * a type mismatch also tells the player which type was needed.
	 */
	public static boolean isWrongNpcType(myRPGNPC npc, myRPGNPC.NPCType type, Player player) {
		if (npc == null) {
			return true;
		} else if (!npc.getType().equals(type)) {
			myRPGSender.wrongNpcType(player, type);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Compares against every known quest name ignoring case; a null name list counts as no match.
	 */
	public static boolean isQuest(String questName) {
		String[] quests = myRPGQuest.getQuestNames();
		if (quests != null) {
			for (int i = 0; i < quests.length; i++) {
				if (quests[i].equalsIgnoreCase(questName)) {
					return true;
				}
			}
			return false;
		} else {
			return false;
		}
	}

	/**
	 * Same case-insensitive search over a caller-supplied array, returning false for null.
	 */
	public static boolean isAlreadyQuest(String[] quests, String name) {
		if (quests == null) {
			return false;
		} else {
			for (int i = 0; i < quests.length; i++) {
				if (quests[i].equalsIgnoreCase(name)) {
					return true;
				}
			}
			return false;
		}
	}
	
	/*
	 * Guard
	 */
	// attack
	public static void attackCommand(String[] args, myRPG plugin, Player player, int npcId) {
		if (!plugin.getNpcFile().getNpc(npcId).getType().equals(myRPGNPC.NPCType.GUARD)) {
			myRPGSender.wrongNpcType(player, myRPGNPC.NPCType.GUARD);
			return;
		}
		myRPGNPCGuard guardNPC = (myRPGNPCGuard) plugin.getNpcFile().getNpc(npcId);
		String s = "";
		for (int i = 1; i < args.length; i++) {
			s = s +args[i];
		}
		guardNPC.setAttackings(s);
		myRPGSender.guardAttacks(player, guardNPC.getName(), guardNPC.getAttackings());
	}
	
	/*
	 * Trader
	 */
	// addsell
	public static void addsellCommand(String[] args, myRPG plugin, Player player, int npcId) {
		if (!plugin.getNpcFile().getNpc(npcId).getType().equals(myRPGNPC.NPCType.TRADER)) {
			myRPGSender.wrongNpcType(player, myRPGNPC.NPCType.TRADER);
			return;
		}
		// The stack is cloned, so setAmount changes the offer and not the stack in the player's
		// hand.
		ItemStack stack = player.getItemInHand().clone();
		stack.setAmount(Integer.parseInt(args[1]));
		int price = Integer.parseInt(args[2]);
		((myRPGNPCTrader) plugin.getNpcFile().getNpc(npcId)).addNewSellItem(new myRPGItem(stack), price);
	}
	// addbuy
	public static void addbuyCommand(String[] args, myRPG plugin, Player player, int npcId) {
		if (!plugin.getNpcFile().getNpc(npcId).getType().equals(myRPGNPC.NPCType.TRADER)) {
			myRPGSender.wrongNpcType(player, myRPGNPC.NPCType.TRADER);
			return;
		}
		ItemStack stack = player.getItemInHand().clone();
		stack.setAmount(Integer.parseInt(args[1]));
		int price = Integer.parseInt(args[2]);
		((myRPGNPCTrader) plugin.getNpcFile().getNpc(npcId)).addNewBuyItem(new myRPGItem(stack), price);
	}
	
	/*
	 * Smith
	 */
	// smithtype
	public static void smithtypeCommand(String[] args, myRPG plugin, Player player, int npcId) {
		// smith stays null unless the NPC's type is SMITH, and the null case leads to the
		// wrong-type message.
		myRPGNPCSmith smith = null;
		if (plugin.getNpcFile().getNpc(npcId).getType().equals(myRPGNPC.NPCType.SMITH)) {
			smith = (myRPGNPCSmith) plugin.getNpcFile().getNpc(npcId);
		}
		if (smith != null) {
			// valueOf throws for a name that is not a smith type, so the name is looked up first.
			myRPGNPCSmith.SmithType type = null;
			for (myRPGNPCSmith.SmithType t : myRPGNPCSmith.SmithType.values()) {
				// The match ignores case, so any casing of an enum constant name selects it.
				if (t.name().equalsIgnoreCase(args[1])) {
					type = t;
				}
			}
			if (type != null) {
				smith.setSmithType(type);
				myRPGSender.changedSmithType(player, myRPGUtils.formName(smith.getSmithType().name()));
			} else {
				// On no match, the player is shown every valid constant in Arrays.toString form,
				// such as "[A, B]".
				myRPGSender.wrongSmithType(player, args[1], Arrays.toString(myRPGNPCSmith.SmithType.values()));
			}
		} else {
			myRPGSender.wrongNpcType(player, myRPGNPC.NPCType.SMITH);
		}
	}

	
	/**
	 * True only for the six stat names (attack, defense, int, vit, critical, dodge), ignoring
	 * case; sendSkills shows the same six stats.
	 */
	public static boolean isPassiveSkill(String name) {
		if (!name.equalsIgnoreCase("attack") &&
			!name.equalsIgnoreCase("defense") &&
			!name.equalsIgnoreCase("int") &&
			!name.equalsIgnoreCase("vit") &&
			!name.equalsIgnoreCase("critical") &&
			!name.equalsIgnoreCase("dodge")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Removes the binding keyed by the player's name and the material name of the held item.
	 */
	public static void unbindSkill(myRPGPlayer myPlayer, myRPG plugin) {
		ItemStack hand = myPlayer.getPlayer().getItemInHand();
		plugin.skillblock.removeSkillBlock(myPlayer.getPlayer().getName(),hand.getType().name().toString());
		myRPGSender.unbindedSkill(myPlayer.getPlayer());
	}

	/**
	 * Binds a skill only if the player's class has it and its type reports bindable. The binding
	 * is stored under the player's name and the held item's material name.
	 */
	public static void bindSkill(myRPGPlayer myPlayer, String name, myRPG plugin) {
		if (myPlayer.getRPGClass().isSkill(name)) {
			ItemStack hand = myPlayer.getPlayer().getItemInHand();
			if (myPlayer.getRPGClass().getSkill(name).getType().isBindable()) {
				plugin.skillblock.setSkillBlock(myPlayer.getPlayer().getName(), name, hand.getType().name());
				myRPGSender.bindedSkill(myPlayer.getPlayer());
			} else {
				myRPGSender.cannotBindUnbindableSkill(myPlayer.getPlayer());
			}
		} else {
			myRPGSender.isNotASkill(myPlayer.getPlayer(), name);
		}
	}

	/**
	 * Unlike the other handlers, this one reads the skill name from args[0] and passes it straight
	 * to the class.
	 */
	public static void skillPoint(String[] args, myRPGPlayer myPlayer, Player player) {
		String skill_name = args[0];
		myPlayer.getRPGClass().skillPassiveSkill(skill_name);
	}

	/**
	 * Draws a bar of length dashes between blue pipes. The first floor(p*length) dashes are dark
	 * green and the rest red. For p=0.37 and length 10, plength is 3, giving 3 green and 7 red. A
	 * p of 1 or more is all green, and a p below 0.1 (including negatives, since the cast
	 * truncates toward zero) is all red.
	 */
	public static String getBar(float p, int length){

		int plength = (int) (p * length);

		String bar = ChatColor.BLUE + "|" + ChatColor.DARK_GREEN;

		for(int j = 1; j <= length; j++) {
			if (j > plength) {
				// The red code is added before each remaining dash, not just once, which leaves
				// the look the same.
				bar = bar + ChatColor.RED;
			}
			bar = bar + "-";
		}

		bar = bar + ChatColor.BLUE + "|";

		return bar;
	} 

	/**
	 * Prints active skills with bars and percentages, then the six passive stats, then unspent
	 * skill points. Nothing is sent when the player has no class. The active-skills header only
	 * appears when the list is non-empty.
	 */
	public static void sendSkills(myRPGPlayer myPlayer, Player player) {
		if (myPlayer.getRPGClass() != null) {
			List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
			if (skills != null && skills.size() > 0) {
				myRPGSender.yourActiveSkillsList(player);
				for (int i = 0; i < skills.size(); i++) {
					float p = skills.get(i).getPercent();
					String string = " " + getBar(p, 10);
					string = string + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%";
					player.sendMessage(ChatColor.YELLOW + skills.get(i).getName() + string);
				}
			}
			myRPGSender.yourPassiveSkillsList(player);
			// Passive stats are kept on a 0–100 scale, so dividing by 100 gives getBar its
			// fraction: 45 becomes 0.45, shown as 4 green dashes and about 45%.
			float p = myPlayer.getRPGClass().getAttack_skill() / 100f;
			player.sendMessage(ChatColor.YELLOW + "Attack" + ChatColor.GREEN + ":  " + getBar(p, 10) + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
			p = myPlayer.getRPGClass().getDefense_skill() / 100f;
			player.sendMessage(ChatColor.YELLOW + "Defense" + ChatColor.GREEN + ":  " + getBar(p, 10) + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
			p = myPlayer.getRPGClass().getIntelligence_skill() / 100f;
			player.sendMessage(ChatColor.YELLOW + "Int" + ChatColor.GREEN + ":  " + getBar(p, 10) + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
			p = myPlayer.getRPGClass().getVitality_skill() / 100f;
			player.sendMessage(ChatColor.YELLOW + "Vit" + ChatColor.GREEN + ":  " + getBar(p, 10) + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
			p = myPlayer.getRPGClass().getCritical_attack() / 100f;
			player.sendMessage(ChatColor.YELLOW + "Critical" + ChatColor.GREEN + ":  " + getBar(p, 10) + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
			p = myPlayer.getRPGClass().getDodge_defense() / 100f;
			player.sendMessage(ChatColor.YELLOW + "Dodge" + ChatColor.GREEN + ":  " + getBar(p, 10) + ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
			myRPGSender.youHaveSkillpoints(player, myPlayer.getRPGClass().getSkillablePoints());
		}
	}

	/**
	 * args[1] is the target player's name and args[2] the new level, which must be an integer. An
	 * offline player gets a message instead.
	 */
	public static void setLevel(String[] args, Player player, myRPG plugin) {
		if (plugin.getPlayerManager().getPlayer(args[1]) != null) {
			plugin.getPlayerManager().getPlayer(args[1]).setLevel(Integer.parseInt(args[2]));
		} else {
			myRPGSender.playerIsNotOnline(player, args[1]);
		}
	}

	/**
	 * Restarts the plugin by calling its own onDisable and onEnable in sequence on the same
	 * instance.
	 */
	public static void reloadPlugins(Plugin plugin, Player player) {
		plugin.onDisable();
		plugin.onEnable();
		player.sendMessage(ChatColor.YELLOW + "myRPG reloaded !");
	}

	/**
	 * Shows progress through the current level as a percentage with two decimals. With a
	 * difference of 200 and 50 still needed, 150/200 gives 75.0. Multiplying by 100, rounding and
	 * dividing back turns 33.3333 into 33.33. A difference of 0 with 0 needed gives NaN, which
	 * Math.round turns into 0.0.
	 */
	public static void showLevel(Player player, myRPG plugin) {
		myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
		player.sendMessage(ChatColor.YELLOW + "Level: " + myPlayer.getLevel());
		double expAfterLevel = (double) myPlayer.getExpDifference() - (double) myPlayer.getNeededExperience();
		double percent = 100 * (expAfterLevel / (double) myPlayer.getExpDifference());
		double roundedPercent = Math.round(percent * 100);
		double deciPercent = roundedPercent / (double) 100;
		player.sendMessage(ChatColor.YELLOW + "Exp: " + deciPercent + "%");
	}

	/**
	 * Moves args[2] units of money from the sender to recPlayer. The amount must be non-negative
	 * and covered by the sender's balance. The receiver is credited before the sender is debited,
	 * which is done by adding the negative amount.
	 */
	public static void sendMoney(Player player, myRPGPlayer mPlayer, Player recPlayer, String[] args, myRPG plugin) {
		int money = Integer.parseInt(args[2]);
		if (money >= 0 && mPlayer.hasMoney(money)) {
			myRPGPlayer recMyPlayer = plugin.getPlayerManager().getPlayer(recPlayer);
			recMyPlayer.addMoney(money);
			String messageArgs[] = {String.valueOf(args[2]) + " " + new myRPGConfiguration().getCurrencyName(), player.getName()};
			myRPGSender.receivedMoney(recPlayer, messageArgs);
			mPlayer.addMoney(-1 * money);
			// The same array is reused for both messages: slot 1 holds the sender's name for the
			// receiver, then the receiver's name for the sender.
			messageArgs[1] = recPlayer.getName();
			myRPGSender.sendedMoney(player, messageArgs);
		} else {
			myRPGSender.notEnoughMoney(player);
		}
	}

	/**
	 * Removes skill args[2] from every level list of class args[1]. It reads every class's skill
	 * levels into a map, then deletes and rewrites classes.yml from that map. The rewritten file
	 * holds only name.skills.level entries, so any other key under a class section is not carried
	 * over. Level keys must parse as integers.
	 */
	public static void removeSkill(String[] args, Player player, myRPG plugin) {
		HashMap<String, HashMap<Number, List<String>>> map = new HashMap<String, HashMap<Number, List<String>>>();
		FileConfiguration config;
		if (myRPGClass.isClass(args[1])) {
			config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
			if (config == null) {
				return;
			}
			for (String name : config.getKeys(false)) {
				HashMap<Number, List<String>> skillsByLevel = new HashMap<Number, List<String>>();
				if (!config.isConfigurationSection(name + ".skills")) {
					// Creating the missing skills section keeps getConfigurationSection below from
					// returning null for a class with no skills.
					config.createSection(name + ".skills");
				}
				for (String level : config.getConfigurationSection(name + ".skills").getKeys(false)) {
					List<String> skills = config.getStringList(name + ".skills." + level);
					// The class match here is an exact, case-sensitive comparison, so only lists
					// of that exact key are edited.
					if (name.equals(args[1])) {
						if (skills.contains(args[2])) {
							skills.remove(args[2]);
						}
					}
					skillsByLevel.put(Integer.parseInt(level), skills);
				}
				map.put(name, skillsByLevel);
			}
			// The success message is sent before the file is rewritten, so it also appears if the
			// save below fails.
			myRPGSender.removedSkillFromClass(player);
		} else {
			myRPGSender.isNotAClass(player, args[1]);
			return;
		}
		File f = new File("plugins/myRPG/myConfig/myCreation/classes.yml");
		f.delete();
		try {
			f.createNewFile();
			config = YamlConfiguration.loadConfiguration(f);
			for (String name : map.keySet()) {
				HashMap<Number, List<String>> skillsByLevel = map.get(name);
				config.createSection(name);
				for (Number level : skillsByLevel.keySet()) {
					config.set(name + ".skills." + level, skillsByLevel.get(level));
				}
			}
			config.save(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
			// Reloading makes the loaded classes reflect the file just saved.
			plugin.getPlayerManager().reloadClasses();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds skill args[2] to class args[1] at level key args[3], such as "Warrior.skills.5". The
	 * skill is only added if it is not already in that list. The confirmation is sent before
	 * saving, and classes are reloaded even if the save threw.
	 */
	public static void addSkill(String[] args, Player player, myRPG plugin) {
		if (myRPGClass.isClass(args[1])) {
			if (Skill.isSkill(args[2])) {
				FileConfiguration c = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
				List<String> list = new ArrayList<String>();
				if (c.contains(args[1] + ".skills." + args[3])) {
					list = c.getStringList(args[1] + ".skills." + args[3]);
				} else {
					c.set(args[1] + ".skills." + args[3], list);
				}
				if (!list.contains(args[2])) {
					list.add(args[2]);
				}
				c.set(args[1] + ".skills." + args[3], list);
				myRPGSender.addSkillToClass(player, args[1]);
				try {
					c.save(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
				} catch (IOException e) {
					e.printStackTrace();
				}
				plugin.getPlayerManager().reloadClasses();
			} else {
				myRPGSender.isNotASkill(player, args[2]);
			}
		} else {
			myRPGSender.isNotAClass(player, args[1]);
		}
	}

	/**
	 * Creates class args[1] only when no class of that name exists yet.
	 */
	public static void createClass(Player player, String[] args, myRPG plugin) {
		if (!myRPGClass.isClass(args[1])) {
			myRPGClass.createClass(args[1]);
			myRPGSender.createdClass(player, args[1]);
		} else {
			myRPGSender.isAlreadyAClass(player, args[1]);
		}
	}

	/**
	 * Lets a player without a loaded class pick class args[1] once their level reaches the
	 * configured minimum. reload runs after setName, so the player's data is rebuilt for the new
	 * class.
	 */
	public static void chooseClass(String[] args, Player player, myRPG plugin) {
		if (myRPGClass.isClass(args[1])) {
			if (!plugin.getPlayerManager().getPlayer(player).getRPGClass().isLoaded()) {
				if (plugin.getPlayerManager().getPlayer(player).getLevel() >= myRPGConfiguration.getChooseClassLevel()) {
					plugin.getPlayerManager().getPlayer(player).getRPGClass().setName(args[1]);
					plugin.getPlayerManager().getPlayer(player).reload();
					myRPGSender.selectedClass(player, args[1]);
				} else {
					myRPGSender.needLevelForClass(player, myRPGConfiguration.getChooseClassLevel());
				}
			} else {
				myRPGSender.youAreAlreadyInClass(player);
			}
		} else {
			myRPGSender.isNotAClass(player, args[1]);
		}
	}

	/**
	 * Runs the accept checks in a fixed order: minimum level, already completed, nearness to the
	 * quest's NPC (skipped when its id is -1), previous chain quest done, then required race. The
	 * first failing check sends its message and stops. A quest not yet active is then added, and
	 * the accept message is sent only if addQuest returns true.
	 */
	public static void accept(myRPGPlayer myPlayer, myRPGQuest quest, myRPG plugin) {
		Player player = myPlayer.getPlayer();
		if (myPlayer.getLevel() < quest.getMinLevel()) {
			myRPGSender.toLowLevel(player, String.valueOf(quest.getMinLevel()));
			return;
		} else if (myPlayer.isCompletedQuest(quest)) {
			myRPGSender.acceptCompletedQuest(player);
			return;
		} else if (quest.getNpcId() != -1 && !myRPGUtils.isNearToNPC(quest.getNpcId(), plugin.getNpcFile(), player)) {
			myRPGSender.goToNpc(player, String.valueOf(quest.getNpcId()));
			return;
		} else if (quest.getPreviousChainQuest() != null && !myPlayer.isCompletedQuest(new myRPGQuest(quest.getPreviousChainQuest()))) {
			myRPGSender.completePreviousChainQuest(player, quest.getPreviousChainQuest());
			return;
		} else if (quest.requiresRace() && !quest.getRequiredRace().equals(myPlayer.getRace())) {
			myRPGSender.needRaceForQuest(player, quest.getRequiredRace().getSingularName());
			return;
		} else if (!myPlayer.isActualQuest(quest)) { 
			if (myPlayer.addQuest(quest, plugin)) {
				myRPGSender.acceptQuest(player);
			}
		} else {
			myRPGSender.acceptAcceptedQuest(player);
		}
	}
	
	/**
	 * A null quest list sends the no-quest message; an empty list sends nothing.
	 */
	public static void list(myRPGPlayer myPlayer) {
		if (myPlayer.getActualQuests() == null) {
			myRPGSender.noCurrentQuest(myPlayer.getPlayer());
			return;
		}
		for (String q : myPlayer.getActualQuests()) {
			myPlayer.getPlayer().sendMessage(ChatColor.GREEN + " - " + q);
		}
	}

	/**
	 * Shows an active quest's requirements and rewards, with each part sent only when present.
	 * That covers items to bring, kill counts per entity type, a non-zero target level, a target
	 * NPC, reward items, and experience or money when either is non-zero. Inactive quests get no
	 * output.
	 */
	public static void info(myRPGPlayer myPlayer, myRPGQuest quest, myRPG plugin) {
		if (!myPlayer.isActualQuest(quest)) {
			return;
		}
		String collectMessage = formString(quest.getCollectItems());
		collectMessage = ChatColor.GREEN + "Bring me: " + ChatColor.YELLOW + collectMessage;
		String rewardMessage = formString(quest.getRewards());
		rewardMessage = ChatColor.GREEN + "I give you: " + ChatColor.YELLOW + rewardMessage;

		if (!quest.getCollectItems().isEmpty()) {
			myPlayer.getPlayer().sendMessage(collectMessage);
		}

		if (!quest.getHashKill().isEmpty()) {
			String killMessage = ChatColor.GREEN + "Kill: " + ChatColor.YELLOW;
			for (EntityType type : quest.getHashKill().keySet()) {
				int n = quest.getHashKill().get(type);
				killMessage = killMessage + n + " " + myRPGUtils.formName(type.name()) + "  ";
			}
			myPlayer.getPlayer().sendMessage(killMessage);
		}
		if (quest.getReachLevel() != 0) {
			myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("reach-level", "\\{LEVEL\\}", String.valueOf(quest.getReachLevel())));
		}
		if (quest.getTargetNPCId() != -1) {
			// A set target NPC id must name an existing NPC, because its name is read without a
			// null check.
			myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("bring-items-to-npc", "\\{NPC\\}", ChatColor.YELLOW + plugin.getNpcFile().getNpc(quest.getTargetNPCId()).getName()));
		}
		if (!quest.getRewards().isEmpty()) {
			myPlayer.getPlayer().sendMessage(rewardMessage);
		}

		if (quest.getNewExperience() != 0 || quest.getNewMoney() != 0) {
			myPlayer.getPlayer().sendMessage(ChatColor.YELLOW + String.valueOf(quest.getNewExperience()) + ChatColor.GREEN + "Exp and money: " + ChatColor.YELLOW + quest.getNewMoney() + new myRPGConfiguration().getCurrencyName() + ChatColor.GREEN + "!");
		}
	}

	/**
	 * Tries to complete an active quest. It first works out whether all items are held and all
	 * kills are done. It then reports the first unmet condition in order: level, items, kills,
	 * location. Only when none is unmet does it take the items and pay out.
	 */
	public static void finish(myRPGPlayer myPlayer, myRPGQuest quest, myRPG plugin) {
		boolean containsAll = true, killedAll = false;
		if (!myPlayer.isActualQuest(quest)) {
			return;
		}
		List<myRPGItem> missingItems;
		for (myRPGItem item : quest.getCollectItems()) {
			if (!myPlayer.hasMaterialAmount(item.getType(), item.getStack().getAmount())) {
				containsAll = false;
			}
		}
		if (!quest.getHashKill().isEmpty()) {
			// A quest with kill targets but no kill record for this player counts as not done; a
			// quest with no kill targets counts as done.
			if (myPlayer.getQuestKill(quest.getQuestName()) != null) {
				killedAll = quest.isAllKilled(myPlayer.getQuestKill(quest.getQuestName()));
			} else {
				killedAll = false;
			}
		} else {
			killedAll = true;
		}

		if (myPlayer.getLevel() < quest.getReachLevel()) {
			myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("reach-level", "\\{LEVEL\\}", String.valueOf(quest.getReachLevel())));
		} else {
			if (!containsAll) {
				missingItems = new ArrayList<myRPGItem>();
				for (myRPGItem item : quest.getCollectItems()) {
					if (!myPlayer.hasMaterialAmount(item.getStack().getType(), item.getStack().getAmount())) {
						// Each missing stack holds the shortfall: needing 10 and holding 4 gives a
						// stack of 6.
						missingItems.add(new myRPGItem(new ItemStack(item.getType(), item.getStack().getAmount() - myPlayer.getMaterialAmount(item.getType()))));
					}
				}
				myRPGSender.collectMoreItems(myPlayer.getPlayer(), formString(missingItems));
			} else if (!killedAll) {
				myPlayer.getPlayer().sendMessage(ChatColor.GREEN + "You didn't kill all of the animals!");
			} else if (plugin.getNpcFile().getNpc(quest.getTargetNPCId() != -1 ? quest.getTargetNPCId() : quest.getNpcId()) != null
				&& !myRPGUtils.isNearToNPC(quest.getTargetNPCId() != -1 ? quest.getTargetNPCId() : quest.getNpcId(), plugin.getNpcFile(), myPlayer.getPlayer())) {
					// The player must stand at the target NPC, or at the quest's own NPC when it has
					// no target. A quest whose NPC is gone is finished anywhere.
					int id = quest.getNpcId();
					if (quest.getTargetNPCId() != -1) {
						id = quest.getTargetNPCId();	
					}
					// The NPC used here matches the one checked in the condition above: the target
					// NPC if set, otherwise the quest's own NPC.
					myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("go-to-npc", "\\{NPC\\}", plugin.getNpcFile().getNpc(id).getName()));
			} else {
				if (killedAll && containsAll) {
					for (myRPGItem item : quest.getCollectItems()) {
						myPlayer.takeMaterial(item.getStack().getType(), item.getStack().getAmount());
					}
					myPlayer.getPlayer().sendMessage(ChatColor.GREEN + "You get " + formString(quest.getRewards()));
					myPlayer.getPlayer().sendMessage(ChatColor.GREEN + "and the money: " + ChatColor.YELLOW + quest.getNewMoney() + " " + new myRPGConfiguration().getCurrencyName()
							+ ChatColor.GREEN + " and your Exp: " + ChatColor.YELLOW + String.valueOf(quest.getNewExperience()) + ChatColor.GREEN + "!");
					myPlayer.addMoney(quest.getNewMoney());
					myPlayer.addExp(quest.getNewExperience());
					for (myRPGItem item : quest.getRewards()) {
						myPlayer.giveItem(item);
					}
					// The quest's book in hand is taken after the rewards are given; any other held
					// item stays.
					ItemStack held = myPlayer.getPlayer().getItemInHand();
					if (held != null && held.getType().equals(Material.WRITTEN_BOOK) && quest.getQuestName().equals(((BookMeta) held.getItemMeta()).getTitle()))
						myPlayer.getPlayer().setItemInHand(null);
					// Player data is saved only when finishQuest reports success.
					if (myPlayer.finishQuest(quest)) {
						myPlayer.setPlayerData();
					}
				}
			}
		}
	}

	/**
	 * Joins items as "amount name" pairs, each followed by ", ". It then adds the marker ",#" so
	 * the final ", ,#" can be cut off before the "!". Two items give "2 Bread, 1 Apple!" plus
	 * colour codes. An empty list keeps the marker and yields ",#" then "!", and a null list
	 * yields "".
	 */
	public static String formString(List<myRPGItem> list) {
		if (list != null) {
			String temp = "";
			for (myRPGItem item : list) {
				temp = temp + ChatColor.DARK_GREEN + item.getStack().getAmount() + " " + ChatColor.DARK_BLUE + item.getDisplayName();
				temp = temp + ChatColor.GREEN + ", ";
			}
			temp = temp + ",#";
			return temp.replace(", ,#", "") + ChatColor.GREEN + "!";
		}
		return "";
	}

	/**
	 * Gives one item of the class named by args[1], with a level from args[2] when exactly three
	 * args are given, otherwise level 0. An unknown class returns silently.
	 */
	public static void giveItem(Player player, String[] args) {
		myRPGItemClass itemClass = myRPGItemLoader.loadItemClass(args[1]);
		if (itemClass == null) {
			return;
		}
		int level = 0;
		if (args.length == 3) {			
			level = Integer.parseInt(args[2]);
		}
		myRPGItem item = new myRPGItem(itemClass.getName(), level, new ItemStack(itemClass.getMaterial(), 1));
		player.getInventory().addItem(item.getStack());
	}
}
