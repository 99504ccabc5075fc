package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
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

/**
 * Keeps RPG state in step with join, quit, death and world changes. Worlds listed as disabled keep
 * vanilla behaviour.
 */
public class myRPGPlayerEventListener implements Listener {

	private myRPG plugin;

	public myRPGPlayerEventListener(myRPG plugin) {
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onInteractEvent(PlayerInteractEvent event) {
		// Only right-clicks trigger skills; left-clicks, physical actions and an item whose use was
		// refused are ignored.
		if ((event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)) && event.useItemInHand() != Event.Result.DENY) {
			if (myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld()))
				return;

			myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(event.getPlayer());
			// The skill is looked up by player name and the material name of the held item; null
			// means no skill is bound.
			String skillName = plugin.skillblock.getBlockSkill(event.getPlayer().getName(), event.getPlayer().getItemInHand()
					.getType().name());
			if (skillName != null && myPlayer.getRPGClass().isSkill(skillName)) {
				myPlayer.getRPGClass().doSkill(skillName);
			}
		}
	}
	
	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerJoinEvent(PlayerJoinEvent event) {
		// Read before new myRPGPlayer, whose addExp(0) puts the RPG level on the bar.
		float minecraftExp = event.getPlayer().getExp();
		int minecraftLevel = event.getPlayer().getLevel();
		myRPGPlayer myPlayer = new myRPGPlayer(event.getPlayer());
		// Writes a default record on a first join before any stats are read.
		if (!myPlayer.isLoaded()) {
			myPlayer.writeNewPlayer();
		}
		if (!myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {
			showRPGValues(myPlayer, minecraftExp, minecraftLevel);
		} else if (myRPGConfiguration.isUseMinecraftLevel()) {
			// A disabled world keeps the vanilla experience and level on the bar, over what addExp(0)
			// put there; they are stored for a later change of world and the quit.
			myPlayer.setMinecraftExp(minecraftExp);
			myPlayer.setMinecraftLevel(minecraftLevel);
			event.getPlayer().setLevel(minecraftLevel);
			event.getPlayer().setExp(minecraftExp);
		}
		// Registered even in disabled worlds, so other handlers and the quit handler can find the
		// player.
		myRPGPlayerManager.addPlayer(myPlayer);
	}

	/**
	 * Entering an enabled world: stores the vanilla experience and level before the bar is
	 * overwritten with the RPG level (a later change into a disabled world or the quit puts them
	 * back), and gives the class's max health.
	 */
	private void showRPGValues(myRPGPlayer myPlayer, float minecraftExp, int minecraftLevel) {
		if (myRPGConfiguration.isUseMinecraftLevel()) {
			myPlayer.setMinecraftExp(minecraftExp);
			myPlayer.setMinecraftLevel(minecraftLevel);
			myPlayer.getPlayer().setLevel(myPlayer.getLevel());
			myPlayer.addExp(0);
		}
		if (myPlayer.getRPGClass() != null) {
			myPlayer.getPlayer().setMaxHealth(myPlayer.getMaxHealth());
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerQuitEvent(PlayerQuitEvent event) {
		if(myRPGPlayerManager.isDuel(event.getPlayer())) {
			myRPGPlayerManager.endDuel(event.getPlayer());
		}
		myRPGPlayer myPlayer = getListed(event.getPlayer());

		if (myPlayer != null) {

			// The bar gets the vanilla experience and level back, so the server saves those and
			// the next join stores them again.
			if (myRPGConfiguration.isUseMinecraftLevel() && !myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {
				event.getPlayer().setLevel(myPlayer.getMinecraftLevel());
				event.getPlayer().setExp(myPlayer.getMinecraftExp());
			}
			// Data is saved before the manager drops its entry.
			myPlayer.setPlayerData();
			myRPGPlayerManager.remove(event.getPlayer());
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerDeathEvent(PlayerDeathEvent event) {

		if (!myRPGConfiguration.dropInventory()) {
			event.getDrops().clear();
			// Captured now, while the inventory still holds the items, because the server empties
			// it during death handling.
			final ItemStack[] contents = event.getEntity().getInventory().getContents();
			// Give the inventory back once the death has been processed
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
				@Override
				public void run() {
					event.getEntity().getInventory().setContents(contents);
				}
			});
		}
		
		if(myRPGPlayerManager.isDuel(event.getEntity())) {
			myRPGPlayerManager.endDuel(event.getEntity());
		}
	}
	
	/**
	 * getPlayer hides players in disabled worlds, so the player is taken from the list itself.
	 */
	private myRPGPlayer getListed(Player player) {
		myRPGPlayer myPlayer = null;
		for (myRPGPlayer p : myRPGPlayerManager.getPlayers())
			if (p.getPlayer().equals(player))
				myPlayer = p;
		return myPlayer;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerChangedWorldEvent(PlayerChangedWorldEvent event) {
		myRPGPlayer myPlayer = getListed(event.getPlayer());
		// Entering a disabled world puts the vanilla values back; coming back from one restores the
		// RPG level and max health as on join. A change between enabled worlds changes nothing.
		if (!myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld()) && myRPGConfiguration.isDisabledWorld(event.getFrom())) {
			showRPGValues(myPlayer, event.getPlayer().getExp(), event.getPlayer().getLevel());
		}
		if (myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {
			if (myRPGConfiguration.isUseMinecraftLevel()) {
				event.getPlayer().setLevel(myPlayer.getMinecraftLevel());
				event.getPlayer().setExp(myPlayer.getMinecraftExp());
			}
			if (myPlayer.getRPGClass() != null) {
				// 20.0 is the vanilla default maximum health.
				myPlayer.getPlayer().setMaxHealth(20.0);
			}
			for (PotionEffectType t : PotionEffectType.values()) {
				event.getPlayer().removePotionEffect(t);
			}
			return;
		}
	}
	
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onExpEvent(PlayerExpChangeEvent event) {
		if (myRPGConfiguration.isUseMinecraftLevel() && !myRPGConfiguration.isDisabledWorld(event.getPlayer().getWorld())) {
			// Vanilla experience gain is zeroed because the level bar shows the RPG level.
			event.setAmount(0);
		}
	}

}
