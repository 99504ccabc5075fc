/*
 * Builds the plugin's folder tree under plugins/myRPG and creates any missing YAML files when an
 * instance is constructed. Quests, items and values are the only files that get default text, and
 * only when file() reports it has just created them, so files that already existed are left as
 * they are. The constructor calls createDirs before checkAndWrite because createNewFile needs the
 * parent folders to exist. I/O errors are printed rather than thrown, so construction always
 * completes.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Creates some files for the plugin, with default values.
 *
 */
public class myRPGFileCreator implements myRPGFinals {
	/**
	 * Default items.yml content: one item keyed by its name, with a material, a drop entity, a
	 * drop chance, a minimum level and a power map keyed 0 to 9. Lines are separated by a carriage
	 * return only, which YAML accepts as a line break.
	 */
	final String defaultItemsFile = "Excalibur:\r"
			+ "  material: DIAMOND_SWORD\r"
			+ "  drop-entity: COW\r"
			+ "  drop-chance: 15\r"
			+ "  min-level: 50\r"
			+ "  power:\r"
			+ "    0: 1\r"
			+ "    1: 2\r"
			+ "    2: 2\r"
			+ "    3: 3\r"
			+ "    4: 3\r"
			+ "    5: 4\r"
			+ "    6: 6\r"
			+ "    7: 8\r"
			+ "    8: 9\r"
			+ "    9: 12\r";
	
	/**
	 * Default quests.yml content: one quest whose item ids and amounts are parallel lists, with a
	 * kill-animals map from entity type to count and an empty npc-name. Unlike the other two
	 * defaults, the last line has no trailing carriage return.
	 */
	final String defaultQuestFile = "example:\r"
			+ "  item-id:\r"
			+ "  - 17\r"
			+ "  item-amount:\r"
			+ "  - 15\r"
			+ "  new-item-id:\r"
			+ "  - 275\r"
			+ "  new-item-amount:\r"
			+ "  - 1\r"
			+ "  min-lvl: 1\r"
			+ "  new-exp: 100\r"
			+ "  new-money: 50\r"
			+ "  info-message:\r"
			+ "  - May you bring me 15 Log and kill 5 Cows and 5 Creepers? I will reward you with one Stone Axe, 100 Exp and 50 Coins!\r"
			+ "  - Hey come closer! I got work for you!\r"
			+ "  - You need some money ? Or Experience ? I need Log !\r"
			+ "  - Please help me to kill these monsters !\r"
			+ "  npc-name: ''\r"
			+ "  kill-animals:\r"
			+ "    COW: 5\r"
			+ "    CREEPER: 5\r"
			+ "  reach-level: 2";
	
	/**
	 * Default values.yml content, starting with a YAML comment line: block-exp-spread and
	 * mob-exp-spread each map a block or entity type name to an exp and a money value.
	 */
	final String defaultExpFile = "#EXP AND MONEY SPREAD OF MONSTERS (KILLED BY PLAYER) AND BLOCKS (DESTROYED BY PLAYER)\r"
			+ "block-exp-spread:\r"
			+ "  REDSTONE_ORE:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  COAL_ORE:\r"
			+ "    exp: 35\r"
			+ "    money: 35\r"
			+ "  STONE:\r"
			+ "    exp: 10\r"
			+ "    money: 10\r"
			+ "  DIAMOND_ORE:\r"
			+ "    exp: 100\r"
			+ "    money: 100\r"
			+ "  GRASS:\r"
			+ "    exp: 10\r"
			+ "    money: 10\r"
			+ "  PUMPKIN:\r"
			+ "    exp: 45\r"
			+ "    money: 45\r"
			+ "mob-exp-spread:\r"
			+ "  PIG:\r"
			+ "    exp: 15\r"
			+ "    money: 15\r"
			+ "  CREEPER:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  MUSHROOM_COW:\r"
			+ "    exp: 25\r"
			+ "    money: 25\r"
			+ "  SPIDER_JOCKEY:\r"
			+ "    exp: 100\r"
			+ "    money: 100\r"
			+ "  ZOMBIE_PIGMAN:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  CAVE_SPIDER:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  WITHER:\r"
			+ "    exp: 1000\r"
			+ "    money: 1000\r"
			+ "  SKELETON:\r"
			+ "    exp: 50\r"
			+ "    money: 50\r"
			+ "  WIHER_SKELETON:\r"
			+ "    exp: 100\r"
			+ "    money: 100\r"
			+ "  CHICKEN:\r"
			+ "    exp: 5\r"
			+ "    money: 5\r"
			+ "  MAGMA_CUBE:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  ENDERMAN:\r"
			+ "    exp: 50\r"
			+ "    money: 50\r"
			+ "  SQUID:\r"
			+ "    exp: 25\r"
			+ "    money: 25\r"
			+ "  OCELOT:\r"
			+ "    exp: 20\r"
			+ "    money: 20\r"
			+ "  ENDER_DRAGON:\r"
			+ "    exp: 1000\r"
			+ "    money: 1000\r"
			+ "  COW:\r"
			+ "    exp: 10\r"
			+ "    money: 10\r"
			+ "  BLAZE:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  GHAST:\r"
			+ "    exp: 125\r"
			+ "    money: 125\r"
			+ "  VILLAGER:\r"
			+ "    exp: 0\r"
			+ "    money: 0\r"
			+ "  SPIDER:\r"
			+ "    exp: 50\r"
			+ "    money: 50\r"
			+ "  WOLF:\r"
			+ "    exp: 50\r"
			+ "    money: 50\r"
			+ "  SILVERFISH:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  SLIME:\r"
			+ "    exp: 50\r"
			+ "    money: 50\r"
			+ "  ZOMBIE:\r"
			+ "    exp: 75\r"
			+ "    money: 75\r"
			+ "  BAT:\r"
			+ "    exp: 10\r"
			+ "    money: 10\r"
			+ "  SHEEP:\r"
			+ "    exp: 15\r"
			+ "    money: 15\r"
			+ "  ZOMBIE_VILLAGER:\r"
			+ "    exp: 100\r"
			+ "    money: 100\r";
	
	
	

