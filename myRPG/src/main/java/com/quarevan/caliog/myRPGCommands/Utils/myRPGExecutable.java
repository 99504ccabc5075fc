/*
 * Callback a command runs with its arguments and the issuing player.
 */
package com.quarevan.caliog.myRPGCommands.Utils;

import org.bukkit.entity.Player;

public interface myRPGExecutable
{
	public void execute(String[] args, Player player);
}
