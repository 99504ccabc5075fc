package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

/*
 * Blockevent Listener
 */
public class myRPGPlayerBlockEventListener implements Listener{

	private myRPG plugin;
	
	public myRPGPlayerBlockEventListener(myRPG plugin){
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onInteractEvent(BlockPlaceEvent event){
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld()))
			return;
		
		// Disabled worlds skip the region check entirely. setBuild(false) stops the placement; a
		// placement already refused stays refused.
		event.setBuild(event.canBuild() && plugin.getGuildManager().canBuild(event.getPlayer(), event.getBlock()));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteractEvent(BlockBreakEvent event){
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld()))
			return;

		// A break cancelled by an earlier handler stays cancelled; canBuild can only cancel it.
		event.setCancelled(event.isCancelled() || !plugin.getGuildManager().canBuild(event.getPlayer(), event.getBlock()));
	}
	
	// Runs after the region check so cancelled breaks give no reward
	@EventHandler(priority = EventPriority.MONITOR)
	public void blockBreakEvent(BlockBreakEvent event){
		if(event.isCancelled())
			return;
		
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld()))
			return;
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
		// Rewards are looked up by material name, for example "STONE".
		String name = event.getBlock().getType().name();
		myPlayer.addExp(myRPGConfiguration.getBlockExp(name));
		myPlayer.addMoney(myRPGConfiguration.getBlockMoney(name));
	}
}
