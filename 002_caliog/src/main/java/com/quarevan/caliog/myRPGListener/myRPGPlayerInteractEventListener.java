/*
 * Stops registered players with a class from using or attacking with an item they may not bear,
 * tells them why and cancels the event. Both handlers apply the same two tests in order: first an
 * item with a tool type that a loaded class cannot use, then an item whose minimum level is above
 * the player's level. For example, an item with minimum level 10 and a player at level 8 gives the
 * level message with 10 and a cancel. Disabled worlds and players without a class are skipped.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class myRPGPlayerInteractEventListener implements Listener {
	
	@EventHandler(priority=EventPriority.MONITOR)
	public void onInteractEvent(PlayerInteractEvent event) {
		// Only players the join handler has registered are checked.
		if(!myRPGPlayerManager.containsPlayer(event.getPlayer().getName())) return;
    	myRPGPlayer player = myRPGPlayerManager.getPlayer(event.getPlayer());
    	if(myRPGConfiguration.isDisabledWorld(player.getPlayer().getWorld())) return;
		if(player != null && player.getRPGClass() != null) {
	    	// Wraps a clone of the held item, so reading its class and level data leaves the
	    	// player's own stack alone.
	    	myRPGItem item = new myRPGItem(player.getPlayer().getItemInHand().clone());
	    	if(player.getRPGClass().isLoaded() && !player.getRPGClass().isCompatibleItem(item) && item.getToolType() != null) {
	        	myRPGSender.dontKnowHowToBear(player.getPlayer());
	        	event.setCancelled(true);
	    	} else if(item.getMinLevel() > player.getLevel()) {
	    		myRPGSender.youNeedLevelToBear(player.getPlayer(), item.getMinLevel());
	    		event.setCancelled(true);
	    	}
		}
	}
	@EventHandler(priority=EventPriority.MONITOR)
	public void onInteractEvent(EntityDamageByEntityEvent event) {
		// Only damage dealt directly by a player is checked; other damagers pass unchanged.
		if(!(event.getDamager() instanceof Player)) return;
		if(myRPGConfiguration.isDisabledWorld(event.getDamager().getWorld())) return;
		if(!myRPGPlayerManager.containsPlayer(((Player) event.getDamager()).getName())) return;
    	myRPGPlayer player = myRPGPlayerManager.getPlayer((Player) event.getDamager());
    	if(player == null || player.getRPGClass() == null) return;
    	// Unlike the interact handler, this wraps the held stack itself, not a clone.
    	myRPGItem item = new myRPGItem(player.getPlayer().getItemInHand());
    	
    	if(player.getRPGClass().isLoaded() && !player.getRPGClass().isCompatibleItem(item) && item.getToolType() != null) {
        	myRPGSender.dontKnowHowToBear(player.getPlayer());
        	event.setCancelled(true);
    	} else if(item.getMinLevel() > player.getLevel()) {
    		myRPGSender.youNeedLevelToBear(player.getPlayer(), item.getMinLevel());
    		event.setCancelled(true);
    	}
	}
}
