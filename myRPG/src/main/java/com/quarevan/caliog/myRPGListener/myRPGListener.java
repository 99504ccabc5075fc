/*
 * Registers all seven listeners with the server's plugin manager as soon as it is constructed, and
 * keeps no reference to them. Each construction registers a new set, so building it twice would
 * handle every event twice.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG.myRPG;

public class myRPGListener {

	public myRPGListener(myRPG plugin) {
		plugin.getServer().getPluginManager().registerEvents(new myRPGPlayerBlockEventListener(plugin), plugin);
		plugin.getServer().getPluginManager().registerEvents(new myRPGChatEventListener(), plugin);
		plugin.getServer().getPluginManager().registerEvents(new myRPGPlayerEventListener(plugin), plugin);
		plugin.getServer().getPluginManager().registerEvents(new myRPGInventoryEventListener(), plugin);
		plugin.getServer().getPluginManager().registerEvents(new myRPGEntityExplodeEventListener(), plugin);
		plugin.getServer().getPluginManager().registerEvents(new myRPGEntityEventListener(plugin), plugin);
		plugin.getServer().getPluginManager().registerEvents(new myRPGPlayerInteractEventListener(), plugin);
	}
}
