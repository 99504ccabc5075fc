/*
 * Keeps each online player's myRPGPlayer in step with the game: join builds and registers it, quit
 * saves and unregisters it, and world changes swap between the vanilla level bar and the RPG
 * level. Most handlers fetch the player from myRPGPlayerManager, so they rely on the join handler
 * having run first. Right clicks trigger class skills bound to the held material. Deaths can keep
 * the inventory, and vanilla experience gains are removed when the level bar shows the RPG level.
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
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class myRPGPlayerEventListener implements Listener {
	private myRPG plugin;
	public myRPGPlayerEventListener(myRPG plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler(priority=EventPriority.HIGH)
	public void onInteractEvent(PlayerInteractEvent event) {
		// Only right clicks, in the air or on a block, can trigger a skill.
		if(event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) {		
			if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) return;
	    	myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
			// Looks the skill up by player name and held material name; null means nothing is
			// bound to that material.
			String skillName = plugin.skillblock.getBlockSkill(event.getPlayer().getName(), event.getPlayer().getItemInHand().getType().name());
			if(skillName != null && myPlayer.getRPGClass().isSkill(skillName)) {
				myPlayer.getRPGClass().doSkill(skillName);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoinEvent(PlayerJoinEvent event) {
		myRPGPlayer myPlayer = new myRPGPlayer(event.getPlayer());
		// A player with no stored record gets a new one written before any values are used.
		if(!myPlayer.isLoaded()) {
			myPlayer.writeNewPlayer();
		}
		if(!myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {
			if(myRPGConfiguration.isUseMinecraftLevel()) {
				// The vanilla experience and level are stored so they can be restored when the
				// player enters a disabled world, and the bar then shows the RPG level.
				myPlayer.setMinecraftExp(event.getPlayer().getExp());
				myPlayer.setMinecraftLevel(event.getPlayer().getLevel());
				event.getPlayer().setLevel(myPlayer.getLevel());
				myPlayer.addExp(0);			
			}
			if(myPlayer.getRPGClass() != null) {
				myPlayer.getPlayer().setMaxHealth(myPlayer.getMaxHealth());
			}
		}
		// Registered even in a disabled world, so the quit and world-change handlers can still
		// find the player.
		myRPGPlayerManager.addPlayer(myPlayer);
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerQuitEvent(PlayerQuitEvent event) {
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
		if(myPlayer != null) {
			// Data is saved before the player is removed from the manager, while the object can
			// still be reached.
			myPlayer.setPlayerData();
			myRPGPlayerManager.remove(event.getPlayer());
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerDeathEvent(final PlayerDeathEvent event) {
		if(!myRPGConfiguration.dropInventory()) {
			// Clearing the drops stops items from falling on the ground; the arrays copied here
			// are put back on a later tick, after the server has emptied the inventory for the
			// death.
			event.getDrops().clear();
			final ItemStack[] contents = event.getEntity().getInventory().getContents();
			final ItemStack[] armor = event.getEntity().getInventory().getArmorContents();
			
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
	            @Override
	            public void run() {
	                event.getEntity().getInventory().setContents(contents);
	                event.getEntity().getInventory().setArmorContents(armor);
	            }
	        });
			
		}
		// Dying ends any duel the player is in.
		if(myRPGPlayerManager.isDuel(event.getEntity())) {
			myRPGPlayerManager.endDuel(event.getEntity());
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerChangedWorldEvent(PlayerChangedWorldEvent event) {
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
		// Entering a disabled world brings back vanilla level and experience, resets max health to
		// the vanilla 20 and removes every potion effect.
		if(myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {
			if(myRPGConfiguration.isUseMinecraftLevel()) {
				event.getPlayer().setLevel(myPlayer.getMinecraftLevel());
				event.getPlayer().setExp(myPlayer.getMinecraftExp());
			}
			if(myPlayer.getRPGClass() != null) {
				myPlayer.getPlayer().setMaxHealth(20.0);
			}
			for(PotionEffectType type : PotionEffectType.values()) {
				event.getPlayer().removePotionEffect(type);
			}
		} else if(myRPGConfiguration.isDisabledWorld(event.getFrom())) {
			// Back from a disabled world: the RPG level and max health return as on join.
			if(myRPGConfiguration.isUseMinecraftLevel()) {
				myPlayer.setMinecraftExp(event.getPlayer().getExp());
				myPlayer.setMinecraftLevel(event.getPlayer().getLevel());
				event.getPlayer().setLevel(myPlayer.getLevel());
				myPlayer.addExp(0);
			}
			if(myPlayer.getRPGClass() != null) {
				myPlayer.getPlayer().setMaxHealth(myPlayer.getMaxHealth());
			}
		}
	}



	@EventHandler(priority = EventPriority.HIGHEST)
	public void onExpEvent(PlayerExpChangeEvent event) {
		if(myRPGConfiguration.isUseMinecraftLevel()) {
			// With the bar showing the RPG level, experience orbs give nothing, so vanilla gains
			// never change the displayed number.
			event.setAmount(0);
		}
	}

}
