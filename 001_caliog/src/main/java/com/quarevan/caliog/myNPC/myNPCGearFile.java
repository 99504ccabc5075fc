package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

/**
 * 
 * <h1>myNPCGearFile</h1>
 * This class handles all of the NPCs items.
 */
public class myNPCGearFile implements myRPGFinals{
	/**
	 * 
	 * ItemStack: - items
	 * 
	 * @variable npcHand
	 * @variable npcHelmet 
	 * @variable npcChestplate 
	 * @variable npcLeggings 
	 * @variable npcBoots
	 */
	private ItemStack npcHand, npcHelmet, npcChestplate, npcLeggings, npcBoots;
	
	/**
	 * 
	 * String: - npcId
	 * boolean: - isLoaded
	 * 
	 * @variable npcId 
	 * @variable isLoaded 
	 */
	private String npcId;
	/**
	 * This is true only when npcgears.yml had a section for this id when the object was built.
	 * Writing does not change it.
	 */
	private boolean isLoaded;
	
	/**
	 * 
	 * <h1>myNPCGearFile</h1>
	 * <p>
	 * 		This class creates a myNPCGearFile object and loads the saved items from the 
	 * 		plugins/myRPG/data/npcgears.yml file.
	 *  </p>
	 *  
	 * @param npcId: - NPC id
	 */
	public myNPCGearFile(int npcId){
		// The id is kept as text because it is the YAML section key.
		this.npcId = String.valueOf(npcId);
		readItems();
	}
	
	/**
	 * 
	 * @method getItems
	 * 
	 * <p>
	 * 		This method loads the items of the NPC with this npc-id and marks
	 * 		whether an entry was found.
	 * </p>
	 */
	private void readItems(){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/npcgears.yml"));
		
		// Without a section, every item stays null.
		if(config.isConfigurationSection(npcId)){
			ConfigurationSection section = config.getConfigurationSection(npcId);
			this.npcHand = section.getItemStack("npc-hand");
			this.npcHelmet = section.getItemStack("npc-helmet");
			this.npcChestplate = section.getItemStack("npc-chestplate");
			this.npcLeggings = section.getItemStack("npc-leggings");
			this.npcBoots = section.getItemStack("npc-boots");
			setLoaded(true);
		}else{
			setLoaded(false);
		}
	}
	
	/**
	 * 
	 * @method writeItems
	 * 
	 * <p>
	 * 		This method writes the items of a NPC into the plugins/myRPG/data/npcgears.yml file.
	 * 	</p>
	 */
	public void writeItems(){
		// The existing file is loaded and only this NPC's section is changed, so gear of other
		// NPCs is kept.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/npcgears.yml"));
		
		if(!config.isConfigurationSection(npcId)){
			config.createSection(npcId);
		}
		ConfigurationSection section = config.getConfigurationSection(npcId);
		// Null slots are skipped, so a slot saved earlier stays on disk and cannot be cleared
		// through this method.
		if(npcHand != null)
			section.set("npc-hand", npcHand);
		if(npcHelmet != null)
			section.set("npc-helmet", npcHelmet);
		if(npcChestplate != null)
			section.set("npc-chestplate", npcChestplate);
		if(npcLeggings != null)
			section.set("npc-leggings", npcLeggings);
		if(npcBoots != null)
			section.set("npc-boots", npcBoots);
		try {
			config.save(new File("plugins/myRPG/data/npcgears.yml"));
		} catch (IOException e) {
			// A failed save is only printed. The in-memory items keep the new value.
			e.printStackTrace();
		}
	}

	public ItemStack getNpcHand() {
		return npcHand;
	}

	public void setNpcHand(ItemStack npcHand) {
		// Null is ignored, so a setter can never empty a slot. Each accepted value writes the file
		// at once.
		if(npcHand == null)
			return;
		this.npcHand = npcHand;
		writeItems();
	}

	public ItemStack getNpcHelmet() {
		return npcHelmet;
	}

	public void setNpcHelmet(ItemStack npcHelmet) {
		if(npcHelmet == null)
			return;
		this.npcHelmet = npcHelmet;
		writeItems();
	}

	public ItemStack getNpcChestplate() {
		return npcChestplate;
	}

	public void setNpcChestplate(ItemStack npcChestplate) {
		if(npcChestplate == null)
			return;
		this.npcChestplate = npcChestplate;
		writeItems();
	}

	public ItemStack getNpcLeggings() {
		return npcLeggings;
	}

	public void setNpcLeggings(ItemStack npcLeggings) {
		if(npcLeggings == null)
			return;
		this.npcLeggings = npcLeggings;
		writeItems();
	}

	public ItemStack getNpcBoots() {
		return npcBoots;
	}

	public void setNpcBoots(ItemStack npcBoots) {
		if(npcBoots == null)
			return;
		this.npcBoots = npcBoots;
		writeItems();
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}
}
