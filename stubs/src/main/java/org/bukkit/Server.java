/* Stand-in for Bukkit's org.bukkit.Server (the host API), written for myRPG's callers. */
package org.bukkit;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
	String getBukkitVersion();

	Logger getLogger();

	Player[] getOnlinePlayers();

	/** The online player of that name (any case), else the online player whose name starts with it, or null. */
	Player getPlayer(String name);

	/** The world of that name (any case); a new one is made the first time a name is asked for. */
	World getWorld(String name);

	List<World> getWorlds();

	PluginManager getPluginManager();

	ServicesManager getServicesManager();

	BukkitScheduler getScheduler();

	ItemFactory getItemFactory();

	Inventory createInventory(InventoryHolder owner, int size);

	Inventory createInventory(InventoryHolder owner, int size, String title);

	/** Sends the message to every online player; answers how many. */
	int broadcastMessage(String message);
}
