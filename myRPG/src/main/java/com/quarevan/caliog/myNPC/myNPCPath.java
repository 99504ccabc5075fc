package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.npclib.HumanNPC;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * A named path kept in paths.yml: a start point and checkpoints 1 to 9. An NPC on the path waits
 * initdelay ticks, then walks from checkpoint to checkpoint, waiting checkpointdelay ticks at each,
 * and starts over at the start point.
 */
public class myNPCPath implements myRPGFinals {
	
	private final myRPG plugin;
	private final BukkitScheduler scheduler;
	private final String name;
	private int initDelay;
	private int checkpointDelay;
	private final List<Location> checkpoints = new ArrayList<Location>();
	private boolean isLoaded = false;
	private boolean run = false;
	/**
	 * Counts the walks started, so only the latest one goes on.
	 */
	private int walks = 0;
	
	/**
	 * Creates the path with its start point where the player stands and saves it.
	 */
	public myNPCPath(myRPG plugin, BukkitScheduler scheduler, String name, int initDelay, int checkpointDelay, Location start) {
		this.plugin = plugin;
		this.scheduler = scheduler;
		this.name = name;
		this.initDelay = initDelay;
		this.checkpointDelay = checkpointDelay;
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(npcPathFilePath));
		config.set(name, null);
		config.set(name + ".init-delay", initDelay);
		config.set(name + ".checkpoint-delay", checkpointDelay);
		save(config, 0, start);
		load();
	}
	
	/**
	 * Loads the path of that name; isLoaded tells whether there is one.
	 */
	public myNPCPath(myRPG plugin, BukkitScheduler scheduler, String name) {
		this.plugin = plugin;
		this.scheduler = scheduler;
		this.name = name;
		load();
	}
	
	private void load() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(npcPathFilePath));
		ConfigurationSection section = config.getConfigurationSection(name + ".checkpoints");
		isLoaded = section != null;
		if (!isLoaded)
			return;
		initDelay = config.getInt(name + ".init-delay");
		checkpointDelay = config.getInt(name + ".checkpoint-delay");
		checkpoints.clear();
		for (int i = 0; i <= 9; i++) {
			String s = section.getString("" + i);
			if (s != null) {
				String[] p = s.split(";");
				checkpoints.add(new Location(Bukkit.getWorld(p[0]), Double.parseDouble(p[1]), Double.parseDouble(p[2]), Double.parseDouble(p[3])));
			}
		}
	}
	
	private void save(YamlConfiguration config, int id, Location l) {
		config.set(name + ".checkpoints." + id, l.getWorld().getName() + ";" + l.getX() + ";" + l.getY() + ";" + l.getZ());
		try {
			config.save(new File(npcPathFilePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Sets checkpoint id (1 to 9) to where the player stands.
	 */
	public void setCheckpoint(Player player, int id) {
		save(YamlConfiguration.loadConfiguration(new File(npcPathFilePath)), id, player.getLocation());
		load();
	}
	
	public void removePath() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File(npcPathFilePath));
		config.set(name, null);
		try {
			config.save(new File(npcPathFilePath));
		} catch (IOException e) {
			e.printStackTrace();
		}
		isLoaded = false;
	}
	
	/**
	 * The NPC walks the path until setRun(false).
	 */
	public void walkPath(final HumanNPC npc) {
		if (!isLoaded)
			return;
		run = true;
		step(npc, 0, initDelay, ++walks);
	}
	
	private void step(final HumanNPC npc, final int next, long delay, final int walk) {
		scheduler.scheduleSyncDelayedTask(plugin, new Runnable() {
			@Override
			public void run() {
				if (!run || walk != walks)
					return;
				npc.walkTo(checkpoints.get(next));
				step(npc, (next + 1) % checkpoints.size(), checkpointDelay, walk);
			}
		}, delay);
	}
	
	public void setRun(boolean run) {
		this.run = run;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}
	
	public String getName() {
		return name;
	}
}
