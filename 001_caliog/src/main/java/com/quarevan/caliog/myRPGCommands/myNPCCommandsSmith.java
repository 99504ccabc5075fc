/*
 * Handles the blacksmith subcommands smithtype and setprice for the player's selected NPC. The NPC
 * is looked up once, before the arguments are checked, and kept only if it is a myRPGNPCSmith, so
 * both branches just test it for null. As in the other handlers, isCommand becomes false only when
 * neither subcommand matches.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPCSmith;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGUtils;
import com.quarevan.caliog.npclib.NPCManager;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class myNPCCommandsSmith {
	private boolean isCommand = true;

	public myNPCCommandsSmith(Player player, String[] args, myRPG plugin,
			myNPCFile npcFile, NPCManager npcManager) {
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
		myRPGNPCSmith smith = null;
		// instanceof is false for null as well as for other NPC types, leaving smith null in both
		// cases.
		if (npcFile.getNpcById(npcId) instanceof myRPGNPCSmith) {
			smith = (myRPGNPCSmith) npcFile.getNpcById(npcId);
		}
		if (args.length == 2 && args[0].equalsIgnoreCase("smithtype")) {
			if (smith != null) {
				// unknown names fall through to the hint message below
				myRPGNPCSmith.SmithType smithType;
				try {
					// Upper-casing lets a lower-case name match an upper-case constant. On success
					// the reply turns the constant name into display form with formMaterialName.
					smithType = myRPGNPCSmith.SmithType
							.valueOf(args[1].toUpperCase());
				} catch (IllegalArgumentException e) {
					smithType = null;
				}
				if (smithType != null) {
					smith.setSmithType(smithType);
					player.sendMessage(ChatColor.BLUE + "This is now a "
							+ myRPGUtils.formMaterialName(smith.getSmithType()
									.name()) + "-Smith!");

				} else {
					player.sendMessage(ChatColor.BLUE + args[1]
							+ " is no Smith Type! Please choose out of "
							+ Arrays.toString(myRPGNPCSmith.SmithType.values())
							+ "!");
				}
			} else {
				player.sendMessage(ChatColor.RED + "This npc is no blacksmith!");
			}
		} else if ((args.length == 2 || args.length == 3) && args[0].equalsIgnoreCase("setprice") ){
			
			if ( smith != null) {
				if (myRPGUtils.isPositiveInteger(args[1])) {
					// The optional third word names what the price applies to, defaulting to
					// standard. So setprice 50 passes (50, standard) and setprice 50 sword passes
					// (50, sword). A false result from setStartPrice gives the generic failure
					// reply.
					String what = "standard";
					if (args.length == 3){
						what = args[2];
					}
					if (smith.setStartPrice(Integer.parseInt(args[1]), what)) {
						player.sendMessage(ChatColor.BLUE + "Price set!");
					}
					else player.sendMessage(ChatColor.BLUE + "Something went wrong..");
				}
				else player.sendMessage(ChatColor.RED + "<price> have to be a positive integer!");
			}
			else player.sendMessage(ChatColor.RED + "This npc is no blacksmith!");
		}
		 else {
			this.isCommand = false;
		}
	}

	public boolean isCommand() {
		return isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
