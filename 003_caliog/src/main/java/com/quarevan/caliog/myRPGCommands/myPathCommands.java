/*
 * Creates, edits and deletes named NPC paths. "create" stores a new path at the player's location
 * with two delays, "setcp" reloads a path by name and places a checkpoint, and "remove" deletes a
 * path and unlinks it from every NPC in npcFile. Paths are rebuilt from their name through
 * myNPCPath each time, with isLoaded telling whether the name exists. Any other arguments are
 * passed on to myRPGCMDManager.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCPath;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGUtils;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class myPathCommands implements myRPGFinals{
	private myRPGMessages npcMessages = new myRPGMessages();
	/**
	 * Never set to false within this class, because unmatched input is forwarded instead.
	 */
	private boolean isCommand = true;

	/* Needed information
	arg[0] command
	arg[1-..] parameters
	*/
	
	public myPathCommands(Player player, Command cmd, String[] args, Plugin plugin, myNPCFile npcFile, NPCManager npcManager){
		
		// The initial delay and the checkpoint delay are checked one after the other, so only the
		// first bad value is reported.
		if(args.length==4&&args[0].equalsIgnoreCase("create")){// create <name> <initdelay> <checkpointdelay>
			if(player.hasPermission("myrpg.path.create")){
				if(myRPGUtils.isNotNegativeInteger(args[2])){
					if(myRPGUtils.isNotNegativeInteger(args[3])){
						// The path is created only through the myNPCPath constructor with the
						// player's current location; the result is not kept.
						new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]), player.getLocation());
						player.sendMessage(ChatColor.BLUE+"Successfully created path!");
					}
					else{
						player.sendMessage(ChatColor.RED+"<checkpointdelay> have to be a positive Integer!");
					}
				}
				else{
					player.sendMessage(ChatColor.RED+"<initdelay> have to be a positive Integer!");
				}
			}
			else{
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		}
		else if(args.length==3&&args[0].equalsIgnoreCase("setcp")){// setcp <name> <checkpointID>
			if(player.hasPermission("myrpg.path.setcp")){
				// parseInt runs only once isPositiveInteger has accepted args[2], and the id must
				// also be below 10.
				if(myRPGUtils.isPositiveInteger(args[2]) && Integer.parseInt(args[2])<10){
					// The three-argument constructor loads an existing path by name instead of
					// creating one.
					myNPCPath mPath = new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]); 
					if(mPath.isLoaded()){
						mPath.setCheckpoint(player, Integer.parseInt(args[2]));
						player.sendMessage(ChatColor.BLUE+"Successfully set checkpoint!");
					} 
					else{
						player.sendMessage(ChatColor.BLUE+"Path "+ChatColor.YELLOW+args[1]+ChatColor.BLUE+" dont exist!");
					}
				}
				else{
					player.sendMessage(ChatColor.RED+"<checkpointID> have to be a positive Integer less than 10!");
				}
			}
			else{
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
			
		}
		else if(args.length==2&&args[0].equalsIgnoreCase("remove")){// remove <name>
			if(player.hasPermission("myrpg.path.remove")){
		        // One instance tests that the path exists and a second one performs the removal.
		        if(new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]).isLoaded()){
					new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]).removePath();
					// detach the removed path from all NPCs using it
					for(int i=0;i < npcFile.getNpcs().length; i++){
						// The null test skips NPCs that have no path, and names are compared
						// case-sensitively.
						if(npcFile.getNpcs()[i].getPath()!=null&&npcFile.getNpcs()[i].getPath().getName().equals(args[1])){
							npcFile.getNpcs()[i].setPath(null);
						}
					}
					
				}
		        else{
		        	player.sendMessage(ChatColor.BLUE+"Path "+ChatColor.YELLOW+args[1]+ChatColor.BLUE+" dont exist!");
				}
		        
			}
			else{
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		}
		else{
			// Arguments that match no path subcommand are handed to the general command manager
			// together with the command.
			new myRPGCMDManager(args, player, cmd);
		}
		
	}

	public boolean isCommand() {
		return isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
