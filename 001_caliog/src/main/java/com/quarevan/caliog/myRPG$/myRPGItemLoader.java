/*
 * Turns the top-level sections of a YAML item file into myRPGItemClass objects and level-0
 * myRPGItem instances. The file is parsed once, when the class is initialised, into a private
 * field that nothing here reassigns. getClasses rebuilds every class from it on each call, and
 * isClass and loadItem both go through that list.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class myRPGItemLoader implements myRPGFinals{
	private static YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/items.yml"));
	
	public static myRPGItemClass loadItemClass(String name){
		if(name == null)
			return null;
		if(!config.isConfigurationSection(name))
			return null;
		ConfigurationSection section = config.getConfigurationSection(name);
		Material mat = Material.matchMaterial(section.getString("material"));
		int[] power = new int[10];
		// Keys "0" to "9" of the power section fill the ten slots, and a missing key reads as 0.
		for(int i = 0; i < 10; i++)
			power[i] = section.getConfigurationSection("power").getInt(String.valueOf(i));
		// The chance is read as a whole number and treated as a percent when it is above 1, so 25
		// becomes 0.25, while 0 and 1 pass through unchanged.
		float chance = (float)(section.getInt("drop-chance"));
		if(chance > 1)
			chance /= 100;
		EntityType entity = EntityType.fromName(section.getString("drop-entity"));
		int minLevel = section.getInt("min-level");
		int price = section.getInt("upgrade-price");
		return new myRPGItemClass(mat, power, name, entity, chance, minLevel, price);
	}
	
	public static List<myRPGItemClass> getClasses(){
		Set<String> keys = config.getKeys(false);
		List<myRPGItemClass> classes = new ArrayList<myRPGItemClass>();
		for(String key : keys)
			classes.add(loadItemClass(key));
		classes.remove(null);
		return classes;
	}
	
	public static boolean isClass(String classname){
		// Matching is exact, as loadItemClass reads the section by that name, and every call
		// rebuilds all classes from the file.
		for(myRPGItemClass c : getClasses()){
			if(c.getName().equals(classname))
				return true;
		}
		return false;
	}
	public static myRPGItem loadItem(String className){
		if(isClass(className))
			return new myRPGItem(className, 0, new ItemStack(loadItemClass(className).getMaterial(), 1));
		return null;
	}
}
