/* Stand-in for Vault's plugin (net.milkbowl.vault), written for myRPG's callers: it registers the in-memory providers. */
package net.milkbowl.vault;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;
import net.milkbowl.vault.permission.MemoryPermission;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.plugin.java.JavaPlugin;

public class Vault extends JavaPlugin {
	@Override
	public void onEnable() {
		CraftServer server = (CraftServer) getServer();
		server.getServicesManager().register(Economy.class, new MemoryEconomy());
		server.getServicesManager().register(Permission.class, new MemoryPermission(server));
	}
}
