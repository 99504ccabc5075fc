/*
 * Handles Bukkit block events by construction. Breaking a block adds exp and money to the player,
 * looked up in the configuration by block material name. Placing a block whose material the player
 * has bound to a skill runs that skill if the class still has it.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class myRPGBlockEventListener implements myRPGFinals {
	private myRPGConfiguration config = new myRPGConfiguration();
	
	public myRPGBlockEventListener(BlockBreakEvent event, myRPG plugin){
		blockBreakEvent(event, plugin);
	}
	
	public myRPGBlockEventListener(BlockPlaceEvent event, myRPG plugin){
		myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(event.getPlayer());
		String skillName = plugin.save.getBlockSkill(event.getPlayer().getName(), event.getBlock().getType().name());
		
		if(skillName != null){
			
			if(myPlayer.getRPGClass().isSkill(skillName)){
				
				myPlayer.getRPGClass().doSkill(skillName);
				
			}
			
			// Cancelled whenever a binding exists, even when the skill is no longer in the class,
			// so a bound block is not placed.
			event.setCancelled(true);
		}
	}
	
	private void blockBreakEvent(BlockBreakEvent event, myRPG plugin){
		myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(event.getPlayer());
		
		String name = event.getBlock().getType().name();
		if(config != null){
			// Breaking a block pays the configured exp and money for its material name.
			myPlayer.addExp(config.getBlockExp(name));
			myPlayer.addMoney(config.getBlockMoney(name));
		}
	}
}
