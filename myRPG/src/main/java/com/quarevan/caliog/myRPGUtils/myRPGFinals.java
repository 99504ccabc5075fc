/*
 * Defines the plugin's paths as string constants, each built by joining a parent folder constant
 * with a subfolder or file name. myRPGFileCreator reads every field here by reflection and creates
 * each one except the plugin name.
 */
package com.quarevan.caliog.myRPGUtils;

public interface myRPGFinals {

	/**
	 * Folder constants end in "/", and the file creator uses that to make a directory instead of a
	 * file.
	 */
	public static final String mainFolder = "plugins/myRPG/";

	public static final String dataFolder = mainFolder + "data/";
	public static final String configFolder = mainFolder + "myConfig/";
	public static final String messagesFolder = configFolder + "myMessages/";
	public static final String creationFolder = configFolder + "myCreation/";
	public static final String playerDataFolder = dataFolder + "playerdata/";

	public static final String npcsFilePath = dataFolder + "npcs.yml";
	public static final String dataFilePath = dataFolder + "data.yml";
	public static final String playerFilePath = dataFolder + "players.yml";
	public static final String npcGearFilePath = dataFolder + "npcgears.yml";
	public static final String npcPathFilePath = dataFolder + "paths.yml";
	public static final String guildsFilePath = dataFolder + "guilds.yml";
	public static final String configFilePath = configFolder + "config.yml";
	public static final String expFilePath = configFolder + "values.yml";
	public static final String messagesFilePath = messagesFolder + "messages.yml";

	public static final String classFilePath = creationFolder + "classes.yml";
	public static final String itemsFilePath = creationFolder + "items.yml";
	public static final String questFilePath = creationFolder + "quests.yml";
	public static final String racesFilePath = creationFolder + "races.yml";

	/**
	 * This is the one constant that is not a path; collectFilePaths skips it by its value.
	 */
	public static final String pluginName = "myRPG";

}
