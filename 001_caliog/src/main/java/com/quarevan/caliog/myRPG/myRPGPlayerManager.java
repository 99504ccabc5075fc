/*
 * Keeps the in-memory list of wrapped players. On construction it wraps every player already
 * online, then starts the watcher task, which reads this list back through the plugin. Name
 * lookups skip players in worlds listed as disabled. writeFile and reloadClasses hand saving and
 * class reloading to each entry.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class myRPGPlayerManager implements myRPGFinals {

	/**
	 * Shared with the watcher: getPlayers returns this same list, not a copy.
	 */
	List<myRPGPlayer> players = new ArrayList<myRPGPlayer>();
	myRPGConfiguration config = new myRPGConfiguration();
	private myRPG plugin;

	/**
	 * init runs before the watcher starts, so the first scheduled pass already sees everyone
	 * online at that moment.
	 */
	myRPGPlayerManager(myRPG plugin) {
		this.plugin = plugin;
		init();
		new myRPGPlayerWatcher(plugin);
	}

	private void init() {
		Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
		for (int i = 0; i < onlinePlayers.length; i++) {
			addPlayer(onlinePlayers[i]);
		}
	}

	public myRPGPlayer getPlayer(Player player) {
		return getPlayer(player.getName());
	}

	/**
	 * Linear search by exact name. Returns null both when no entry matches and when the match
	 * stands in a disabled world, so callers must check for null.
	 */
	public myRPGPlayer getPlayer(String name) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).getPlayer().getName().equals(name)) {
				if (isLegalWorld(players.get(i))) {
					return players.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * An empty disabled-worlds list makes every world legal.
	 */
	private boolean isLegalWorld(myRPGPlayer player) {
		for (String world : config.getDisabledWorlds()) {
			if (player.getPlayer().getWorld().getName().equals(world)) {
				return false;
			}
		}
		return true;
	}

	private void addPlayer(Player player) {
		players.add(new myRPGPlayer(player));
	}

	public void addPlayer(myRPGPlayer mPlayer) {
		players.add(mPlayer);
	}

	/**
	 * Matches by name rather than by object, so any entry wrapping a player with that name is
	 * removed.
	 */
	public void remove(Player player) {
		for (int i = 0; i < players.size(); i++) {
			if (players.get(i).getPlayer().getName().equals(player.getName())) {
				players.remove(i);
			}
		}
	}

	public void writeFile() {
		File file = new File("plugins/myRPG/data/players.yml");
		// The file is kept: each listed player rewrites only his own section, so the sections of
		// players who are not in the list (offline) stay. It is created when missing.
		try {
			file.createNewFile();

			for (myRPGPlayer player : players) {
				player.setPlayerData();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public List<myRPGPlayer> getPlayers() {
		return players;
	}

	/**
	 * getRPGClass must return a class for every entry, since loadClass is called on each one.
	 */
	public void reloadClasses() {
		for (myRPGPlayer player : players) {
			player.getRPGClass().loadClass();
		}
	}

}
