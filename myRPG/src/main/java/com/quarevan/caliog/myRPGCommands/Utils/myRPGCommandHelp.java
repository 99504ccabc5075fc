package com.quarevan.caliog.myRPGCommands.Utils;

import com.quarevan.caliog.myRPG.myRPGPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

/**
 * Sends one usage line per matching command: green if the player has its permission, red
 * otherwise. Constructing it sends the messages.
 */
public class myRPGCommandHelp
{
	/**
	 * Represents the help for all commands with the given name.
	 */
	public myRPGCommandHelp(String name, List<myRPGCommand> cmds, myRPGPlayer player)
	{
		work(name, cmds, player);
	}
	
	/**
	 * Represents the help for this given command.
	 */
	public myRPGCommandHelp(myRPGCommand cmd, myRPGPlayer player)
	{
		List<myRPGCommand> cmds = new ArrayList<myRPGCommand>();
		cmds.add(cmd);
		work(cmd.getName(), cmds, player);
	}
	
	/**
	 * Runs the help for the given command within the given list and name.
	 */
	private void work(String name, List<myRPGCommand> cmds, myRPGPlayer player)
	{
		// A null player, or a null or empty list, sends nothing.
		if(player == null || cmds == null || cmds.isEmpty()) return;
		
		for(myRPGCommand cmd : cmds)
		{
			if(cmd == null) continue;
			// Null entries are skipped, and names match case-insensitively.
			if(!cmd.getName().equalsIgnoreCase(name)) continue;
			
			ChatColor color = ChatColor.RED;
			
			if(player.hasPermission(cmd.getPermission())) color = ChatColor.GREEN;
			
			player.getPlayer().sendMessage(color + cmd.getUsage());
		}		
	}

}
