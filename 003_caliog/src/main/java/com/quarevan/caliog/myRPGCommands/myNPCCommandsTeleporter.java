/*
 * Handles the teleporter subcommands "setprice" and "settarget" for the NPC a player has selected.
 * The constructor does all the work: it reads the selected NPC id from the player manager, then
 * checks arity, the admin permission, the selection and the NPC's type string, and only then
 * changes the teleporter. Every failed check ends in a chat message to the player.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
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
	 * Stays true for both recognised subcommands, even when they end in an error message; only
	 * unmatched arguments set it false.
	 */
	private boolean isCommand = true;

	/* Needed information
	arg[0] command
	arg[1-..] parameters
	*/
	
	@SuppressWarnings("static-access")
	public myNPCCommandsTeleporter(Player player, String[] args, myRPG plugin, myNPCFile npcFile, NPCManager npcManager){
		
		// Ids are tested with npcId>-1 below, so -1 or less means no NPC is selected.
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
		
		if(args.length==2 && args[0].equalsIgnoreCase("setprice")){// setprice <price>
			if(player.hasPermission("myrpg.npc.admin")){
				
				if(npcId>-1){
					
					// The type string is checked first so that the cast to myRPGNPCTeleporter
					// below matches the stored object.
					if (npcFile.getNpcById(npcId).getType().equals("teleporter")){
		
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter)npcFile.getNpcById(npcId);
						
						// Integer.parseInt runs only after the myRPGUtils check has accepted
						// args[1], so a bad price gets a message instead of a
						// NumberFormatException.
						if(myRPGUtils.isNotNegativeInteger(args[1])){
							int price = Integer.parseInt(args[1]);
							teleNPC.setPrice(price);
							player.sendMessage(ChatColor.BLUE+"Teleport-Price "+ChatColor.YELLOW+args[1]+ChatColor.BLUE+" set!");
						}
						else{
							player.sendMessage(ChatColor.RED+" <price> have to be a positive Integer!");
						}
	
					}
					else{
						player.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This npc is not a teleporter!");
					}
				}
				else{
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		}
		else if(args.length==2 && args[0].equalsIgnoreCase("settarget")){// settarget <targetName>
			if(player.hasPermission("myrpg.npc.admin")){
				
				if(npcId>-1){
					
					if (npcFile.getNpcById(npcId).getType().equals("teleporter")){
		
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter)npcFile.getNpcById(npcId);
						
						teleNPC.setTargetName(args[1]);
						// The target is the admin's own position at the moment of the command, and
						// the typed name is stored beside it.
						teleNPC.setTeleportTargetLoc(player.getLocation());
						
						player.sendMessage(ChatColor.BLUE+"Teleport-Target "+ChatColor.YELLOW+args[1]+ChatColor.BLUE+" set!");
	
					}
					else{
						player.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This npc is not a teleporter!");
					}
				}
				else{
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		}
		else{ 
			// Any other arity or subcommand word ends up here, including a case mismatch in
			// argument count such as "setprice" with no price.
			isCommand = false;// if arguments are not matching
		}
	}

	public boolean isCommand() {
		return isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
