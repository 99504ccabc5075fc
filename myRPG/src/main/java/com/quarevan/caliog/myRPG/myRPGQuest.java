package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPG$.myRPGItemLoader;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * Simple class to load and provide data for a quest
 *
 */
public class myRPGQuest implements myRPGFinals{
  private boolean loaded;
  private String questname;
  /**
   * quests.yml as loaded on enable.
   */
  public static YamlConfiguration config;
  private ConfigurationSection section;
  
  
  public myRPGQuest(String name){
    if(name != null){
      this.questname = name;
      // Only a top-level section counts as a quest. When it is missing, the getters below return
      // null, 0 or -1 instead of reading the file.
      loaded = config.isConfigurationSection(name);
      if(loaded)
        section = config.getConfigurationSection(name);
    }else loaded = false;
  }

  public static Set<String> getQuestNames(){
	  return config.getKeys(false);
  }
  
  /**
   * The quest name as written in quests.yml, matched ignoring case; null for no quest.
   */
  public static String getCorrectName(String name){
	  for(String key : config.getKeys(false)){
		  if(key.equalsIgnoreCase(name) && config.isConfigurationSection(key))
			  return key;
	  }
	  return null;
  }
  
  public boolean isLoaded(){
    return loaded;
  }
  
  public String getQuestName(){
    return questname;
  }
  
  /**
   * Gets the Items that the player gets if he completes the quest
   * 
   * @return The Items in a list or null if not loaded
   */
  public List<myRPGItem> getRewards(){
    if(loaded){
      List<String> strings = section.getStringList("reward-items");
      List<myRPGItem> list = new ArrayList<myRPGItem>();
      int amount;
      String s;
      for(String l:strings){
        if(l != null){
          // An entry without a colon is used whole, upper-cased, with amount 1. "diamond:3" gives
          // 3 items of the material named by "diamond".
          s = l.toUpperCase(); amount = 1;
          try{
            if(l.contains(":")){ // Load in the correct format
              amount = Integer.parseInt(l.split(":")[1]);
              s = l.split(":")[0];
            }
          }catch(NumberFormatException e){
            Bukkit.getLogger().log(Level.WARNING, "Got an error in the quests file!");
          }
          
          // Material names win over item-loader names. The loader is asked with the name before
          // the colon. Entries matching neither are dropped.
          if(Material.matchMaterial(s) != null){ // Create a new Item
            list.add(new myRPGItem(new ItemStack(Material.matchMaterial(s), amount)));
          }else if(myRPGItemLoader.isClass(l.split(":")[0])){
            list.add(myRPGItemLoader.loadItem(l.split(":")[0]));
          }
        }
      }
      return list;
    }
    return null;
  }
  
  /**
   * Gets the Items that the player has to deliver
   * 
   * @return The Items in a list or null if not loaded
   */
  public List<myRPGItem> getCollectItems(){
    if(loaded){
      List<String> strings = section.getStringList("collect-items");
      List<myRPGItem> list = new ArrayList<myRPGItem>();
      int amount;
      String s;
      for(String l:strings){
        if(l != null){
          s = l.toUpperCase(); amount = 1;
          try{
            if(l.contains(":")){ // Load in the correct format
              amount = Integer.parseInt(l.split(":")[1]);
              s = l.split(":")[0];
            }
          }catch(NumberFormatException e){
            Bukkit.getLogger().log(Level.WARNING, "Got an error in the quests file!");
          }
          
          // Same lookup order as in getRewards: material first, then the name before the colon
          // through the item loader, otherwise skipped.
          if(Material.matchMaterial(s) != null){ // Create a new Item
            list.add(new myRPGItem(new ItemStack(Material.matchMaterial(s), amount)));
          }else if(myRPGItemLoader.isClass(l.split(":")[0])){
            list.add(myRPGItemLoader.loadItem(l.split(":")[0]));
          }
        }
      }
      return list;
    }
    return null;
  }
  
  /**
   * Min level which the player needs
   * 
   * @return The min lvl
   */
  public int getMinLevel(){
    if(loaded)
      return section.getInt("min-lvl");
    return 0;
  }
  
  /**
   * New experience
   * 
   * @return The new exp
   */
  public int getNewExperience(){
    if(loaded)
      return section.getInt("new-exp");
    return 0;
  }
  
  /**
   * Get the info message of the quest
   * 
   * @return The info message or null if not loaded
   */
  public String getInfoMessage(){
    if(loaded && section.getStringList("info-message") != null && section != null && section.getStringList("info-message").size() > 0){
      return section.getStringList("info-message").get(0);
    }
    return null;
  }
  
