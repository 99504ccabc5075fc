/*
 * Keeps the in-memory list of guilds, filled from guilds.yml at construction, and answers lookups
 * by guild name, compared case-insensitively, or by member. Creation refuses a name already in
 * use, while deletion and war or peace declarations change the list or guild relations in memory
 * only, and writeFile is what persists them. When the configured interest period is positive, a
 * repeating task calls doLogics on every guild at that period. Members are compared in lower case,
 * while the creator check compares the player's name as given.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class myRPGGuildManager implements myRPGFinals{


	/**
	 * Shared by all instances and loaded when the class is first used; loadFile reads it, and
	 * writeFile clears and refills it.
	 */
	final static YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/guilds.yml"));
	private final List<myRPGGuild> guilds;


	public myRPGGuildManager(myRPG plugin) {
		this.guilds = new ArrayList<myRPGGuild>();
		this.loadFile();
		// Scheduled after loading, so the first run, which has no delay, already sees the saved
		// guilds.
		run(plugin);
	}

	private void run(final myRPG plugin) {
		// interest period is given in minutes (1200 ticks)
		if(new myRPGConfiguration().getGuildInterest() > 0)
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				for(myRPGGuild g : guilds)
					g.doLogics(plugin);
			}
		}, 0, 1200*new myRPGConfiguration().getGuildInterest());
	}

	private void loadFile(){
		guilds.clear();
		// Each top-level key in guilds.yml is one guild name.
		for(String name : config.getKeys(false))
			guilds.add(myRPGGuild.loadGuild(config, name));
	}


	public boolean createNewGuild(String name, myRPGPlayer creator) {
		if(this.isUsedName(name)) return false;
		this.guilds.add(new myRPGGuild(name, creator));
		return true;
	}

	public boolean isUsedName(String name){
		for(myRPGGuild g : this.guilds)
			if(g.getName().equalsIgnoreCase(name))
				return true;
		return false;
	}

	public List<myRPGGuild> getGuilds(){
		return this.guilds;
	}

	/**
	 * Removes only the first name match and returns at once, so the loop never goes on after the
	 * list has changed.
	 */
	public void deleteGuild(String guildName) {
		for(myRPGGuild g : guilds)
			if(g.getName().equalsIgnoreCase(guildName)){
				guilds.remove(g);
				return;
			}
	}

	public myRPGGuild getGuild(String name) {
		if(!this.isUsedName(name)) return null;
		for(myRPGGuild g : this.guilds)
			if(g.getName().equalsIgnoreCase(name))
				return g;
		return null;
	}

	public myRPGGuild getGuild(Player player) {
		for(myRPGGuild g : this.guilds)
			if(g.getMembers().contains(player.getName().toLowerCase()))
					return g;
		return null;
	}

	/**
	 * The file is recreated empty, and the shared config emptied, before each guild writes its
	 * part, so a deleted guild is not written again. If creation fails, the stack trace is only
	 * printed.
	 */
	public void writeFile() {
		new File("plugins/myRPG/data/guilds.yml").delete();
		try {
			new File("plugins/myRPG/data/guilds.yml").createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for(String key : config.getKeys(false))
			config.set(key, null);
		for(myRPGGuild g : this.guilds)
			g.writeFile(config,"plugins/myRPG/data/guilds.yml");
	}

	/**
	 * Exact, case-sensitive comparison against the stored creator name.
	 */
	public boolean isGuildCreator(Player player) {
		for(myRPGGuild g : this.guilds)
			if(g.getCreator().equals(player.getName()))
				return true;
		return false;
	}

	/**
	 * True when a guild containing the damager lists, by name, a guild containing the victim as an
	 * enemy; only the damager's side of the relation is checked.
	 */
	public boolean isEnemy(Player damager, Player entity) {
		for(myRPGGuild g : this.guilds)
			if(g.getMembers().contains(damager.getName().toLowerCase()))
				for(myRPGGuild g1 : this.guilds)
					if(g.getEnemies().contains(g1.getName()) && g1.getMembers().contains(entity.getName().toLowerCase()))
						return true;
		return false;
	}

	/**
	 * Both guilds must exist, and the enmity is added in both directions, so isEnemy holds
	 * whichever side attacks.
	 */
	public void enemyDeclaration(String g1, String g2) {
		if(!isUsedName(g1) || !isUsedName(g2)) return;
		this.getGuild(g1).addEnemy(getGuild(g2));
		this.getGuild(g2).addEnemy(getGuild(g1));
		
	}

	public void peaceDeclaration(String g1, String g2) {
		if(!isUsedName(g1) || !isUsedName(g2)) return;
		this.getGuild(g1).removeEnemy(getGuild(g2));
		this.getGuild(g2).removeEnemy(getGuild(g1));
		
	}
}
