/*
 * Models a guild: its money, its members mapped to a rank, the names of enemy guilds and a set of
 * guard ids. A guild is either created with its creator as leader or rebuilt from the YAML keys
 * under its name, and save writes those same keys back before writing the file. The guild's level
 * comes from its money measured against configured thresholds. That level caps how many members
 * add accepts and sets the percentage that getIPP splits among members, which doLogics pays out in
 * a scheduled task.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class myRPGGuild {

	/**
	 * Ranks are ordered by their numbers, RECRUIT 0 up to LEADER 4, and isLowerThan compares only
	 * those numbers.
	 */
	public enum Rank{
		RECRUIT(0),
		MEMBER(1),
		OFFICER(2),
		COLEADER(3),
		LEADER(4);

		int value;
		Rank(int level) {
			this.value = level;
		}

		/**
		 * Matching ignores case, and any name that matches no rank, null included, falls back to
		 * MEMBER instead of failing.
		 */
		public static Rank match(String rankName) {
			for(Rank rank : Rank.values()) {
				if(rank.name().equalsIgnoreCase(rankName))
					return rank;
			}
			return MEMBER;
		}

		public boolean isLowerThan(Rank other) {
			if(this.value < other.value)
				return true;
			return false;
		}
		
		public static String getOptions(){
			return "recruit|member|officer|coleader|leader";
		}
	}

	private final String name;
	private int money;

	private Set<String> enemies = new HashSet<String>();
	/**
	 * Keys added through add are lowercased player names, but load puts names in exactly as the
	 * config spells them.
	 */
	private HashMap<String,Rank> members = new HashMap<String,Rank>();
	private Set<Integer> guards = new HashSet<Integer>();

	public myRPGGuild(String name, myRPGPlayer creator) {
		this.name = name;
		this.add(creator.getPlayer(), Rank.LEADER);
	}

	public myRPGGuild(String name, YamlConfiguration config) {
		this.name = name;
		load(config);
	}

	public String getName() {
		return name;
	}

	/**
	 * Returns the map's live key set, so removing from it also removes the member.
	 */
	public Set<String> getAllMembers() {
		return members.keySet();
	}

	public List<String> getAllWithRank(Rank rank) {
		List<String> list = new ArrayList<String>();
		for(String n : members.keySet())
			if(members.get(n).equals(rank))
				list.add(n);
		return list;
	}
	
	/**
	 * Refuses when the guild is already at its level's cap or the lowercased name is present; with
	 * a cap of 5 and 5 members, it returns false.
	 */
	private boolean add(Player player, Rank rank) {
		if(myRPGConfiguration.getMaxMembersForLevel(getLevel()) <= members.size())
			return false;
		
		if(members.containsKey(player.getName().toLowerCase()))
			return false;		
		members.put(player.getName().toLowerCase(), rank);
		return true;
	}
	
	public boolean addRecruit(myRPGPlayer member) {
		return add(member.getPlayer(), Rank.RECRUIT);
	}

	public void removeMember(Player player) {
		if(members.containsKey(player.getName().toLowerCase()))
			members.remove(player.getName().toLowerCase());
	}	
	
	public Rank getMemberRank(Player player) {
		if(members.containsKey(player.getName().toLowerCase())) 
			return members.get(player.getName().toLowerCase());
		return null;
	}
	
	/**
	 * The player's entry is removed first so add does not see the name as a duplicate; if add then
	 * refuses because of the cap, the player stays removed.
	 */
	public void rankPlayer(Player player, Rank r) {
		removeMember(player);
		add(player, r);
	}

	public Set<Integer> getGuards() {
		return guards;
	}

	public void removeGuard(int id) {
		if(guards.contains(id))
			guards.remove(id);
	}

	public boolean addGuard(int id) {
		if(this.guards.contains(id))
			return false;
		this.guards.add(id);
		return true;
	}

	public int getMoney() {
		return this.money;
	}

	public int getLevel() {
		// Returns the first level from 1 to 4 whose money threshold is still above the guild's
		// money, or 4 once money reaches every one of those thresholds.
		for(int i=1; i<=4; i++) {
			if(myRPGConfiguration.getMoneyForLevel(i) > money)
				return i;
		}
		return 4;
	}

	public Set<String> getEnemies() {
		return enemies;
	}

	public boolean removeEnemy(myRPGGuild guild) {
		return enemies.remove(guild.getName()) ;
	}

	public boolean addEnemy(myRPGGuild enemy) {
		if(this.enemies.contains(enemy.getName()))
			return false;
		enemies.add(enemy.getName());		
		return true;
	}
	
	public boolean isMember(Player player) {
		return getAllMembers().contains(player.getName().toLowerCase());
	}

	public void addMoney(int amount) {
		this.money+= amount;
	}
	
	/**
	 * Nothing is paid here; the task runs once on the server thread, looks up each member by name,
	 * credits them the per-member share and tells them the amount with the currency name.
	 */
	public void doLogics(myRPG plugin) {
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			public void run() {
				int ipp = getIPP();
				if(ipp > 0) {
					for(String name : members.keySet()) {
						myRPGPlayerManager.getPlayer(name).addMoney(ipp);
						myRPGSender.youReceivedGuildInterest(myRPGPlayerManager.getPlayer(name).getPlayer(), ipp + " " + new myRPGConfiguration().getCurrencyName());
					}
				}
			}
		});
	}
	
	/**
	 * Percent equals the level, shared evenly; for example, level 2 and 1000 money gives 0.02 ×
	 * 1000 = 20, and 4 members get round(5.0) = 5 each.
	 */
	public int getIPP() {
		float percent = (float)getLevel() / (float)100;
		float share = percent * (float)this.money;
		return Math.round(share/(float)this.members.size());
	}

	/**
	 * Missing keys yield 0 and empty lists, so an absent section loads as an empty, penniless
	 * guild.
	 */
	private void load(YamlConfiguration config) {
		this.money = config.getInt(this.name + ".money");
		List<String> leaders = config.getStringList(this.name+".leaders");
		List<String> coleaders = config.getStringList(this.name+".coleaders");
		List<String> officers = config.getStringList(this.name+".officers");
		List<String> members = config.getStringList(this.name+".members");
		List<String> recruits = config.getStringList(this.name+".recruits");
		
		// Ranks are put from highest to lowest, so a name listed under several ranks keeps the
		// last, lowest one.
		for(String n : leaders)
			this.members.put(n, Rank.LEADER);
		for(String n : coleaders)
			this.members.put(n, Rank.COLEADER);
		for(String n : officers)
			this.members.put(n, Rank.OFFICER);
		for(String n : members)
			this.members.put(n, Rank.MEMBER);
		for(String n : recruits)
			this.members.put(n, Rank.RECRUIT);

		this.enemies.addAll(config.getStringList(name+".enemies"));
		this.guards.addAll(config.getIntegerList(name+".npcs"));
	}

	public static myRPGGuild loadGuild(YamlConfiguration config, String name) {
		return new myRPGGuild(name, config);
	}
	/**
	 * Here name is only the key prefix and path names the file; a failed write is printed and not
	 * rethrown.
	 */
	public void save(YamlConfiguration config, String path) {		
		config.set(name+ ".money", money);
		
		config.set(name+".leaders", getAllWithRank(Rank.LEADER));
		config.set(name+".coleaders", getAllWithRank(Rank.COLEADER));
		config.set(name+".officers", getAllWithRank(Rank.OFFICER));
		config.set(name+".members", getAllWithRank(Rank.MEMBER));
		config.set(name+".recruits", getAllWithRank(Rank.RECRUIT));

		// Both sets are copied into lists, the form that getIntegerList and getStringList read
		// back in load.
		config.set(name+".npcs", new ArrayList<Integer>(guards));
		config.set(name+".enemies", new ArrayList<String>(this.enemies));
		try {
			config.save(new File(path));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
