/*
 * Handles the teleporter sub-commands setprice and settarget for the NPC the player has selected,
 * doing all its work in the constructor. The selected id comes from the plugin's player manager,
 * and -1 or lower means no NPC is selected. Each branch checks the admin permission, the selection
 * and the teleporter type before it changes the NPC and confirms in chat. Afterwards the caller
 * reads isCommand to learn whether the arguments were handled here.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCTeleporter;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGUtils;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class myNPCCommandsTeleporter {
	private myRPGMessages npcMessages = new myRPGMessages();
	/**
	 * Stays true unless the arguments match neither sub-command, or setprice targets a smith.
	 */
	private boolean isCommand = true;
	
	public myNPCCommandsTeleporter(Player player, String args[], myRPG plugin, myNPCFile npcFile, NPCManager npcManager) {
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
			if (args.length == 2 && args[0].equalsIgnoreCase("setprice")) {
				// For a smith, setprice is reported as not handled here and nothing is sent to the
				// player. With no NPC selected, the checks below answer.
				if (npcId > -1 && npcFile.getNpcById(npcId).getType().equals(myRPGNPC.NPCType.SMITH)) {
					this.setCommand(false);
					return;
				}
				
				if (player.hasPermission("myrpg.npc.admin")) {
					if (npcId > -1) {
						if (!npcFile.getNpcById(npcId).getType().equals(myRPGNPC.NPCType.TELEPORTER)) {
							player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "This npc is not a teleporter!");
							return;
						}
						
						// The cast relies on the teleporter type check just above.
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter)npcFile.getNpcById(npcId);
						
						// Only a value that passes the non-negative check is parsed, so "abc" or
						// "-5" gets the error reply and leaves the price unchanged.
						if (myRPGUtils.isNotNegativeInteger(args[1])) {
							int price = Integer.parseInt(args[1]);
							
							teleNPC.setPrice(price);
							player.sendMessage(ChatColor.BLUE + "Teleport-Price " + ChatColor.YELLOW + args[1] + ChatColor.BLUE + " set!");

						} else {
							player.sendMessage(ChatColor.RED + " <price> have to be a positive Integer!");
						}
					} else {
						player.sendMessage(npcMessages.getMessage("choose-npc"));
					}
				} else {
					player.sendMessage(npcMessages.getMessage("no-permission"));
				}
			} else if (args.length == 2 && args[0].equalsIgnoreCase("settarget")) {

				if (player.hasPermission("myrpg.npc.admin")) {
					if (npcId > -1) {
						if (!npcFile.getNpcById(npcId).getType().equals(myRPGNPC.NPCType.TELEPORTER)) {
							player.sendMessage(ChatColor.BLUE + "" + ChatColor.ITALIC + "This npc is not a teleporter!");
							return;
						}
						
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter)npcFile.getNpcById(npcId);

							teleNPC.setTargetName(args[1]);
							// The target is the spot where the admin stands when running the
							// command, stored under the name given as the second argument.
							teleNPC.setTeleportTargetLoc(player.getLocation());
							player.sendMessage(ChatColor.BLUE + "Teleport-Target " + ChatColor.YELLOW + args[1] + ChatColor.BLUE + " set!");

					} else {
						player.sendMessage(npcMessages.getMessage("choose-npc"));
					}
				} else {
					player.sendMessage(npcMessages.getMessage("no-permission"));
				}
			} else {
				// Any other shape clears the flag; for example "setprice 10 sword" has three
				// arguments and lands here.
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