  /**
   * Get the info text as string array
   * 
   * @return The info message or null if not loaded
   */
  public String[] getInfoArray(){
    if(loaded)
      return myRPGUtils.toStringArray(section.getStringList("info-message"));
    return null;
  }
  
  /**
   * Get the NPC ID for sending to this quest
   * 
   * @return The Id
   */
  public int getNpcId(){
    // Reads the int stored under "npc-name". A missing key gives 0; -1 only means not loaded.
    if(loaded)
      return section.getInt("npc-name");
    return -1;
  }
  
  /**
   * Set the NPC ID for sending to this quest and save the quests file
   * 
   * @param id The Id
   */
  public void setNpcId(int id){
    // The whole snapshot taken at construction is written back to quests.yml, replacing the file's
    // contents.
    section.set("npc-name", id);
    try {
		config.save(new File("plugins/myRPG/myConfig/myCreation/quests.yml"));
	} catch (IOException e) {
		e.printStackTrace();
	}
  }
  
  /**
   * Get the new money
   * 
   * @return The new money
   */
  public int getNewMoney(){
    if(loaded)
      return section.getInt("new-money");
    return 0;
  }
  
  /**
   * Get a hashmap with <Animaltype, killcounting>
   * 
   * @return The hashmap
   */
  public HashMap<EntityType, Integer> getHashKill(){
    // Never returns null; the map is empty when there is no kill-animals section. The count is
    // read under the name as written, in any case.
    HashMap<EntityType, Integer> map = new HashMap<EntityType, Integer>();
    if(getKill() != null){
      for(EntityType type : getKill()){
        for(String name : section.getConfigurationSection("kill-animals").getKeys(false))
          if(name.equalsIgnoreCase(type.name()))
            map.put(type, section.getConfigurationSection("kill-animals").getInt(name));
      }
      return map;
    }
    return map;
  }
  
  /**
   * The mobs the player has to kill
   * 
   * @return The mobs in a list or null if not loaded
   */
  public List<EntityType> getKill(){
    if(loaded && section.isConfigurationSection("kill-animals")){
      Set<String> names = section.getConfigurationSection("kill-animals").getKeys(false);
      List<EntityType> entities = new ArrayList<EntityType>();
      for(String name:names){
        // Only living entity types are kept. A name that is not an EntityType makes valueOf throw
        // IllegalArgumentException.
        if(EntityType.valueOf(name.toUpperCase()).isAlive())
          entities.add(EntityType.valueOf(name.toUpperCase()));
      }
      return entities;
    }
    return null;
  }
  
  /**
   * True only if, for every required type, questKill holds at least the required count. A type
   * absent from questKill fails, and a quest with no kill list passes.
   */
  public boolean isAllKilled(HashMap<EntityType, Integer> questKill){
    boolean allkilled = true;
    
    for(EntityType type : getHashKill().keySet()){
      if(questKill.containsKey(type)){
        if(questKill.get(type) < getHashKill().get(type))
          allkilled = false;
      }else
        allkilled = false;
    }
    
    return allkilled;
  }
  
  public String getPreviousChainQuest(){
	  if(isLoaded()){
		  // Returns the first quest, in key order, whose next-chain-quest matches this quest's
		  // name, ignoring case.
		  for(String key : config.getKeys(false)){
			  if(config.isString(key+"."+"next-chain-quest"))
				  if(config.getString(key+"."+"next-chain-quest").equalsIgnoreCase(questname))
					  return key;
		  }
	  }else{
		  return null;
	  }
	  return null;
  }
  
  public int getReachLevel(){
    // A missing or non-integer value gives 0.
    if(section.isInt("reach-level")){
      return section.getInt("reach-level");
    }
    return 0;
  }
  
  public int getTargetNPCId(){
    // A missing or non-integer value gives -1.
    if(section.isInt("target-npc-id")){
      return section.getInt("target-npc-id");
    }
    return -1;
  }
  
  public String getNextChainquest(){
    return section.getString("next-chain-quest");
  }
  
  public myRPGRace getRequiredRace(){
    String race = section.getString("required-race");
    if(myRPGRace.isRace(race)){
      return new myRPGRace(race);
    }
    return null;
  }
  
  /**
   * The name of the race the quest is for, as written in quests.yml.
   */
  public String getRequiredRaceName(){
    return section.getString("required-race");
  }
  
  public boolean isRequiredRace(myRPGRace race){
    return race != null && race.equals(getRequiredRace());
  }
  
  /**
   * True only when required-race names a race that exists in races.yml.
   */
  public boolean requiresRace(){
    if(getRequiredRace() != null)
      return true;
    return false;
  }
}
