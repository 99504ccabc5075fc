/*
 * Keeps item stacks in data.yml under "items", keyed by a random numeric id. writeNewItem stores a
 * stack and returns its id, and getItemStack returns the stack and then deletes the entry. The
 * static data must be assigned before any method runs. Every change is saved to disk at once.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class myRPGDataSaver implements myRPGFinals {
	public static YamlConfiguration data;
	public static ConfigurationSection items;
	
	public static void init() {
		if(!data.isConfigurationSection("items")) {
			data.createSection("items");
		}
		
		items = data.getConfigurationSection("items");
		
		try {
			data.save("plugins/myRPG/data/data.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public static ItemStack getItemStack(long id) {
		ItemStack itemStack = items.getItemStack(String.valueOf(id));
		removeItem(id);
		return itemStack;
	}
	
	public static void removeItem(long id) {
		HashMap<Long, ItemStack> map = new HashMap<>();
		for(String key:items.getKeys(false)) {
			if(Long.valueOf(key) != id) {
				map.put(Long.valueOf(key), items.getItemStack(key));
			}
		}
		
		// The file is recreated and the section is rebuilt from the kept entries, because
		// createSection replaces the old "items" section.
		new File("plugins/myRPG/data/data.yml").delete();
		try {
			new File("plugins/myRPG/data/data.yml").createNewFile();
			items = data.createSection("items");
			for(long key:map.keySet()) {
				items.set(String.valueOf(key), map.get(key));
			}
			data.save("plugins/myRPG/data/data.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static long writeNewItem(ItemStack itemStack) {
		init();
		// Ids fall in 0 to 99999, and a new one is drawn until it is not already in use.
		long id = (long)(Math.random()*100000.0);
		
		while(isUsed(id)) {
			id = (long)(Math.random()*100000.0);
		}
		
		items.set(String.valueOf(id), itemStack);
		
		try {
			data.save("plugins/myRPG/data/data.yml");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return id;
	}
	
	private static boolean isUsed(long id) {
		return data.getConfigurationSection("items").contains(String.valueOf(id));
	}
}
