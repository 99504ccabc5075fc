/*
 * Runs the /myrpg command for a player, choosing an action in the constructor from the argument
 * count and the player's op status or permissions. The actions are showing the player's level and
 * experience progress, restarting the plugin, or setting another player's level. No arguments
 * lists the plugin's top-level commands. Any other input prints the /myrpg usage, filtered by the
 * sender's rights.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class myRPGCommandExecutor implements myRPGFinals {
	private myRPG plugin;

	public myRPGCommandExecutor(Player player, String[] args, myRPG plugin){
			this.plugin = plugin;
			// "save" needs op and exactly one argument. "setlvl" needs three arguments and the
			// myrpg.level.set permission. A request failing its check falls through to the usage
			// text.
			if (args.length == 1 && (args[0].equalsIgnoreCase("level") || args[0].equalsIgnoreCase("lvl"))) 
				showLevel(player);
			else if (args.length == 1 && player.isOp() && args[0].equalsIgnoreCase("save")) 
				reloadPlugins(plugin, player);
			else if (args.length == 3 && args[0].equalsIgnoreCase("setlvl") && player.hasPermission("myrpg.level.set")) 
				setLevel(args, player);
			else if (args.length == 0) {
				player.sendMessage(ChatColor.YELLOW + "----myRPG by questsmith----");
	            player.sendMessage(ChatColor.BLUE + "/myrpg");
	            player.sendMessage(ChatColor.BLUE + "/class");
	            player.sendMessage(ChatColor.BLUE + "/skill and /!");
	            player.sendMessage(ChatColor.BLUE + "/econ");
	            player.sendMessage(ChatColor.BLUE + "/npc");
	            player.sendMessage(ChatColor.BLUE + "/quest");
	            player.sendMessage(ChatColor.BLUE + "/path");
				player.sendMessage(ChatColor.YELLOW + "-----------------------");
			}
			else {
				player.sendMessage(ChatColor.YELLOW + "----myRPG by questsmith----");
				if (player.isOp()) 
					player.sendMessage(ChatColor.BLUE + "/myrpg save");
				player.sendMessage(ChatColor.BLUE + "/myrpg lvl");
				if (player.hasPermission("myrpg.admin"))
					player.sendMessage(ChatColor.BLUE + "/myrpg setlvl <playername> <level>");
				player.sendMessage(ChatColor.YELLOW + "-----------------------");
			}
	}
		
	/**
	 * args[1] names an online player and args[2] the level. Zero is accepted, negatives and
	 * non-numbers get the same error, and an unknown name reports the player as not online.
	 */
	private void setLevel(String[] args, Player player){
		
		if(plugin.getPlayerManager().getPlayer(args[1]) != null ){
			try{
				if (Integer.parseInt(args[2]) >= 0)
					plugin.getPlayerManager().getPlayer(args[1]).setLevel(Integer.parseInt(args[2]));
				else {
					player.sendMessage(ChatColor.RED + "<level> have to be a positive integer!");
					return;
				}
			} catch (NumberFormatException ne) {
				player.sendMessage(ChatColor.RED + "<level> have to be a positive integer!");
				return;
			}
		} else
			player.sendMessage(ChatColor.BLUE + args[1] + " is not online!");
	}
	
	private void reloadPlugins(Plugin plugin, Player player){
    	// Disables and then re-enables the same plugin instance in place, in that order.
    	plugin.onDisable();
    	plugin.onEnable();
    	player.sendMessage(ChatColor.YELLOW + "myRPG reloaded !");
	}
		
	private void showLevel(Player player){
		myRPGPlayer myPlayer = this.plugin.getPlayerManager().getPlayer(player);
		
		player.sendMessage(ChatColor.YELLOW + "Level: " + myPlayer.getLevel());		
		// Progress is the share of the current level's span already earned. For example, a span of
		// 200 with 50 still needed gives 150/200 = 75.0%.
		double expAfterLevel = myPlayer.getExpDifference() - myPlayer.getNeededExperience();
		double percent = 100 * (expAfterLevel/ myPlayer.getExpDifference());
		// Rounds to two decimals: 66.6666 becomes round(6666.66) = 6667, then 66.67.
		double roundedPercent = Math.round(percent * 100);
		double deciPercent = roundedPercent / 100;
		player.sendMessage(ChatColor.YELLOW + "Exp: " + deciPercent + "%");
	}
}
