/*
 * Keeps a myRPGPlayer in step with the server player across join, death, world change and quit.
 * Join loads or creates the record, applies RPG level and max health in enabled worlds, and adds
 * it to the player manager; quit saves it and removes it again. Death can keep the inventory and
 * ends any duel, and moving into a disabled world puts back vanilla level, exp and health.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.Bukkit;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class myRPGPlayerEventListener {

	// Join Listener
	public myRPGPlayerEventListener(PlayerJoinEvent event,
			myRPGPlayerManager manager, myRPG plugin) {

		myRPGPlayer myPlayer = new myRPGPlayer(event.getPlayer(), plugin);
		// A player without stored data gets a new record written before any values are read from
		// it.
		if (!myPlayer.isLoaded())
			myPlayer.writeNewPlayer();

		if (!myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {

			if (myRPGConfiguration.isUseMinecraftLevel()) {
				// Vanilla exp and level are stored first, then the bar shows the RPG level;
				// addExp(0) runs the exp update without a gain.
				myPlayer.setMinecraftExp(event.getPlayer().getExp());
				myPlayer.setMinecraftLevel(event.getPlayer().getLevel());
				event.getPlayer().setLevel(myPlayer.getLevel());
				myPlayer.addExp(0);
			}

			if (myPlayer.getRPGClass() != null) {
				myPlayer.getPlayer().setMaxHealth(myPlayer.getMaxHealth());
			}
		}

		// Added to the manager even in disabled worlds, so quit can always find and save the
		// player.
		manager.addPlayer(myPlayer);

	}

	public myRPGPlayerEventListener(PlayerDeathEvent event, myRPG plugin) {
		if (!myRPGConfiguration.dropInventory()) {

			// Clearing the drops keeps items off the ground; the contents are copied out before
			// the inventory is emptied.
			event.getDrops().clear();

			final ItemStack[] contents = event.getEntity().getInventory()
					.getContents();
			// A sync task with no delay runs on a later tick, after death has cleared the
			// inventory, so the restore is not overwritten.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
					new Runnable() {

						@Override
						public void run() {

							event.getEntity().getInventory()
									.setContents(contents);
						}
					});

		}

		if (plugin.getPlayerManager().isDuel(event.getEntity())) {

			plugin.getPlayerManager().endDuel(event.getEntity());
		}
	}

	public myRPGPlayerEventListener(PlayerChangedWorldEvent event, myRPG plugin) {
		myRPGPlayer myPlayer = new myRPGPlayer(event.getPlayer(), plugin);

		if (myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {

			if (myRPGConfiguration.isUseMinecraftLevel()) {
				event.getPlayer().setLevel(myPlayer.getMinecraftLevel());
				event.getPlayer().setExp(myPlayer.getMinecraftExp());
			}

			if (myPlayer.getRPGClass() != null) {
				// 20.0 is the vanilla default, which undoes the class max health.
				myPlayer.getPlayer().setMaxHealth(20.0);
			}

			// Clear Potion Effects
			for (PotionEffectType type : PotionEffectType.values()) {
				event.getPlayer().removePotionEffect(type);
			}
		}
	}

	public myRPGPlayerEventListener(PlayerQuitEvent event, myRPG plugin) {
		myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(
				event.getPlayer());
		// A null result means the player was never added to the manager, so there is nothing to
		// save.
		if (myPlayer != null) {
			myPlayer.setPlayerData();
			plugin.getPlayerManager().remove(event.getPlayer());
		}
	}

}
