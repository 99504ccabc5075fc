/*
 * Holds the five gear item stacks of one NPC, stored under its id in npcgears.yml. The constructor
 * reads that id's section, and isLoaded reports whether the section existed. Each setter ignores
 * null, stores the item and rewrites the file. copy reads another id's gear through a second
 * instance and writes it under this id.
 */
package com.quarevan.caliog.myNPC;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;

public class myNPCGearFile {
	
	private ItemStack npcHand;
	private ItemStack npcHelmet;
	private ItemStack npcChestplate;
	private ItemStack npcLeggings;
	private ItemStack npcBoots;
	private String npcId;
	private boolean isLoaded;
	
	public myNPCGearFile(int npcId) {
		// Kept as a string because it is used directly as the YAML section key.
		this.npcId = npcId + "";
		readItems();
	}
	
	@SuppressWarnings("deprecation")
	private void readItems() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/npcgears.yml"));
		// When the section is absent, every item stays null.
		if (config.isConfigurationSection(npcId)) {
			ConfigurationSection section = config.getConfigurationSection(npcId);
			this.npcHand = section.getItemStack("npc-hand");
			this.npcHelmet = section.getItemStack("npc-helmet");
			this.npcChestplate = section.getItemStack("npc-chestplate");
			this.npcLeggings = section.getItemStack("npc-leggings");
			this.npcBoots = section.getItemStack("npc-boots");
			setLoaded(true);
		} else {
			setLoaded(false);
		}
	}
	
	/**
	 * Reloads the file on each write, so the sections of other ids are kept. A null item is not
	 * written, so a slot already in the file keeps its stored value instead of being cleared.
	 */
	public void writeItems() {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/npcgears.yml"));
		if (!config.isConfigurationSection(npcId)) {
			config.createSection(npcId);
		}
		ConfigurationSection section = config.getConfigurationSection(npcId);
		if (this.npcHand != null)
			section.set("npc-hand", this.npcHand);
		if (this.npcHelmet != null)
			section.set("npc-helmet", this.npcHelmet);
		if (this.npcChestplate != null)
			section.set("npc-chestplate", this.npcChestplate);
		if (this.npcLeggings != null)
			section.set("npc-leggings", this.npcLeggings);
		if (this.npcBoots != null)
			section.set("npc-boots", this.npcBoots);
		
		// A failed write is only printed, and the new values remain set in memory.
		try {
			config.save(new File("plugins/myRPG/data/npcgears.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ItemStack getNpcHand() {
		return npcHand;
	}

	public void setNpcHand(ItemStack npcHand) {
		if (npcHand == null) {
			return;
		}
		this.npcHand = npcHand;
		writeItems();
	}

	public ItemStack getNpcHelmet() {
		return npcHelmet;
	}

	public void setNpcHelmet(ItemStack npcHelmet) {
		if (npcHelmet == null) {
			return;
		}
		this.npcHelmet = npcHelmet;
		writeItems();
	}

	public ItemStack getNpcChestplate() {
		return npcChestplate;
	}

	public void setNpcChestplate(ItemStack npcChestplate) {
		if (npcChestplate == null) {
			return;
		}
		this.npcChestplate = npcChestplate;
		writeItems();
	}

	public ItemStack getNpcLeggings() {
		return npcLeggings;
	}

	public void setNpcLeggings(ItemStack npcLeggings) {
		if (npcLeggings == null) {
			return;
		}
		this.npcLeggings = npcLeggings;
		writeItems();
	}

	public ItemStack getNpcBoots() {
		return npcBoots;
	}

	public void setNpcBoots(ItemStack npcBoots) {
		if (npcBoots == null) {
			return;
		}
		this.npcBoots = npcBoots;
		writeItems();
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	public void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	/**
	 * If the copied id has no section, its getters return null, so these fields become null and
	 * writeItems leaves this id's stored slots as they were.
	 */
	public void copy(int copiedId) {
		myNPCGearFile file = new myNPCGearFile(copiedId);
		this.npcHand = file.getNpcHand();
		this.npcHelmet = file.getNpcHelmet();
		this.npcChestplate = file.getNpcChestplate();
		this.npcLeggings = file.getNpcLeggings();
		this.npcBoots = file.getNpcBoots();
		writeItems();
	}
	
}
