/*
 * Sends a player the usage line of each listed command whose name matches, ignoring case. The line
 * is green when the player holds the command's permission and red otherwise. The second
 * constructor does the same for one command.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG.myRPGPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class myRPGCommandHelp {

	public myRPGCommandHelp(String name, List<myRPGCommand> cmds, myRPGPlayer player) {
		work(name, cmds, player);
	}

	public myRPGCommandHelp(myRPGCommand cmd, myRPGPlayer player) {
		List<myRPGCommand> cmds = new ArrayList<myRPGCommand>();
		cmds.add(cmd);
		work(cmd.getName(), cmds, player);
	}

	private void work(String name, List<myRPGCommand> cmds, myRPGPlayer player) {
		// Nothing is sent for a null player or for a null or empty list.
		if (player == null || cmds == null || cmds.isEmpty())
			return;

		for (myRPGCommand cmd : cmds)
			if (cmd != null)
				if (cmd.getName().equalsIgnoreCase(name)) {
					ChatColor color = ChatColor.RED;
					if (player.hasPermission(cmd.getPermission()))
						color = ChatColor.GREEN;
					player.getPlayer().sendMessage(color + cmd.getUsage());
				}
	}
}
