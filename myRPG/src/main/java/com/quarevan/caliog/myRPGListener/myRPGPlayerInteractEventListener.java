/*
 * Refuses a held item to players in enabled worlds, on any interaction and when they hit an
 * entity, if their RPG class cannot handle the item's tool type or their level is below the item's
 * minimum; the event is cancelled and the player is told why. Players with no manager entry or no
 * class are left alone.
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
import org.bukkit.inventory.ItemStack;

public class myRPGPlayerInteractEventListener implements Listener {
	
	
	// Runs first, so that the skill handler sees the refusal.
	@EventHandler(priority = EventPriority.LOWEST)
	public void onInteractEvent(PlayerInteractEvent event) {
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
		if (myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld()))
			return;

		if (myPlayer == null || myPlayer.getRPGClass() == null)
			return;
		ItemStack stack = myPlayer.getPlayer().getItemInHand();
		myRPGItem item = new myRPGItem(stack.clone());

		// Items with no tool type skip the class check, and the else-if gives one message per
		// event; for example, a compatible item with minimum level 10 held at level 8 is refused
		// with the level message.
		if (myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null) {
			myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
			event.setCancelled(true);
		}
		else if (item.getMinLevel() > myPlayer.getLevel()) {
			myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
			event.setCancelled(true);
		}

	}

	@EventHandler(priority = EventPriority.MONITOR)
	public void onInteractEvent(EntityDamageByEntityEvent event) {
		// When a player shoots, the damager is the projectile rather than the player, so those
		// hits pass unchecked.
		if (!(event.getDamager() instanceof Player))
			return;

		if (myRPGConfiguration.isDisabledWorld(event.getDamager().getWorld()))
			return;

		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer((Player) event.getDamager());
		if (myPlayer == null || myPlayer.getRPGClass() == null)
			return;
		ItemStack stack = myPlayer.getPlayer().getItemInHand();
		myRPGItem item = new myRPGItem(stack);
		if (myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null) {
			myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
			event.setCancelled(true);
		}
		else if (item.getMinLevel() > myPlayer.getLevel()) {
			myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
			event.setCancelled(true);
		}

	}
}
