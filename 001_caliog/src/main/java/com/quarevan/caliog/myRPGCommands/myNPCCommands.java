/*
 * Routes a /npc command from a player. With no arguments or the single word help it prints the
 * general command list, and with help plus an NPC type it prints that type's commands. Anything
 * else goes to six type-specific handler objects, each of which checks the arguments and acts
 * inside its own constructor. When none of them reports that it recognised the arguments, the
 * input is passed on to myRPGCMDManager. The handlers share the same player, arguments, plugin,
 * NPC file and NPC manager, and each one looks up the selected NPC for itself.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

/**
 * Deprecation warnings are suppressed for the whole class. The class has only a constructor, so
 * creating an instance is how a command gets processed.
 */
@SuppressWarnings("deprecation")
public class myNPCCommands implements myRPGFinals{
	/**
	 * cmd is forwarded only to the fallback manager. The player, arguments, plugin, NPC file and
	 * NPC manager are handed unchanged to every handler.
	 */
	public myNPCCommands(Player player, Command cmd, String[] args,
			int npcId, myRPG plugin, myNPCFile npcFile, NPCManager npcManager) {
		// The single-word check uses case-sensitive equals, so /npc HELP is not caught here. It
		// goes to the handlers and, unless one of them claims it, to the fallback manager. The
		// two-word form below ignores case.
		if ((args.length == 0)
				|| ((args.length == 1) && (args[0].equals("help")))) {
			player.sendMessage(ChatColor.YELLOW + "--myRPG by plugin-author--");
			player.sendMessage(ChatColor.BLUE + "/npc " + ChatColor.YELLOW
					+ "help" + ChatColor.BLUE + " [quester/teleporter/trader/guard/smith]");
			player.sendMessage(ChatColor.BLUE + "/npc create <npcname>");
			player.sendMessage(ChatColor.BLUE + "/npc remove <npcname>");
			player.sendMessage(ChatColor.BLUE + "/npc setradius <radius>");
			player.sendMessage(ChatColor.BLUE + "/npc look <true/false>");
			player.sendMessage(ChatColor.BLUE + "/npc tphere <npcname>");
			player.sendMessage(ChatColor.BLUE + "/npc tp <npcname>");
			player.sendMessage(ChatColor.BLUE
					+ "/npc settype <quester/teleporter/trader/guard/smith>");
			player
					.sendMessage(ChatColor.BLUE
							+ "/npc gear <boots/leggings/chestplate/helmet/hand> <ItemID/ItemName>");
			player.sendMessage(ChatColor.BLUE + "/npc list");
			player.sendMessage(ChatColor.BLUE + "/npc setpath <pathname>");
			player.sendMessage(ChatColor.BLUE + "/npc removepath");
			player.sendMessage(ChatColor.YELLOW + "-------------------");
		} else if ((args.length == 2)
				&& args[0].equalsIgnoreCase("help")) {
			// The second word is compared, ignoring case, with the enum constant names, so trader
			// and TRADER both match TRADER. An unrecognised type falls through every branch and
			// prints nothing.
			if (args[1].equalsIgnoreCase(myRPGNPC.NPCType.QUESTER.name())) {
				player.sendMessage(ChatColor.BLUE + "------" + ChatColor.YELLOW
						+ "Quester" + ChatColor.BLUE + "------");
				player.sendMessage(ChatColor.BLUE + "/npc quest add <questname>");
				player.sendMessage(ChatColor.BLUE + "/npc quest remove <questname>");
				player.sendMessage(ChatColor.BLUE + "-------------------");
			} else if (args[1].equalsIgnoreCase(myRPGNPC.NPCType.TELEPORTER.name())) {
				player.sendMessage(ChatColor.BLUE + "------" + ChatColor.YELLOW
						+ "Teleporter" + ChatColor.BLUE + "------");
				player.sendMessage(ChatColor.BLUE + "/npc settarget <targetname>");
				player.sendMessage(ChatColor.BLUE + "/npc setprice <price>");
				player.sendMessage(ChatColor.BLUE + "-------------------");
			} else if (args[1].equalsIgnoreCase(myRPGNPC.NPCType.TRADER.name())) {
				player.sendMessage(ChatColor.BLUE + "------" + ChatColor.YELLOW
						+ "Trader" + ChatColor.BLUE + "------");
				player.sendMessage(ChatColor.BLUE + "/npc addsell <item> <amount> <price>");
				player.sendMessage(ChatColor.BLUE + "/npc addbuy <item> <amount> <price>");
				player.sendMessage(ChatColor.BLUE + "/npc removesell <item>");
				player.sendMessage(ChatColor.BLUE + "/npc removebuy <item>");
				player.sendMessage(ChatColor.BLUE + "/npc sell <item> [amount]");
				player.sendMessage(ChatColor.BLUE + "/npc buy <item> [amount]");
				player.sendMessage(ChatColor.BLUE + "-------------------");
			} else if (args[1].equalsIgnoreCase(myRPGNPC.NPCType.GUARD.name())) {
				player.sendMessage(ChatColor.BLUE + "------" + ChatColor.YELLOW
						+ "Guard" + ChatColor.BLUE + "------");
				player.sendMessage(ChatColor.BLUE + "/npc setdamage <damage>");
				player.sendMessage(ChatColor.BLUE
						+ "/npc attack [player|animal|monster]...");
				player.sendMessage(ChatColor.BLUE + "-------------------");
			}else if (args[1].equalsIgnoreCase(myRPGNPC.NPCType.SMITH.name())) {
				player.sendMessage(ChatColor.BLUE + "------" + ChatColor.YELLOW
						+ "Smith" + ChatColor.BLUE + "------");
				player.sendMessage(ChatColor.BLUE + "/npc setprice <price> [sword/spade/hoe/axe/pickaxe/helmet/chestplate/leggings/boots]");
				player.sendMessage(ChatColor.BLUE + "/npc smithtype [diamond/gold/iron/leather/wood/stone]");
				player.sendMessage(ChatColor.BLUE + "-------------------");
			}
		} else {
			// Each handler runs its own argument matching in its constructor, so all six handlers
			// act before any flag is read. If more than one handler recognises the same arguments,
			// each of them carries the command out.
			myNPCCommandsNPC npcCommands = new myNPCCommandsNPC(player, args, plugin,
					npcFile, npcManager);
			myNPCCommandsTrader traderCommands = new myNPCCommandsTrader(player, args,
					plugin, npcFile, npcManager);
			myNPCCommandsQuester questerCommands = new myNPCCommandsQuester(player, args,
					plugin, npcFile, npcManager);
			myNPCCommandsTeleporter teleporterCommands = new myNPCCommandsTeleporter(player,
					args, plugin, npcFile, npcManager);
			myNPCCommandsGuard guardCommands = new myNPCCommandsGuard(player, args,
					plugin, npcFile, npcManager);
			myNPCCommandsSmith smithCommands = new myNPCCommandsSmith(player, args,
					plugin, npcFile, npcManager);
			// In the guard, NPC and smith handlers, a matched branch keeps isCommand true even
			// when it only replies with an error such as no-permission. The fallback therefore
			// runs only for arguments that match no branch anywhere.
			if (!npcCommands.isCommand() && !traderCommands.isCommand() && !questerCommands.isCommand()
					&& !teleporterCommands.isCommand() && !guardCommands.isCommand()
					&& !smithCommands.isCommand()) {
				// The new instance is not kept, so any handling the fallback does has to happen in
				// its constructor.
				new myRPGCMDManager(args, player, cmd);
			}
		}
	}
}
