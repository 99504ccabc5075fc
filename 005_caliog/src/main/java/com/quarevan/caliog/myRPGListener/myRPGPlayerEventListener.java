/*
 * Applies player-related behaviour for join, death, book interaction and world change, with each
 * constructor taking a Bukkit event and acting on it at once. Join and world change build a
 * myRPGPlayer for the event's player. Together they swap the player's vanilla level and experience
 * with RPG values when entering or leaving worlds the configuration does not disable. Death
 * optionally keeps the inventory and ends any duel.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.potion.PotionEffectType;

public class myRPGPlayerEventListener {
	private myRPGConfiguration config = new myRPGConfiguration();
	public myRPGPlayerEventListener(final PlayerJoinEvent event, myRPGPlayerManager manager, myRPG plugin) {
		myRPGPlayer myPlayer = new myRPGPlayer(event.getPlayer(), plugin);
		if (!myPlayer.isLoaded()) {
			myPlayer.writeNewPlayer();
		}
		if (!this.config.isDisabledWorld(event.getPlayer().getWorld())) {
			if (this.config.isUseMinecraftLevel()) {
				// The vanilla experience and level are saved before the level is overwritten, so
				// the world-change constructor can put them back.
				myPlayer.setMinecraftExp(event.getPlayer().getExp());
				myPlayer.setMinecraftLevel(event.getPlayer().getLevel());
				
				event.getPlayer().setLevel(myPlayer.getLevel());
				myPlayer.addExp(0);
			}
			if (myPlayer.getRPGClass() != null) {
				myPlayer.getPlayer().setMaxHealth(myPlayer.getMaxHealth());
			}
		}
		// The player is registered with the manager even when in a disabled world.
		manager.addPlayer(myPlayer);
	}
	public myRPGPlayerEventListener(final PlayerDeathEvent event, myRPG plugin) {
		myRPGConfiguration config = new myRPGConfiguration();
		if (!config.dropInventory()) {
			// Clearing drops stops items from falling on the ground while the same contents are
			// put back below.
			event.getDrops().clear();
			final ItemStack[] contents = event.getEntity().getInventory().getContents();
			// The task has no delay, so it runs on a later server tick on the main thread, after
			// the death has been handled.
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				public void run() {
					event.getEntity().getInventory().setContents(contents);;
				}
			});
		}
		if (plugin.getPlayerManager().isDuel(event.getEntity())) {
			plugin.getPlayerManager().endDuel(event.getEntity());
		}
	}
	public myRPGPlayerEventListener(final PlayerInteractEvent event, myRPG plugin) {
	    if (event.getPlayer().getItemInHand().getType().equals(Material.WRITTEN_BOOK)) {
	        if (((BookMeta)event.getItem().getItemMeta()).hasTitle()) {
	            ItemStack stack = event.getPlayer().getItemInHand();
	            BookMeta meta = (BookMeta)stack.getItemMeta();
                // A book whose title and author both equal the player's name is left unchanged.
                if (meta.getTitle().equals(event.getPlayer().getName()) && meta.getAuthor().equals(event.getPlayer().getName())) {
                    return;
                } else {
                    if (meta.getTitle().equals(event.getPlayer().getName())) {
                        // When only the title matches the player's name, the author is replaced
                        // with "open" and the edited stack is put back in hand.
                        meta.setAuthor("open");
                        stack.setItemMeta(meta);
                        event.getPlayer().setItemInHand(stack);
                    }
                }
            }
	    }
	}
	public myRPGPlayerEventListener(PlayerChangedWorldEvent event, myRPG plugin) {
		myRPGPlayer myPlayer = new myRPGPlayer(event.getPlayer(), plugin);
		if (this.config.isDisabledWorld(event.getPlayer().getWorld())) {
			if (this.config.isUseMinecraftLevel()) {
				event.getPlayer().setLevel(myPlayer.getMinecraftLevel());
				event.getPlayer().setExp(myPlayer.getMinecraftExp());
			}
			if (myPlayer.getRPGClass() != null) {
				// 20 is the vanilla default maximum health, so RPG class health is undone in
				// disabled worlds.
				myPlayer.getPlayer().setMaxHealth(20);
			}
			for (PotionEffectType type : PotionEffectType.values()) {
				event.getPlayer().removePotionEffect(type);
			}
			return;
		}
	}
}
