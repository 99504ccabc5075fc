/*
 * Builds item classes from the static items.yml configuration: loadItemClass turns one top-level
 * section into a myRPGItemClass, getClasses does that for each top-level key, and loadItem checks
 * the name with isClass before making a one-item stack of that class's material. Every method
 * except a null-name call to loadItemClass reads config, so it has to be assigned before they run.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * The only thing this class does is loading
 * items for the server.
 *
 */
public class myRPGItemLoader implements myRPGFinals {
	
	/**
	 * items.yml as loaded on enable, so later edits to the file are not seen by these methods.
	 */
	public static YamlConfiguration config;
	
	public static myRPGItemClass loadItemClass(String name){
		if(name == null)
			return null;
			
		if(!config.isConfigurationSection(name))
			return null;
		
		ConfigurationSection section = config.getConfigurationSection(name);
		Material mat = Material.matchMaterial(section.getString("material"));
		int[] power = new int[10];		
		// Reads the keys "0" to "9" of the power subsection; a missing key gives 0.
		for(int i = 0; i < 10; i++)
			power[i] = section.getConfigurationSection("power").getInt(String.valueOf(i));
		
		float chance = (float)section.getInt("drop-chance");
		
		// Values above 1 count as percentages, so a drop-chance of 25 becomes 0.25, while 0 and 1
		// stay as they are.
		if(chance > 1.0)
			chance = chance / 100;
		
		EntityType entity = EntityType.fromName(section.getString("drop-entity"));
		int minLevel = section.getInt("min-level");
		int price = section.getInt("upgrade-price");
		return new myRPGItemClass(mat, power, name, entity, chance, minLevel, price);
	}
	
	public static List<myRPGItemClass> getClasses(){
		Set<String> keys = config.getKeys(false);
		List<myRPGItemClass> classes = new ArrayList<myRPGItemClass>();
		// A top-level key that is not a section adds a null entry, because loadItemClass returns
		// null for it.
		for(String key : keys){
			classes.add(loadItemClass(key));
		}
		return classes;
	}
	
	public static boolean isClass(String classname){
		if(config.getKeys(false).contains(classname))
			return true;
		return false;
	}
	
	public static myRPGItem loadItem(String name){
		if(isClass(name))
			return new myRPGItem(name, 0, new ItemStack(loadItemClass(name).getMaterial(), 1));
		return null;
	}
}
