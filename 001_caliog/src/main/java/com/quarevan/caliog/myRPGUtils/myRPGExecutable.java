package com.quarevan.caliog.myRPGUtils;

import org.bukkit.entity.Player;

/**
 * Single command action, given the argument array and the player who issued it.
 */
public interface myRPGExecutable {
	
	/**
	 * The Method is always executed if the command fits
	 * @param args
	 * @param player
	 */
	public void execute(String[] args, Player player);
	
}
