package com.quarevan.caliog.myRPGCommands.Utils;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.Arrays;

import org.bukkit.entity.Player;

/**
 * Runs one parsed command in this order: permission, field checks, then NPC ownership. The command
 * executes only if all of them pass.
 */
public class myRPGCommandExe
{
	private myRPGCommand cmd;
	private String[] args;
	private Player player;
	private myRPG plugin;
	
	/**
	 * Stores the command data and runs the command right away.
	 */
	public myRPGCommandExe(myRPGCommand cmd,  String[] args, Player player, myRPG plugin)
	{
		this.cmd = cmd;
		this.setArgs(args);
		this.player = player;
		this.plugin = plugin;
		
		// Creating an instance runs the command immediately.
		exe();
	}
	
	public void exe()
	{
		// getPlayer hides players in disabled worlds
		if(myRPGPlayerManager.getPlayer(player) == null)
		{
			myRPGSender.notPossibleInWorld(player);
			return;
		}
		if(!myRPGPlayerManager.getPlayer(player).hasPermission(cmd.getPermission()))
		{
			myRPGSender.noPermission(player);
			return;
		}

		// The && short-circuits, so ownership is not checked and no owner message is sent when the
		// fields fail.
		if(checkFields(cmd, args, player) && checkOwning(cmd, player, plugin)) cmd.execute(args, player);
	}

	private boolean checkOwning(myRPGCommand cmd, Player player, myRPG plugin)
	{
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
		
		// && binds tighter than ||, so this passes any command not named here, and any player with
		// no selected NPC in use (none, -1, or a removed one).
		if(!cmd.getName().equals("npc")
				&& !cmd.getName().equals("quester")
				&& !cmd.getName().equals("teleporter") 
				&& !cmd.getName().equals("trader") 
				&& !cmd.getName().equals("smith")
				&& !cmd.getName().equals("guard")
				&& !cmd.getName().equals("priest")
				|| !myNPCFile.isUsedId(myPlayer.getSelectedNpcId())) {
			
			return true;
		}
		
		// Holders of myrpg.npc.admin may edit any NPC, owned or not.
		if(!myPlayer.hasPermission("myrpg.npc.admin")) {
			if(!myNPCFile.getNpc(myPlayer.getSelectedNpcId()).isOwner(myPlayer)) {
				myRPGSender.noOwner(player);
				return false;
					
			}
		}
		return true;
	}

	/**
	 * Checks the given field with the set parameters and the type of the field in args
	 */
	public static boolean checkFields(myRPGCommand cmd, String[] args, Player player)
	{
		// Only arguments that exist and have a declared field are checked. Extra arguments are
		// ignored, and missing required arguments are not caught here.
		for (int i = 0; i < args.length; i++)
		{
			if(i < cmd.getFields().length)
			{	
				myRPGCommandField field = null;
				
				if(i < cmd.getFields().length) 
					field = cmd.getFields()[i];
				else
					field = cmd.getFields()[cmd.getFields().length - 1];
				
				if(field.isIdentifier()) continue;
				
				// Integer checks apply to given fields whose type mentions "integer".
				if(field.getType().contains("integer"))
				{
					if(!myRPGUtils.isInteger(args[i]))
					{
						if (player != null) myRPGSender.commandUsageError(field, player);
						return false;
					}
					if(field.getType().contains("positive"))
					{
						if(!myRPGUtils.isPositiveInteger(args[i]))
						{
							if (player != null) myRPGSender.commandUsageError(field, player);
							return false;
						}
					}
					if(field.getType().contains("not-negative"))
					{
						if(!myRPGUtils.isNotNegativeInteger(args[i]))
						{
							if (player != null) myRPGSender.commandUsageError(field, player);
							return false;
						}
					}
				}
				
				if(field.getType().contains("|"))
				{
					// Options are matched whole against the "|"-separated type, ignoring case.
					if(!Arrays.asList(field.getType().split("\\|")).contains(args[i].toLowerCase())) 
					{
						if (player != null) myRPGSender.commandOptionError(field, player);
						return false;
					}
				}
			}
		}
		
		return true;
	}
	
	/**
	 * Returns the arguments of the command (from unformatted chat)
	 */
	public String[] getArgs()
	{
		return args;
	}
	
	/**
	 * Sets the arguments of the command
	 */
	public void setArgs(String[] args)
	{
		this.args = args;
	}

}
