/*
 * Registers one Bukkit listener for the plugin and hands each event to a small handler class by
 * constructing it with the event, usually together with the plugin. The handler classes do their
 * work inside their constructors, so each event creates one short-lived object. Priorities decide
 * order against other plugins' handlers: HIGHEST runs late among the priorities used here, and
 * inventory clicks that are already cancelled are skipped. Several event types share one handler
 * class, which picks its behaviour by constructor overload.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG.myRPG;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class myRPGListener implements Listener {

	private final myRPG plugin;

	public myRPGListener(myRPG plugin) {
		// Registration happens in the constructor, so creating this object is enough to start
		// receiving events.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerLeaveEvent(PlayerQuitEvent event) {
		new myRPGPlayerEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onChatEvent(AsyncPlayerChatEvent event) {
		// AsyncPlayerChatEvent may be fired off the main server thread, so the chat handler runs
		// in that context.
		new myRPGChatEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onInventoryEvent(InventoryCloseEvent event) {
		new myRPGInventoryEvent(event, plugin);
	}

	/**
	 * ignoreCancelled skips clicks another handler already blocked, so no trade runs for them.
	 */
	@EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
	public void onInventoryEvent(InventoryClickEvent event) {
		new myRPGInventoryEvent(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onEntityExplosion(EntityExplodeEvent event) {
		new myRPGEntityExplodeEvent(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerUseSkillBlock(BlockPlaceEvent event) {
		new myRPGBlockEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onBlockBreakEvent(BlockBreakEvent event) {
		new myRPGBlockEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onEntityDeathEvent(EntityDeathEvent event) {
		new myRPGEntityEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerDeathEvent(PlayerDeathEvent event) {

		new myRPGPlayerEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerExpEvent(PlayerExpChangeEvent event) {
		// The exp handler needs only the static configuration, so the plugin is not passed.
		new myRPGPlayerExpListener(event);
	}

	@EventHandler(priority = EventPriority.NORMAL)
	public void onPlayerJoinEvent(PlayerJoinEvent event) {

		// Join takes the player manager separately so the new player can be registered there.
		new myRPGPlayerEventListener(event, plugin.getPlayerManager(), plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerDamageEvent(EntityDamageEvent event) {
		new myRPGEntityEventListener(event, plugin);
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void onPlayerDamagePlayerEvent(EntityDamageByEntityEvent event) {
		new myRPGEntityEventListener(event, plugin);
	}

}
