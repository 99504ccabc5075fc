package com.quarevan.caliog.myRPGCommands;

import org.bukkit.entity.Player;

/**
 * Interface which allows the plugin to execute myRPG commands.
 * 
 * @see myRPGCommand#execute(String[], Player)
 */
public interface myRPGExecutable {

	/**
	 * Pharses the input arguments to convert them from
	 * <code>String[] arguments</code> to <code>myRPGCommand</code> fields,
	 * subsequently executes the command.
	 * 
	 * @param arguments
	 * @param player
	 * @see myRPGCommand
	 * @see myRPGCommandField
	 */
	public void execute(String[] arguments, Player player);

}
