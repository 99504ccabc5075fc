/*
 * Applies the guild manager's build check to block placing and breaking, then pays experience and
 * money for each break that survives every other listener. Both check handlers run at HIGHEST
 * priority, skip disabled worlds and leave events that are already cancelled untouched, so they
 * can only forbid a block change, never allow one.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

public class myRPGPlayerBlockEventListener implements Listener {
	private myRPG plugin;
	
	public myRPGPlayerBlockEventListener(myRPG plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteractEvent(BlockPlaceEvent event) {
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) return;
		// With setBuild(false) Bukkit cancels the placement; canBuild decides for the placing
		// player and the target block.
		if(!event.isCancelled()) event.setBuild(plugin.getGuildManager().canBuild(event.getPlayer(), event.getBlock()));
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onInteractEvent(BlockBreakEvent event) {
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) return;
		if(!event.isCancelled()) {
			// Cancelled exactly when canBuild returns false, which also keeps the MONITOR reward
			// handler below from paying.
			event.setCancelled(!plugin.getGuildManager().canBuild(event.getPlayer(), event.getBlock()));
		}
	}
	
	// Runs after the region check so cancelled breaks give no reward
	@EventHandler(priority = EventPriority.MONITOR)
	public void blockBreakEvent(BlockBreakEvent event) {		
		if(event.isCancelled()) return;
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) return;
		// Player and material name are read now, while the event still describes the broken block;
		// the task below only runs on a later tick, when the block is usually gone.
		final myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
		final String name = event.getBlock().getType().name();
		
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
            @Override
            public void run() {
            	// The configuration looks up experience and money by material name, such as
            	// "STONE".
            	myPlayer.addExp(myRPGConfiguration.getBlockExp(name));
            	myPlayer.addMoney(myRPGConfiguration.getBlockMoney(name));
            	
            }
        });
		
	}
}