	/**
	 * The constructor, to create an instance.
	 */
	public myRPGFileCreator() {
		// Folders must exist first, or createNewFile in file() fails for paths inside them.
		createDirs();
		checkAndWrite();
	}
	
	/**
	 * Checks the files, and writes some default values in the new files.
	 */
	public void checkAndWrite() {
		// The return value is ignored here, so this file is only created empty if it is missing.
		file("plugins/myRPG/data/npcs.yml");
		
		// The defaults are written only when this call has just created the file, so user edits
		// are never overwritten.
		if(file("plugins/myRPG/myConfig/myCreation/quests.yml")) {
			write("plugins/myRPG/myConfig/myCreation/quests.yml", defaultQuestFile);
		}
		
		file("plugins/myRPG/data/players.yml");
		file("plugins/myRPG/myConfig/myCreation/classes.yml");
		file("plugins/myRPG/data/npcgears.yml");
		file("plugins/myRPG/data/paths.yml");
		file("plugins/myRPG/myConfig/messages.yml");
		
		if(file("plugins/myRPG/myConfig/myCreation/items.yml")) {
			write("plugins/myRPG/myConfig/myCreation/items.yml", defaultItemsFile);
		}
		
		file("plugins/myRPG/myConfig/config.yml");
		
		file("plugins/myRPG/data/data.yml");
		
		if(file("plugins/myRPG/myConfig/values.yml")) {
			write("plugins/myRPG/myConfig/values.yml", defaultExpFile);
		}
	}

	/**
	 * Writes a given text into a given file.
	 * @param filepath The filepath to the targetfile.
	 * @param text The text to be written into the file.
	 */
	private void write(String filepath, String text) {
		FileWriter fwriter;
		
		try {
			// FileWriter replaces any existing content and encodes the text in the platform
			// default charset.
			fwriter = new FileWriter(filepath);
			fwriter.write(text);
			fwriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Creates some missing directorys.
	 */
	private void createDirs() {	
		File dirPlugin;
		File dirData;
		File dirConfig;
		File dirCreate;
		
		dirPlugin = new File("plugins/myRPG/");
		dirData = new File("plugins/myRPG/data/");
		dirConfig = new File("plugins/myRPG/myConfig/");
		dirCreate = new File("plugins/myRPG/myConfig/myCreation/");
		
		// mkdir creates one level only, so each parent folder has to be handled before its
		// children, as the order of these checks does.
		if(!dirPlugin.exists()) {
			dirPlugin.mkdir();
		}
		
		if(!dirData.exists()) {
			dirData.mkdir();
		}
		
		if(!dirConfig.exists()) {
			dirConfig.mkdir();
		}
		
		if(!dirCreate.exists()) {
			dirCreate.mkdir();
		}
	}
	
	/**
	 * Creates a new file if the filepath leads to nothing.
	 * @param path The filepath to the targetfile.
	 * @return
	 * <ul>
	 * 	<li>true: if a new file has been created</li>
	 * 	<li>false: if the file already exists</li>
	 * </ul>
	 */
	private boolean file(String path) {
		File file = new File(path);
		
		// An existing path, even a directory, counts as present and yields false.
		if(!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return true;
		} else {
			return false;
		}
	}
}
