/* Stand-in for Bukkit's org.bukkit.event.HandlerList (the host API), written for myRPG's callers. */
package org.bukkit.event;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R1.SimplePluginManager;
import org.bukkit.plugin.Plugin;

/** One per event class; the plugin manager of the running server keeps the listeners registered for it. */
public class HandlerList {
	/** Drops every listener the plugin registered, from every handler list. */
	public static void unregisterAll(Plugin plugin) {
		((SimplePluginManager) Bukkit.getPluginManager()).unregisterAll(plugin);
	}
}
