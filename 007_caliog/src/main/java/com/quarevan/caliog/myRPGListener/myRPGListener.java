/*
 * Registers itself with the plugin manager and passes each listened Bukkit event to a handler
 * object built around that event; those constructors do the actual work. Explosion, experience
 * change and both damage events run at HIGHEST priority, and the rest at HIGH. Join and quit share
 * one handler class that is given the player manager, while the experience handler gets neither
 * the plugin nor the manager.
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
import org.bukkit.event.player.PlayerExpChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class myRPGListener implements Listener {
    private myRPG plugin;

    public myRPGListener(myRPG plugin) {
	// Registration happens in the constructor, so creating one instance is enough to start
	// receiving events; creating a second would register the handlers again.
	plugin.getServer().getPluginManager().registerEvents(this, plugin);
	this.plugin = plugin;
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onEntityExplosion(EntityExplodeEvent event) {
	new myRPGEntityExplodeEvent(event, plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerUseSkillBlock(final BlockPlaceEvent event) {
	new myRPGBlockEventListener(event, plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onBlockBreakEvent(BlockBreakEvent event) {
	new myRPGBlockEventListener(event, plugin);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onEntityDeathEvent(final EntityDeathEvent event) {
	new myRPGEntityEventListener(event, plugin);
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerExpEvent(final PlayerExpChangeEvent event) {
	new myRPGPlayerExpListener(event);
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoinEvent(final PlayerJoinEvent event) {
	new myRPGPlayerEventListener(event, plugin.getPlayerManager());
    }

    /**
     * This method reuses the join method's name, but its parameter type, PlayerQuitEvent, is what
     * decides which event it receives.
     */
    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerJoinEvent(final PlayerQuitEvent event) {
	new myRPGPlayerEventListener(event, plugin.getPlayerManager());
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamageEvent(final EntityDamageEvent event) {
	new myRPGEntityEventListener(event, plugin);
    }

    /**
     * Bukkit also delivers EntityDamageByEntityEvent to the EntityDamageEvent handler above. A hit
     * from an entity therefore constructs myRPGEntityEventListener twice, once through each
     * method.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDamagePlayerEvent(final EntityDamageByEntityEvent event) {
	new myRPGEntityEventListener(event, plugin);
    }

}
