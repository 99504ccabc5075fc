/* Stand-in for Bukkit's org.bukkit.plugin.PluginManager (the host API), written for myRPG's callers. */
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {
	/** Registers every @EventHandler method declared on the listener's class. */
	void registerEvents(Listener listener, Plugin plugin);

	/** Calls the registered handlers by priority, LOWEST to MONITOR. */
	void callEvent(Event event);

	Plugin getPlugin(String name);

	boolean isPluginEnabled(String name);
}
