/* Stand-in for Bukkit's org.bukkit.plugin.java.JavaPlugin (the host API), written for myRPG's callers. */
package org.bukkit.plugin.java;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Keeps the server, description, folder and logger given to init, and setEnabled runs onEnable or
 * onDisable only on a state change; here setEnabled is public, unlike Bukkit's protected one.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;

	/** Called by the server once, before the plugin is enabled. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, Logger logger) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.logger = logger;
	}

	public final String getName() {
		return description.getName();
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final Server getServer() {
		return server;
	}

	public Logger getLogger() {
		return logger;
	}

	public final File getDataFolder() {
		return dataFolder;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	/** Runs onEnable or onDisable when the state changes. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		}
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	@Override
	public String toString() {
		return description == null ? getClass().getName() : description.getFullName();
	}
}
