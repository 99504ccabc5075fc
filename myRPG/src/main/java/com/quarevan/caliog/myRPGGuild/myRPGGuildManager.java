package com.quarevan.caliog.myRPGGuild;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPCGuard;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class myRPGGuildManager {

	/**
	 * Both files are read once, when the class is first used, and are shared by every instance.
	 * save() empties config and writes the guilds through it, so it stays what loadFile reads again.
	 */
	static final YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/guilds.yml"));
	static final YamlConfiguration regionConfig = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/guildterritory.yml"));

	public myRPGGuildManager(final myRPG plugin) {
		// Guilds load before regions because each region is parsed with this manager passed in.
		this.loadFile();
		this.loadRegions();
		run(plugin);
	}

	/**
	 * Schedules the guild logic to run every configured number of minutes.
	 */
	private void run(final myRPG plugin) {
		// Disabled when the configured interval is not positive
		if(myRPGConfiguration.getGuildInterest() > 0) {
			// The period is in ticks, at 20 ticks a second, so one minute is 1200 ticks. An
			// interval of 5 gives 6000 ticks. The first run starts at once, with delay 0.
			Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {

				@Override
				public void run() {
					for(myRPGGuild g : guilds)
						g.doLogics(plugin);
				}
			}, 0, (20 * 60) * myRPGConfiguration.getGuildInterest());
		}
	}

	/**
	 * Loading the guild file
	 */
	private void loadFile() {
		// Cleared first so that loading again does not add each guild twice.
		guilds.clear();
		for (String name : config.getKeys(false)) 
			guilds.add(myRPGGuild.loadGuild(config, name));
	}

	/**
	 * Field initializers run before the constructor body, so loadFile and loadRegions already find
	 * these lists, empty.
	 */
	private final List<myRPGGuild> guilds = new ArrayList<myRPGGuild>();
	private final List<myRPGGuildRegion> regions = new ArrayList<myRPGGuildRegion>();


	/**
	 * Creates a new guild, if the name is not used yet.
	 * @param name
	 * @param creator
	 * @return
	 */
	public boolean createNewGuild(String name, myRPGPlayer creator) {
		// Names compare case-insensitively, so "Knights" blocks "knights".
		if(this.isUsedName(name))
			return false;
		guilds.add(new myRPGGuild(name, creator));
		return true;
	}

	/**
	 * Returns true if the Name is used.
	 * @param name
	 * @return
	 */
	public boolean isUsedName(String name){
		for(myRPGGuild g: guilds){
			if(g.getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	/**
	 * Returns all registered guilds
	 * @return
	 */
	public List<myRPGGuild> getGuilds(){
		// This is the live list, so changes made through it change the manager.
		return this.guilds;
	}

	/**
	 * Delete a guild without any feedback.
	 * @param guildName
	 */
	public void deleteGuild(String guildName) {
		for(myRPGGuild g: guilds){
			if(g.getName().equalsIgnoreCase(guildName)){
				// The break right after remove is needed: going on with the for-each after a
				// removal throws ConcurrentModificationException. Only the first match is removed.
				// Its guards keep their own values from now on.
				for(int id : g.getGuards())
					if(myNPCFile.getNpc(id) instanceof myRPGNPCGuard)
						((myRPGNPCGuard) myNPCFile.getNpc(id)).setGuild(null);
				guilds.remove(g);
				break;
			}
		}
	}

	/**
	 * Returns a guild
	 * @param name
	 * @return
	 */
	public myRPGGuild getGuild(String name) {
		if(!this.isUsedName(name))
			return null;
		for(myRPGGuild g: guilds){
			if(g.getName().equalsIgnoreCase(name)){
				return g;
			}
		}
		return null;
	}

	/**
	 * Returns the guild of the player.
	 * @param player
	 * @return
	 */
	public myRPGGuild getGuild(Player player) {
		// Membership is tested with the lowercased player name.
		for(myRPGGuild g: guilds){
			if(g.getAllMembers().contains(player.getName().toLowerCase())){
				return g;
			}
		}
		return null;
	}

	/**
	 * Saves all guilds and regions.
	 */
	public void save() {
		File file = new File("plugins/myRPG/data/guilds.yml");
		// The file is deleted and recreated empty before the guilds write into it. Regions are
		// saved afterwards.
		file.delete();
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		for (String name : config.getKeys(false))
			config.set(name, null);
		for (myRPGGuild g : guilds) {
			g.save(config, "plugins/myRPG/data/guilds.yml");
		}
		saveRegions();
	}

	/**
	 * True if the damager's guild has the guild of entity as enemy
	 * @param damager
	 * @param entity
	 * @return
	 */
	public boolean isEnemy(Player damager, Player entity) {
		for (myRPGGuild g : guilds){
			if(!g.isMember(damager))
				continue;
			for(myRPGGuild g1: guilds){
				if(	g.getEnemies().contains(g1.getName())&&
						g1.isMember(entity))
					return true;
			}
		}

		return false;
	}

	/**
	 * THIS WILL HANDLE THE REGION PART !
	 * @param player
	 * @param b
	 * @return
	 */
	public boolean canBuild(Player player, Block b) {

		// The first region holding the block decides. Regions whose guild name is no longer in use
		// are skipped, and outside every region building is allowed. Non-members are denied.
		// Members pass when their rank is not lower than the region's.
		for(myRPGGuildRegion r : regions){
			if(this.isUsedName(r.getGuildName())&&
					r.isInside(b.getLocation())){
				if(this.getGuild(r.getGuildName()).isMember(player.getPlayer())){
					//Player is in the Guild, the rank decides
					if(!this.getGuild(r.getGuildName()).getMemberRank(player.getPlayer()).isLowerThan(r.getRank()))
						return true;
					else
						return false;
				}
				else
					return false;
			}
		}
		return true;
	}

	/**
	 * Remembering Enemies.
	 */
	public void enemyDeclaration(String g1, String g2) {
		// The enmity is stored on both guilds. Nothing happens if either name is unknown.
		if(this.isUsedName(g1) && this.isUsedName(g2)){
			this.getGuild(g1).addEnemy(getGuild(g2));
			this.getGuild(g2).addEnemy(getGuild(g1));
		}
	}

	/**
	 * Removing Enemies.
	 */
	public void peaceDeclaration(String g1, String g2) {
		if(this.isUsedName(g1) && this.isUsedName(g2)){
			this.getGuild(g1).removeEnemy(getGuild(g2));
			this.getGuild(g2).removeEnemy(getGuild(g1));
		}
	}

	/**
	 * Adds guild regions to the server.
	 * 
	 * @param region
	 * @return true at Success
	 */
	public boolean addRegion(myRPGGuildRegion region) {
		// Can't overlap with existing regions
		boolean overlaps = false;
		// Any single overlap rejects the region. The result is true only when it was added.
		for(myRPGGuildRegion r: this.regions)
			if(region.overlap(r, true))
				overlaps = true;

		if(!overlaps)
			this.regions.add(region);

		return !overlaps;
	}

	/**
	 * Removed a region from saving in the server.
	 */
	public boolean removeRegion(Location l) {
		// Returning right after the remove keeps the loop from going on over a changed list.
		for(myRPGGuildRegion r: this.regions)
			if(r.isInside(l))
				return this.regions.remove(r);

		return false;
	}

	/**
	 * Loads all regions
	 */
	private void loadRegions() {
		for(String s: regionConfig.getStringList("regions"))
			this.regions.add(myRPGGuildRegion.fromString(s, this));
		// Regions that fromString could not parse come back as null and are dropped here.
		while(this.regions.contains(null))
			this.regions.remove(null);
	}

	/**
	 * Saves all the properties of the regions in the guildterritory.yml
	 */
	public void saveRegions(){
		// Each region is stored as its toString text and read back by fromString in loadRegions.
		List<String> rs = new ArrayList<String>();
		for(myRPGGuildRegion r: this.regions){
			rs.add(r.toString());
		}
		regionConfig.set("regions", rs);
		try {
			regionConfig.save(new File("plugins/myRPG/data/guildterritory.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Returns the Region of the location.
	 * @param l
	 * @return
	 */
	public myRPGGuildRegion getRegion(Location l) {
		// This is the first region holding the location, or null.
		for(myRPGGuildRegion r:this.regions)
			if(r.isInside(l))
				return r;
		return null;
	}

	/**
	 * List of myRPGGuildRegion
	 * @return the regions
	 */
	public List<myRPGGuildRegion> getRegions() {
		return regions;
	}
}
