/*
 * Starts and stops the plugin and routes its player commands. On enable it creates the guild and
 * player managers, the listener and the command register. Quests and NPCs are loaded later in a
 * task on the main thread. A repeating task then saves NPCs, players and guilds. On disable the
 * same three files are written and all NPCs despawned. Until the deferred task runs, the NPC file,
 * NPC manager and watcher are null.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCListener;
import com.quarevan.caliog.myNPC.myNPCSpawner;
import com.quarevan.caliog.myNPC.myNPCWatcher;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGDataSaver;
import com.quarevan.caliog.myRPG$.myRPGGuildManager;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSkillBlock;
import com.quarevan.caliog.myRPGCommands.myRPGCommandRegister;
import com.quarevan.caliog.myRPGListener.myRPGListener;
import com.quarevan.caliog.myRPGResources.myRPGFileCreator;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class myRPG extends JavaPlugin implements myRPGFinals {
	private String[] questnames;
	private myNPCFile npcFile;
	/**
	 * Starts at -1 before any NPC is selected through the setter.
	 */
	private int selectedNpcId = -1;
	private myNPCListener npcListener;
	private myRPGConfiguration config;
	/**
	 * Assigned only in initNPC, so it stays null until the deferred start-up task has run.
	 */
	public myNPCWatcher npcWatcher;
	public final myRPGSkillBlock skillblock = new myRPGSkillBlock();
	private myRPGCommandRegister commandRegister;
	private NPCManager npcManager;
	private myRPGPlayerManager playerManager;
	private myRPGGuildManager guildManager;
	
	
	public void onDisable() {	
		npcFile.writeNPCFile();
		playerManager.writeFile();
		guildManager.writeFile();
		
		getNpcManager().despawnAll();
		Bukkit.getScheduler().cancelTasks(this);
		getLogger().info("Plugin disabled!");
	}

	@Override
	public void onEnable() {
		// Only warns on other server versions; enabling carries on either way.
		if(!getServer().getBukkitVersion().startsWith("1.7.2")) {
			getLogger().warning("You maybe cannot use myRPG with this craftbukkit version!");
		}

		new myRPGFileCreator();
		// If Vault is wanted but not enabled, the config flag is switched off so the rest of the
		// plugin runs without it.
		if(myRPGConfiguration.useVault() && !getServer().getPluginManager().isPluginEnabled("Vault")) {
			getLogger().warning(ChatColor.RED + "You have to enable Vault to use myRPG!");
			myRPGConfiguration.setUseVault(false);
		}
		guildManager = new myRPGGuildManager(this);
		playerManager = new myRPGPlayerManager(this);
		new myRPGListener(this);
		commandRegister = new myRPGCommandRegister(this);
		myRPGDataSaver.init();
		getLogger().info("Plugin enabled!!");
		
		// A delayed task with no delay runs on a later server tick, so quests and NPCs load after
		// enabling has finished.
		Bukkit.getScheduler().scheduleSyncDelayedTask(this,new Runnable() { //starting NPC and quest
			@Override
			public void run() {
				initQuest();
				initNPC();
			}
		});
		
		
		
		
		// First save after 24000 ticks, then every 12000 ticks; at 20 ticks per second that is 20
		// minutes, then every 10 minutes.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			@Override
			public void run() {
				// The NPC file only exists once the deferred start-up task has run, hence the null
				// check.
				if(npcFile != null) npcFile.writeNPCFile();
				playerManager.writeFile();
				guildManager.writeFile();
			}
		}, 24000, 12000);
	}
	
	
	
	/*
	 * Commands
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		Player player = null;
		if(sender instanceof Player) player = (Player)sender;
		else {
			// Console and other non-player senders are refused; returning false makes Bukkit show
			// the command's usage text.
			sender.sendMessage(ChatColor.RED + "Only for Players, sorry!");
			return false;
		}
		// Any player command goes to the register by its registered command name, not by the alias
		// typed.
		return commandRegister.executeCommand(cmd.getName(), args, player);
	}
	/*
	 * Commands ending
	 */
	
	
	
	
	
	
	
	
	private void initQuest() {
		questnames = myRPGQuest.getQuestNames();
		String summary = "";
		// With no quests configured the names are null, so nothing is loaded.
		myRPGQuest[] quests = new myRPGQuest[questnames == null ? 0 : questnames.length];
		for(int i = 0; i < quests.length; i++) {
			quests[i] = new myRPGQuest(questnames[i]);
		}
		// With three configured names this logs "3 Quests loaded!".
		if(questnames != null) summary = quests.length + " Quests";
		else summary = "No Quests";
		getLogger().info(summary + " loaded!");
	}
	
	private void initNPC() {
		// The manager and file are built first because the spawner, watcher and listener all take
		// them. The watcher then runs every 10 ticks after a 40-tick delay.
		npcManager = new NPCManager(this);
		npcFile = new myNPCFile(this);
		new myNPCSpawner(getNpcFile(), getNpcManager(), getLogger());
		npcWatcher = new myNPCWatcher(getNpcFile());
		getServer().getScheduler().scheduleSyncRepeatingTask(this, npcWatcher, 40L, 10L);
		npcListener = new myNPCListener(this,getNpcFile(), getNpcManager());
	}
	
	/*
	 * Getter and Setter
	 */
	public myNPCListener getNpcListener() {
		return npcListener;
	}
	
	public int getSelectedNpcId() {
		return selectedNpcId;
	}
	
	public void setSelectedNpcId(int selectedNpcId) {
		this.selectedNpcId = selectedNpcId;
	}
	
	public myNPCFile getNpcFile() {
		return npcFile;
	}
	
	public NPCManager getNpcManager() {
		return npcManager;
	}
	
	public myRPGConfiguration getRPGConfig(){
		return config;
	}
	
	public myRPGPlayerManager getPlayerManager() {
		return playerManager;
	}
	
	public myRPGGuildManager getGuildManager() {
		return guildManager;
	}
}
