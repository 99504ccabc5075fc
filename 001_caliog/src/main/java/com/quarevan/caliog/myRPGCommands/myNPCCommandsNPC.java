/*
 * Handles the general NPC subcommands: setting the selected NPC's radius, gear, look behaviour,
 * type and path, listing NPCs, teleporting to or fetching an NPC by name, and creating and
 * removing NPCs. Most branches check permission first, then that the player has an NPC selected
 * (an id above -1). Changes go to the records in myNPCFile and, where the NPC exists in the world,
 * to the live entity through the NPC manager or its Bukkit entity. Some branches then save with
 * writeNPCFile or the gear file. The isCommand flag is cleared only when no branch matches, and
 * tells the dispatcher the arguments were handled.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCGearFile;
import com.quarevan.caliog.myNPC.myNPCSpawner;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGUtils;
import com.quarevan.caliog.npclib.HumanNPC;
import com.quarevan.caliog.npclib.NPCManager;

import java.io.File;
import java.io.IOException;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myNPCCommandsNPC implements myRPGFinals {

	private myRPGMessages npcMessages = new myRPGMessages();

	/**
	 * Read by myNPCCommands to decide whether to fall back to myRPGCMDManager.
	 */
	private boolean isCommand = true;

	public myNPCCommandsNPC(Player player, String[] args, myRPG plugin,
			myNPCFile npcFile, NPCManager npcManager) {
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
		
		if ((args.length == 2) && (args[0].equalsIgnoreCase("setradius"))) {
			if (player.hasPermission("myrpg.npc.admin")) {
				if (npcId > -1) {
					// isInteger runs before parseInt, so non-numeric input cannot throw. Zero and
					// negative values fail the greater-than-zero test, so setradius 0 gets the
					// error reply.
					if (myRPGUtils.isInteger(args[1]) && Integer.parseInt(args[1]) > 0) {
						npcFile.getNpcById(npcId).setRadius(
								Integer.parseInt(args[1]));
						player.sendMessage(ChatColor.BLUE
								+ "Set the interact-radius to "
								+ ChatColor.YELLOW + args[1] + ChatColor.BLUE
								+ "!");
					} else {
						player
								.sendMessage(ChatColor.RED
										+ "<radius> have to be a positive Integer!");
					}
				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if ((args.length == 3) && (args[0].equalsIgnoreCase("gear"))) {
			// Permission and selection share one test, so a player with permission but no NPC
			// selected also sees the no-permission message.
			if ((npcId > -1)
					&& (player.hasPermission("myrpg.npc.admin"))) {
				// The entity is cast to Player so its inventory slots can be set with the Bukkit
				// armour setters.
				Player npcPlayer = (Player) npcFile.getNpcById(npcId).getNpc()
						.getBukkitEntity();
				myNPCGearFile gearFile = new myNPCGearFile(npcFile.getNpcById(
						npcId).getName());
				Material material;

				// A numeric argument is looked up as a material id, and anything else by its
				// upper-cased enum name, so diamond_helmet becomes DIAMOND_HELMET. Either lookup
				// gives null for an unknown item, which isLegalMaterial then rejects.
				if (myRPGUtils.isInteger(args[2])) {
					material = Material.getMaterial(Integer.parseInt(args[2]));
				} else {
					material = Material.getMaterial(args[2].toUpperCase());
				}

				if (!isLegalMaterial(material, args[1])) {
					player.sendMessage(ChatColor.RED + "No legal material!");
					return;
				}

				// Each slot both equips the live entity and records the material in the gear file
				// kept under the NPC's name, so the gear is shown and also saved.
				if (args[1].equalsIgnoreCase("boots")) {
					npcPlayer.getInventory().setBoots(
							new ItemStack(material, 1));
					gearFile.setNpcBoots(material);
				}
				if (args[1].equalsIgnoreCase("leggings")) {
					npcPlayer.getInventory().setLeggings(
							new ItemStack(material, 1));
					gearFile.setNpcLeggings(material);
				}
				if (args[1].equalsIgnoreCase("chestplate")) {
					npcPlayer.getInventory().setChestplate(
							new ItemStack(material, 1));
					gearFile.setNpcChestplate(material);
				}
				if (args[1].equalsIgnoreCase("helmet")) {
					npcPlayer.getInventory().setHelmet(
							new ItemStack(material, 1));
					gearFile.setNpcHelmet(material);
				}
				if (args[1].equalsIgnoreCase("hand")) {
					npcPlayer.getInventory().setItemInHand(
							new ItemStack(material, 1));
					gearFile.setNpcHand(material);
				}

				// updateEquipment is called only when the underlying NPC is a HumanNPC, and only
				// after the slot has been set.
				if (npcFile.getNpcById(npcId).getNpc() instanceof HumanNPC) {
					HumanNPC hNPC = (HumanNPC) npcFile.getNpcById(npcId)
							.getNpc();
					hNPC.updateEquipment();
				}

			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if (args.length == 1 && args[0].equalsIgnoreCase("list")) {
			if (player.hasPermission("myrpg.npc.admin")) {
				// A null phrase from the NPC file is treated as meaning that no NPCs are loaded.
				if (npcFile.getNpcsPhrase() == null) {
					player.sendMessage(npcMessages.getMessage("no-loaded-npc"));
				} else {
					player.sendMessage(ChatColor.BLUE
							+ npcFile.getNpcsPhrase());
				}
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		} else if (args.length == 2 && args[0].equalsIgnoreCase("tp")) {
			this.isCommand = true;
			if (player.hasPermission("myrpg.npc.admin")) {
				if (npcFile.isUsedName(args[1])) {
					// Teleports the player to the location kept in the named NPC's record.
					player.teleport(npcFile.getNpcByName(args[1]).getLocation());
				} else {
					player.sendMessage(npcMessages.getMessage("no-matching-npc"));
				}
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		} else if (args.length == 2 && args[0].equalsIgnoreCase("tphere")) {
			if (player.hasPermission("myrpg.npc.admin")) {

				if (npcFile.isUsedName(args[1])) {
					// The record's location is updated before writeNPCFile, so the saved file
					// holds the new position. The live entity is looked up in the manager by its
					// id as a string and moved separately.
					npcFile.getNpcByName(args[1]).setLocation(
							player.getLocation());
					npcManager.getNPC(
							"" + npcFile.getNpcByName(args[1]).getId())
							.moveTo(player.getLocation());
					npcFile.writeNPCFile();
				} else {
					player.sendMessage(npcMessages.getMessage("no-matching-npc"));
				}
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if ((args.length == 2) && args[0].equalsIgnoreCase("remove") && npcFile != null) {
			if (player.hasPermission("myrpg.npc.remove")
					|| player.hasPermission("myrpg.npc.admin")) {
				// The named NPC must exist and must be the one the player has selected. Otherwise
				// the reply is choose-npc, even when the name exists.
				if (npcFile.getNpcByName(args[1]) != null
						&& npcFile.getNpcByName(args[1]).getId() == npcId) {
					// The live entity is despawned first, while the record with this id is still
					// in the NPC file.
					npcManager.despawnById(""+npcId);
					if (npcFile.removeNpcByName(args[1]) != null) {
						player.sendMessage(npcMessages.getMessage("removed-npc"));
						// The gear file is rebuilt from the NPCs still listed after the removal.
						writeGearFile(npcFile);
					} else {
						player.sendMessage(npcMessages.getMessage("no-matching-npc"));
					}
				}else{
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}

			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if ((args.length == 2) && (args[0].equalsIgnoreCase("create"))) {

			if (player.hasPermission("myrpg.npc.create")
					|| player.hasPermission("myrpg.npc.admin")) {
				// All creation work is left to the myNPCSpawner constructor.
				new myNPCSpawner(args[1], player, npcManager, npcFile, plugin);
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if ((args.length == 2)
				&& (args[0].equalsIgnoreCase("look"))
				&& ((args[1].equalsIgnoreCase("true")) || (args[1]
						.equalsIgnoreCase("false")))) {
			// Only true or false reach this branch. Any other second word skips it, and if no
			// later branch matches, isCommand becomes false.
			if (player.hasPermission("myrpg.npc.admin")) {
				if (npcId > -1) {
					if (args[1].equalsIgnoreCase("true")) {
						npcFile.getNpcById(npcId).setIsLooking(true);
						player.sendMessage(ChatColor.YELLOW
								+ npcFile.getNpcById(npcId).getName()
								+ ChatColor.BLUE
								+ " looks now at the people around him!");
					} else {
						if (args[1].equalsIgnoreCase("false")) {
							npcFile.getNpcById(npcId).setIsLooking(false);
							player.sendMessage(ChatColor.YELLOW
									+ npcFile.getNpcById(npcId).getName()
									+ ChatColor.BLUE
									+ " doesnt look at the people around him!");
						}
					}

				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}

			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if ((args.length == 2)
				&& (args[0].equalsIgnoreCase("settype"))
				&& ((args[1].equalsIgnoreCase("teleporter"))
						|| (args[1].equalsIgnoreCase("quester"))
						|| (args[1].equalsIgnoreCase("trader"))
						|| (args[1].equalsIgnoreCase("guard"))
						|| (args[1].equalsIgnoreCase("smith")))) {
			if (player.hasPermission("myrpg.npc.admin")) {
				if (npcId > -1) {
					// valueOf cannot throw here, because the condition above admits only five
					// names, each matching an NPCType constant once upper-cased. The type change
					// is written to the file straight away.
					npcFile.setType(npcId, myRPGNPC.NPCType.valueOf(args[1]
							.toUpperCase()));
					npcFile.writeNPCFile();
					player.sendMessage(ChatColor.BLUE + "Set to type "
							+ ChatColor.YELLOW + args[1] + ChatColor.BLUE
							+ " !");
				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}

			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if (args.length == 2 && args[0].equalsIgnoreCase("setpath")) {
			if (player.hasPermission("myrpg.npc.admin")) {
				if (npcId > -1) {
					// A false result from createPath is reported as a path that does not exist.
					if (npcFile.getNpcById(npcId).createPath(args[1])) {
						player.sendMessage(ChatColor.BLUE + "Set the path !");
					} else {
						player.sendMessage(ChatColor.BLUE
								+ "This path dont exist!");
					}
				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		} else if (args.length == 1 && args[0].equalsIgnoreCase("removepath")) {
			if (player.hasPermission("myrpg.npc.admin")) {
				if (npcId > -1) {
					npcFile.getNpcById(npcId).removePath();
					player.sendMessage(ChatColor.BLUE + "Removed the path!");
				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}
			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		} else {
			this.setCommand(false);
		}

	}

	/**
	 * Regenerates npcgears.yml by building a gear object for each NPC still listed, deleting the
	 * file and recreating it empty. Each object whose isLoaded is true then writes its items back.
	 * The gear objects are created while the old file still exists. If createNewFile fails, the
	 * stack trace is printed and the method returns with the file already deleted. When getNpcs is
	 * null, the file is left empty.
	 */
	private void writeGearFile(myNPCFile npcFile) {
		myNPCGearFile[] gearFiles = null;

		if (npcFile.getNpcs() != null) { // Gear wegspeichern
			gearFiles = new myNPCGearFile[npcFile.getNpcs().length];
			for (int i = 0; i < npcFile.getNpcs().length; i++) {
				gearFiles[i] = new myNPCGearFile(npcFile.getNpcs()[i].getName());
			}
		}

		// This is a relative path, so it is resolved against the process's working directory.
		File f = new File("plugins/myRPG/myNPC/npcgears.yml");
		f.delete();

		try {
			f.createNewFile();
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
		}
	}

	/**
	 * Any non-null material is accepted for the hand. For the other slots the material's enum name
	 * must end with the upper-cased slot name, so IRON_BOOTS passes for boots while DIAMOND_SWORD
	 * is refused for helmet.
	 */
	private boolean isLegalMaterial(Material material, String slot) {
		if (material == null) {
			return false;
		}
		if (slot.equalsIgnoreCase("hand")) {
			return true;
		}
		if (material.name().endsWith(slot.toUpperCase())) {
			return true;
		}
		
		return false;
	}

	public boolean isCommand() {
		return this.isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
