package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

/**
 * The Class myRPGGuild.
 */
public class myRPGGuild implements myRPGFinals {

	private final String name;

	private int money;

	private List<String> enemies = new ArrayList<String>();

	private List<String> members = new ArrayList<String>();

	private List<Integer> guards = new ArrayList<Integer>();

	private final String creator;

	/**
	 * Instantiates a new my rpg guild.
	 * 
	 * @param name
	 *            the name
	 * @param creator
	 *            the creator
	 */
	public myRPGGuild(String name, myRPGPlayer creator) {
		this.name = name;
		// The creator keeps the name's original case, while member names are stored lowercased.
		this.creator = creator.getPlayer().getName();
		this.addMember(creator);
	}

	/**
	 * Instantiates a new my rpg guild.
	 * 
	 * @param name
	 *            the name
	 * @param config
	 *            the config
	 */
	public myRPGGuild(String name, YamlConfiguration config) {
		this.name = name;
		// Every key sits under "<guild name>.", so several guilds can share one configuration.
		this.creator = config.getString(name + ".creator");
		this.loadFile(config);
	}

	/**
	 * Gets the name.
	 * 
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Gets the members.
	 * 
	 * @return the members
	 */
	public List<String> getMembers() {
		return members;
	}

	/**
	 * Adds the member.
	 * 
	 * @param member
	 *            the member
	 * @return true, if successful
	 */
	public boolean addMember(myRPGPlayer member) {
		// A guild already at the configured maximum for its current level takes no one. The level
		// comes from the balance, so the cap follows the money.
		if (myRPGConfiguration.getMaxMembersForLevel(this.getLevel()) <= this.members.size())
			return false;
		// Names are compared lowercased, so "ABC" and "abc" count as one member.
		if (this.members.contains(member.getPlayer().getName().toLowerCase()))
			return false;
		this.members.add(member.getPlayer().getName().toLowerCase());
		return true;
	}

	/**
	 * Removes the member.
	 * 
	 * @param player
	 *            the player
	 */
	public void removeMember(Player player) {
		if (this.members.contains(player.getName().toLowerCase()))
			this.members.remove(player.getName().toLowerCase());
	}

	/**
	 * Gets the guards.
	 * 
	 * @return the guards
	 */
	public List<Integer> getGuards() {
		return guards;
	}

	/**
	 * Removes the guard.
	 * 
	 * @param id
	 *            the id
	 */
	public void removeGuard(int id) {
		// Boxing picks List.remove(Object); remove(int) would treat the id as an index.
		if (this.guards.contains(id))
			this.guards.remove(Integer.valueOf(id));
	}

	/**
	 * Adds the guard.
	 * 
	 * @param id
	 *            the id
	 * @return true, if successful
	 */
	public boolean addGuard(int id) {
		if (this.guards.contains(id))
			return false;
		this.guards.add(id);
		return true;
	}

	/**
	 * Gets the money.
	 * 
	 * @return the money
	 */
	public int getMoney() {
		return money;
	}

	/**
	 * Gets the level.
	 * 
	 * @return the level
	 */
	public int getLevel() {
		// The level is the first of 1 to 4 whose configured threshold is above the balance. With
		// thresholds 100, 500, 1000, 5000 and money 600, it is 3. At or above the last threshold
		// it stays 4.
		for (int i = 1; i <= 4; i++)
			if (myRPGConfiguration.getMoneyForLevel(i) > this.money)
				return i;
		return 4;
	}

	/**
	 * Gets the enemies.
	 * 
	 * @return the enemies
	 */
	public List<String> getEnemies() {
		return enemies;
	}

	/**
	 * Removes the enemy.
	 * 
	 * @param guild
	 *            the guild
	 * @return true, if successful
	 */
	public boolean removeEnemy(myRPGGuild guild) {
		// Enemies are kept by name, so this matches any guild with that name and returns false
		// when none is listed.
		return this.enemies.remove(guild.getName());
	}

	/**
	 * Adds the enemy.
	 * 
	 * @param enemy
	 *            the enemy
	 * @return true, if successful
	 */
	public boolean addEnemy(myRPGGuild enemy) {
		if (this.enemies.contains(enemy.getName()))
			return false;
		this.enemies.add(enemy.getName());
		return true;
	}

	/**
	 * Gets the creator.
	 * 
	 * @return the creator
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * Adds the money.
	 * 
	 * @param amount
	 *            the amount
	 */
	public void addMoney(int amount) {
		this.money += amount;
	}

	/**
	 * Pays every member their share of the guild interest.
	 * 
	 * @param plugin
	 *            the plugin
	 */
	public void doLogics(final myRPG plugin) {
		// Runs on the main server thread on a later tick, so members and balance are read when the
		// task runs, not when it is scheduled.
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				int ipp = getIPP();
				if (ipp > 0) {
					for (String name : members) {
						// A member the player manager does not give (offline, or in a disabled
						// world) gets no interest; the others still do.
						if (plugin.getPlayerManager().getPlayer(name) == null)
							continue;
						plugin.getPlayerManager().getPlayer(name).addMoney(ipp);
						// Only players the player manager holds are sent the message.
						if (plugin.getPlayerManager().containsPlayer(name))
							myRPGSender.youReceivedGuildInterest(plugin
									.getPlayerManager().getPlayer(name)
									.getPlayer(),
									ipp
											+ " "
											+ new myRPGConfiguration()
													.getCurrencyName());
					}
				}
			}
		});
	}

	/**
	 * Gets the interest per member.
	 * 
	 * @return the interest per member
	 */
	public int getIPP() {
		// Interest is the level as a percent of the balance, split evenly and rounded. Level 3,
		// money 1000 and 4 members give 30 / 4 = 7.5, rounded to 8.
		float percent = (float) this.getLevel() / (float) 100;
		float product = (percent * (float) this.money);
		return Math.round((product / (float) this.members.size()));
	}

	/**
	 * Load file.
	 * 
	 * @param config
	 *            the config
	 */
	private void loadFile(YamlConfiguration config) {
		// Missing keys load as money 0. Loaded members skip the cap and duplicate checks.
		this.money = config.getInt(name + ".money");
		this.members = config.getStringList(name + ".members");
		this.enemies = config.getStringList(name + ".enemies");
		this.guards = config.getIntegerList(name + ".npcs");
	}

	/**
	 * Load guild.
	 * 
	 * @param config
	 *            the config
	 * @param name
	 *            the name
	 * @return the my rpg guild
	 */
	public static myRPGGuild loadGuild(YamlConfiguration config, String name) {
		return new myRPGGuild(name, config);
	}

	/**
	 * Write file.
	 * 
	 * @param config
	 *            the config
	 * @param path
	 *            the path
	 */
	public void writeFile(YamlConfiguration config, String path) {
		// Keys must match loadFile, and guards are stored under "npcs". If saving fails, the trace
		// is printed and the configuration object keeps the new values.
		config.set(name + ".creator", this.creator);
		config.set(name + ".money", this.money);
		config.set(name + ".members", this.members);
		config.set(name + ".npcs", this.guards);
		config.set(name + ".enemies", this.enemies);
		try {
			config.save(new File(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
