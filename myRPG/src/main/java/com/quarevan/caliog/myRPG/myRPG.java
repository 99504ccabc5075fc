/*
 * Bukkit plugin entry point that loads the YAML configs into static holders, hooks into Vault's
 * economy and permission services, and wires up the guild, player, listener, command and
 * data-saver components in onEnable. Quests and NPCs are set up one tick later by a delayed task,
 * and a repeating task periodically saves NPC, player and guild data. onDisable saves the same
 * three stores, despawns NPCs, cancels this plugin's tasks and listeners, and finally may delete
 * the legacy players.yml file. Commands are only forwarded to the command register when a player
 * sends them.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCListener;
import com.quarevan.caliog.myNPC.myNPCSpawner;
import com.quarevan.caliog.myNPC.myNPCWatcher;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGDataSaver;
import com.quarevan.caliog.myRPG$.myRPGItemLoader;
import com.quarevan.caliog.myRPG$.myRPGMessages;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGPlayerWatcher;
import com.quarevan.caliog.myRPG$.myRPGSkillBlock;
import com.quarevan.caliog.myRPG$.mySQL.MySQL;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandRegister;
import com.quarevan.caliog.myRPGGuild.myRPGGuildManager;
import com.quarevan.caliog.myRPGListener.myRPGListener;
import com.quarevan.caliog.myRPGResources.myRPGFileCreator;
import com.quarevan.caliog.npclib.NPCManager;

import java.io.File;
import java.util.Set;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class myRPG extends JavaPlugin {

	/* Listener */
	private myNPCListener npcListener;
	
	/* Watchers */
	public myNPCWatcher npcWatcher;
	
	/* Other instances */
	public final myRPGSkillBlock skillblock = new myRPGSkillBlock();
	/**
	 * Assigned through setCommandRegister in onEnable; onCommand depends on it being set.
	 */
	private myRPGCommandRegister commandRegister;
	private NPCManager npcManager;
	private myRPGGuildManager guildManager;
	
	/* Depends */
	public static Economy economy;
	/**
	 * Filled by setupPermissions under the same conditions as economy.
	 */
	public static Permission permission;
	
	@Override
	public void onDisable() {
		/* RPG */
		myNPCFile.save();
		myRPGPlayerManager.save();

		/* Guilds */
		guildManager.save();

		/* NPCs */
		getNpcManager().despawnAll();

		/* Just to be sure */
		Bukkit.getScheduler().cancelTasks(this);
		HandlerList.unregisterAll(this);

		/* Check players */
		checkPlayers();

		this.getLogger().info(this.getDescription().getFullName() + " disabled!");
	}

	/* Deletes players.yml once every listed player has its own data file */
	private void checkPlayers() {
		if (!new File("plugins/myRPG/data/players.yml").exists())
			return;
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/players.yml"));

		boolean loadedAll = true;

		for (String k : config.getKeys(false)) {
			// Each top-level key of players.yml is taken as a player name; for example, key
			// "Steve" maps to playerdata/Steve.yml, and a single missing file keeps players.yml in
			// place.
			if (!new File("plugins/myRPG/data/playerdata/%player%.yml".replace("%player%", k)).exists()) {
				loadedAll = false;
			}
		}

		if (loadedAll)
			new File("plugins/myRPG/data/players.yml").delete();

	}

	@Override
	public void onEnable() {
		
		// Only a prefix match on the reported Bukkit version string; any other version still loads
		// and just logs a warning.
		if(!getServer().getBukkitVersion().startsWith("1.7.2")) {
			this.getLogger().warning("You maybe cannot use myRPG with this craftbukkit version!");
		}

		/* Save the default files */
		new myRPGFileCreator();

		/* Load the files */
		refreshStaticConfigs();
		
		/* Do we require Vault? */
		if (myRPGConfiguration.useVault() && !getServer().getPluginManager().isPluginEnabled("Vault")) {
			this.getLogger().warning(ChatColor.RED + "You have to enable Vault to use myRPG!");
			// Turning the flag off lets the rest of startup continue without Vault instead of
			// aborting the plugin.
			myRPGConfiguration.setUseVault(false);
		}

		/* Init values */
		setupEconomy();
		// The boolean results of both setup methods are not used here; success shows only as
		// non-null static fields.
		setupPermissions();

		/* Guild Manager */
		guildManager = new myRPGGuildManager(this);

		/* Init the player manager and the watcher */
		myRPGPlayerManager.init();
		// myRPGPlayerManager.init() runs before the watcher is constructed.
		new myRPGPlayerWatcher(this);

		/* Init the player listener */
		new myRPGListener(this);

		/* Init the commands */
		setCommandRegister(new myRPGCommandRegister(this));

		/* Init the data saver */
		myRPGDataSaver.init();

		this.getLogger().info(this.getDescription().getFullName() + " enabled!!");
		/* Load the quests and NPCs */
		Bukkit.getScheduler().scheduleSyncDelayedTask(this, new Runnable() {

			@Override
			public void run() {
				initQuest();
				// initNPC runs after initQuest inside the same task, on a later tick than onEnable
				// itself.
				initNPC();
			}

		});

		/* Start the data saving methods */
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {

			@Override
			public void run() {
				myNPCFile.save();
				myRPGPlayerManager.save();
				guildManager.save();
			}

		}, 24000, 12000);

	}

	@Override
	public boolean onCommand(final CommandSender sender, final Command cmd, final String label, final String[] args) {
		Player player = null;
		if (sender instanceof Player) {
			player = (Player) sender;
			// The command's registered name, not the typed alias in label, is what the register
			// looks up.
			return getCommandRegister().executeCommand(cmd.getName(), args, player);
		} else {
			sender.sendMessage(ChatColor.RED + "Only for players, sorry!");
		}

		// Returning false for console senders makes Bukkit also show the command's usage text.
		return false;
	}

	private void initQuest() {
		Set<String> questnames = myRPGQuest.getQuestNames();
		String summary = "";
		if (!questnames.isEmpty())
			summary = questnames.size() + " quests";
		else
			summary = "No quests";

		getLogger().info(summary + " loaded!");
	}

	private void initNPC() {
		// The manager must exist before the spawner and listener below, since both receive it
		// through getNpcManager().
		npcManager = new NPCManager(this);
		// The plugin reference is set before loadNPCFile so the file loader can use it.
		myNPCFile.plugin = this;
		myNPCFile.loadNPCFile();
		new myNPCSpawner(getNpcManager(), getLogger());
		npcWatcher = new myNPCWatcher();
		// The watcher starts after a 40-tick delay and then runs every 5 ticks.
		getServer().getScheduler().scheduleSyncRepeatingTask(this, npcWatcher, 40L, 5L);
		npcListener = new myNPCListener(this, getNpcManager());
	}

	private boolean setupEconomy() {
		if (!Bukkit.getPluginManager().isPluginEnabled("Vault"))
			return false;

		RegisteredServiceProvider<Economy> economyProvider = getServer().getServicesManager().getRegistration(
				Economy.class);
		if (economyProvider != null) {
			economy = economyProvider.getProvider();
		}

		// True only when a provider was found now or economy was already set earlier.
		return (economy != null ? true : false);
	}

	private boolean setupPermissions() {
		if (!Bukkit.getPluginManager().isPluginEnabled("Vault"))
			return false;

		RegisteredServiceProvider<Permission> permissionProvider = getServer()
				.getServicesManager().getRegistration(Permission.class);
		if (permissionProvider != null) {
			permission = permissionProvider.getProvider();
		}
		return (permission != null);
	}

	private void refreshStaticConfigs() {
		// Runs before the Vault check in onEnable, which reads useVault from this config; a
		// missing file yields an empty configuration rather than an exception.
		myRPGConfiguration.config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		myRPGConfiguration.mobConfig = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/myConfig/values.yml"));
		myRPGClass.config = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/myConfig/myCreation/classes.yml"));
		myRPGRace.raceFile = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/myConfig/myCreation/races.yml"));
		myRPGDataSaver.data = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/data.yml"));
		// Bukkit returns null here when data.yml has no "items" section.
		myRPGDataSaver.items = myRPGDataSaver.data.getConfigurationSection("items");
		myRPGItemLoader.config = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/myConfig/myCreation/items.yml"));
		myRPGMessages.messages = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/myConfig/myMessages/messages.yml"));
		myRPGQuest.config = YamlConfiguration.loadConfiguration(new File(
				"plugins/myRPG/myConfig/myCreation/quests.yml"));
		MySQL.config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/mysql.yml"));
	}

	/*
	 * Get
	 */
	public myNPCListener getNpcListener() {
		return npcListener;
	}

	public NPCManager getNpcManager() {
		return npcManager;
	}
	
	public myRPGGuildManager getGuildManager() {
		return guildManager;
	}

	public myRPGCommandRegister getCommandRegister() {
		return commandRegister;
	}

	/* Set */
	public void setCommandRegister(final myRPGCommandRegister commandRegister) {
		this.commandRegister = commandRegister;
	}

}
