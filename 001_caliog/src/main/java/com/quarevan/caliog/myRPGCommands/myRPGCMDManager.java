/*
 * Prints usage help for the npc and path commands to a player, entirely from the constructor. For
 * npc, the first argument selects one sub-command's usage lines, and anything unmatched gets the
 * full npc list. For path, a matched argument gets its single line, and anything else, including
 * no argument, gets the full path list from sendInfo. Only chat messages are sent, and no state is
 * kept or changed.
 */
package com.quarevan.caliog.myRPGCommands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

public class myRPGCMDManager {

	public myRPGCMDManager(String[] args, Player player, Command cmd) {
		// An npc call with no arguments, or any command name other than path, sends nothing here.
		if (cmd.getName().equals("npc") && args.length > 0) {
			// These earlier checks compare the whole word while ignoring case, so "CREATE" matches
			// create.
			if (args[0].equalsIgnoreCase("create")) {
				player.sendMessage(ChatColor.BLUE + "/npc create <npcname>");
			} else if (args[0].equalsIgnoreCase("remove")) {
				player.sendMessage(ChatColor.BLUE + "/npc remove <npcname>");
			} else if (args[0].equalsIgnoreCase("quest")) {
				player.sendMessage(ChatColor.BLUE + "/npc quest add <questname>");
				player.sendMessage(ChatColor.BLUE + "/npc quest remove <questname>");
			} else if (args[0].equalsIgnoreCase("tphere")) {
				player.sendMessage(ChatColor.BLUE + "/npc tphere <npcname>");
			} else if (args[0].equalsIgnoreCase("tp")) {
				player.sendMessage(ChatColor.BLUE + "/npc tp <npcname>");
			} else if (args[0].equalsIgnoreCase("look")) {
				player.sendMessage(ChatColor.BLUE + "/npc look <true/false>");
			} else if (args[0].equalsIgnoreCase("settype")) {
				player.sendMessage(ChatColor.BLUE + "/npc settype <quester/teleporter/trader/guard/smith>");
			} else if (args[0].equalsIgnoreCase("settarget")) {
				player.sendMessage(ChatColor.BLUE + "/npc settarget <targetname>");
			} else if (args[0].equalsIgnoreCase("gear")) {
				player.sendMessage(ChatColor.BLUE + "/npc gear <hand/helmet/chestplate/leggings/boots> <item>");
			} else if (args[0].equalsIgnoreCase("setradius")) {
				player.sendMessage(ChatColor.BLUE + "/npc setradius <radius>");
			} else if (args[0].equalsIgnoreCase("addsell")) {
				player.sendMessage(ChatColor.BLUE + "/npc addsell <item> <amount> <price>");
			} else if (args[0].equalsIgnoreCase("addbuy")) {
				player.sendMessage(ChatColor.BLUE + "/npc addbuy <item> <amount> <price>");
			} else if (args[0].equalsIgnoreCase("removesell")) {
				player.sendMessage(ChatColor.BLUE + "/npc removesell <item>");
			} else if (args[0].equalsIgnoreCase("removebuy")) {
				player.sendMessage(ChatColor.BLUE + "/npc removebuy <item>");
			} else if (args[0].equalsIgnoreCase("sell")) {
				// Square brackets mark the amount as optional, unlike the angle-bracketed item.
				player.sendMessage(ChatColor.BLUE + "/npc sell <item> [amount]");
			} else if (args[0].equalsIgnoreCase("buy")) {
				player.sendMessage(ChatColor.BLUE + "/npc buy <item> [amount]");
			} else if (args[0].equalsIgnoreCase("setdamage")) {
				player.sendMessage(ChatColor.BLUE + "/npc setdamage <damage>");
			} else if (args[0].contains("attack")) {
				player.sendMessage(ChatColor.BLUE + "/npc attack [player|animal|monster]...");
			} else if (args[0].contains("setpath")) {
				player.sendMessage(ChatColor.BLUE + "/npc setpath <pathname>");
			} else if (args[0].contains("removepath")) {
				player.sendMessage(ChatColor.BLUE + "/npc removepath");
			} else if (args[0].contains("setprice")) {
				player.sendMessage(ChatColor.BLUE + "/npc setprice <price>    (Teleporter)");
				player.sendMessage(ChatColor.BLUE + "/npc setprice <price> [sword/spade/hoe/axe/pickaxe/helmet/chestplate/leggings/boots]   (Smith)");
			} else {
				// general help message
				player.sendMessage(ChatColor.YELLOW + "--" + "myRPG by exampleauthor" + "--");
				// Reached by any first word left unmatched, such as help or list.
				player.sendMessage(ChatColor.BLUE + "/npc " + ChatColor.YELLOW + "help" + ChatColor.BLUE + " [quester/teleporter/trader/guard/smith]");
				player.sendMessage(ChatColor.BLUE + "/npc create <npcname>");
				player.sendMessage(ChatColor.BLUE + "/npc remove <npcname>");
				player.sendMessage(ChatColor.BLUE + "/npc setradius <radius>");
				player.sendMessage(ChatColor.BLUE + "/npc look <true/false>");
				player.sendMessage(ChatColor.BLUE + "/npc tphere <npcname>");
				player.sendMessage(ChatColor.BLUE + "/npc tp <npcname>");
				player.sendMessage(ChatColor.BLUE + "/npc settype <quester/teleporter/trader/guard/smith>");
				player.sendMessage(ChatColor.BLUE + "/npc gear <boots/leggings/chestplate/helmet/hand> <ItemID/ItemName>");
				player.sendMessage(ChatColor.BLUE + "/npc list");
				player.sendMessage(ChatColor.BLUE + "/npc setpath <pathname>");
				player.sendMessage(ChatColor.BLUE + "/npc removepath");
				player.sendMessage(ChatColor.YELLOW + "-------------------");
			}

		} else if (cmd.getName().equals("path")) {
			if (args.length > 0) {
				// A match needs the substring createpath, so a first word of just create falls to
				// the else branch and gets the full path help.
				if (args[0].contains("createpath")) {
					player.sendMessage(ChatColor.BLUE + "/path create <pathname> <initdelay> <checkpointdelay> ");
				} else if (args[0].contains("setcp")) {
					player.sendMessage(ChatColor.BLUE + "/path setcp <pathname> <checkpointID> ");
				} else if (args[0].contains("remove")) {
					player.sendMessage(ChatColor.BLUE + "/path remove <pathname>");
				} else {
					sendInfo(player);
				}
			} else {
				sendInfo(player);
			}
		}
	}
	
	/**
	 * Shared full path listing for no argument or an unmatched one, framed by the same header and
	 * footer lines as the npc help.
	 */
	private void sendInfo(Player player) {
		player.sendMessage(ChatColor.YELLOW + "--" + "myRPG by exampleauthor" + "--");
		player.sendMessage(ChatColor.BLUE + "/path create <pathname> <initDelay> <checkpointdelay>");
		player.sendMessage(ChatColor.BLUE + "/path setcp <pathname> <checkpointID>");
		player.sendMessage(ChatColor.BLUE + "/path remove <pathname>");
		player.sendMessage(ChatColor.YELLOW + "-------------------");
	}
}
