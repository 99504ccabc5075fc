package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Every getter reloads races.yml from disk, so changes to the file show up without creating a new
 * object.
 */
public class myRPGRace implements myRPGFinals {
	
	/**
	 * races.yml as loaded on enable.
	 */
	public static YamlConfiguration raceFile;
	
	private String raceName;
	private boolean loaded = false;
	
	/**
	 * The name is stored with the key's spelling from the file: "elf" becomes "Elf" if the file
	 * key is "Elf". An unknown name leaves loaded false.
	 */
	public myRPGRace(String name){
		setLoaded(isRace(name));
		raceName = correctName(name);
	}
	
	public String getSingularName(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getString(raceName+".singular");
	}
	
	public String getName(){
		return raceName;
	}
	
	public int getStartHealth(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".attributes.start-hitpoints");
	}
	
	public int getSartDiggingSpeed(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".attributes.digging-speed");
	}
	
	public boolean canBreathInWater(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getBoolean(raceName+".attributes.breath-under-water");
	}
	
	public boolean hasNightVision(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getBoolean(raceName+".attributes.night-vision");
	}
	
	public int getStartSpeed(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".attributes.speed");
	}
	
	public int getStartJumpHeight(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".attributes.jump");
	}
	
	/**
	 * Get start attack skill value which is added to the base skill value
	 */
	public int getStartAttackSkill(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".stats.start-attack-skill");
	}
	
	/**
	 * Get start defense skill value which is added to the base skill value
	 */
	public int getStartDefenseSkill(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".stats.start-defense-skill");
	}
	
	/**
	 * Get start int skill value which is added to the base skill value
	 */
	public int getStartIntSkill(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".stats.start-int-skill");
	}
	
	/**
	 * Get start vit skill value which is added to the base skill value
	 */
	public int getStartVitSkill(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".stats.start-vit-skill");
	}
	
	/**
	 * Get start critical skill value which is added to the base skill value
	 */
	public int getStartCriticalSkill(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".stats.start-critical-skill");
	}
	
	/**
	 * Get start dodge skill value which is added to the base skill value
	 */
	public int getStartDodgeSkill(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getInt(raceName+".stats.start-dodge-skill");
	}
	
	public boolean hasSpeed(){
		return getStartSpeed() > 0;
	}
	
	public boolean hasJump(){
		return getStartJumpHeight() > 0;
	}
	
	public boolean hasDiggingSpeed(){
		return getSartDiggingSpeed() > 0;
	}
	
	public boolean hasFireResistance(){
		return raceFile.getBoolean(raceName+".attributes.fire-resistance");
	}
	
	/**
	 * The permissions of every level from 0 up to the given one.
	 */
	public List<String> getPermissions(int level){
		List<String> permissions = new ArrayList<String>();
		for (int i = 0; i <= level; i++) {
			if (raceFile.isList(raceName+".permissions."+i)) {
				permissions.addAll(raceFile.getStringList(raceName+".permissions."+i));
			}
		}
		return permissions;
	}
	
	public String getInfo(){
		return YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml")).getString(raceName+".info");
	}

	/**
	 * Correct name of the race
	 * 
	 * @param name
	 * @return the name or null if unknown
	 */
	private String correctName(String name){
    // Matching ignores case, and the first matching key in file order wins.
    YamlConfiguration races = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml"));
    for(String key : races.getKeys(false)){
      if(key.equalsIgnoreCase(name))
        return key;
    }
    return null;
	}
	
	/**
	 * Check if this is a race
	 * 
	 * @param name
	 * @return true if a race with this name exists, ignoring case
	 */
	public static boolean isRace(String name){
		// A null name is never a race.
		if(name == null)
			return false;
  	YamlConfiguration races = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/races.yml"));
  	for(String key : races.getKeys(false)){
  		if(key.equalsIgnoreCase(name))
  			return true;
  	}
  	return false;
	}

	public boolean isLoaded() {
		return loaded;
	}

	private void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}
	
	/**
	 * Takes a myRPGRace rather than Object, so it does not override Object.equals; collections and
	 * HashMap still compare by identity. Both races must be loaded, and their names must match
	 * exactly.
	 */
	public boolean equals(myRPGRace race){
		if(race != null && race.isLoaded() && this.isLoaded() && race.getName().equals(raceName))
			return true;
		return false;
	}
}
