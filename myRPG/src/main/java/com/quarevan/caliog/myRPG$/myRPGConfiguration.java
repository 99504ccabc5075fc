/*
 * Reads plugin settings from config.yml and values.yml under plugins/myRPG/myConfig, loading the
 * file from disk again on every call instead of keeping a copy, so each call sees the file as it
 * stands on disk at that moment. Most accessors are static and independent of each other. The
 * instance only holds a Vault Economy provider, which the constructor looks up and getCurrencyName
 * later consults. Some accessors call others, such as isDisabledWorld, readConfigLevelGroup and
 * the item-level getters, so one call can read the same file several times. setUseVault is the
 * only method that writes; it saves config.yml back to disk.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;

public class myRPGConfiguration implements myRPGFinals{
	
	/**
	 * config.yml and values.yml as loaded on enable.
	 */
	public static YamlConfiguration config;
	public static YamlConfiguration mobConfig;
	
	/**
	 * Stays null unless setupEconomy finds a registered provider, and getCurrencyName checks for
	 * null before using it.
	 */
	private Economy economy;
	
	public myRPGConfiguration(){
		// Both conditions are checked once, at construction, so changing use-vault afterwards
		// through setUseVault never fills economy for an instance that already exists.
		if (useVault() && Bukkit.getServer().getPluginManager().isPluginEnabled("Vault"))
			setupEconomy();
	}
	
	/**
	 * The constructor ignores the returned flag, so a failed lookup simply leaves economy null.
	 */
	private boolean setupEconomy(){
		RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager()
                .getRegistration(Economy.class);
	    if (economyProvider != null)
	        economy = economyProvider.getProvider();
		
	    return (economy != null);
	}

	public static boolean useMoney(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		// The lowercased value only has to contain "money", so "Money" and "vault-money" both
		// count; any other value selects emeralds in getCurrencyName.
		return config.getString("myEconomy.currency").toLowerCase().contains("money");
	}
	
	public String getCurrencyName(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		// The built-in economy takes precedence: with it enabled, the result is either the
		// configured currency-name or "Emeralds", whatever use-vault says.
		if(isEconEnabled()){
			if(useMoney()){
				return config.getString("myEconomy.currency-name");
			}else{
				return "Emeralds";
			}
		}else{
			if(useVault() && economy != null){
				// Vault's plural name wins, and the singular name is used only when the plural one
				// is null or empty.
				if(economy.currencyNamePlural() == null || economy.currencyNamePlural().equals("")){
					return economy.currencyNameSingular();
				}else{
					return economy.currencyNamePlural();
				}
			}else{
				// With neither economy available, a warning goes to the myRPG plugin's logger and
				// the caller receives an empty string, not null.
				Bukkit.getPluginManager().getPlugin("myRPG").getLogger().warning("Error in config.yml! myEconomy and Vault are disabled!");
				return "";
			}
		}
	}
	
	public static boolean isEconEnabled(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("myEconomy.enable");
	}
	
	public static boolean checkLetOut(String className){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		// Membership is an exact, case-sensitive match against the skip list, and getStringList
		// yields an empty list when the key is absent, so that case gives false.
		return config.getStringList("skip").contains(className);
	}

	public static String readConfigLevelGroup(int level){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		
		String s = "";
		
		// Gives "" when permission levels are off. When they are on, level 5 reads permlevel.5,
		// and a missing entry comes back as null from getString.
		if(config != null && isPermLevelEnabled()){
			s = config.getString("permlevel." + level);
		}
		return s;
	}
	
	public static boolean isUseMinecraftLevel(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		
		if(config == null)
			return false;
		else
			return config.getBoolean("use-minecraft-level");
	}
	
	public static int getStartBalance(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		
		if(config == null)
			return 0;
		else
			return config.getInt("myEconomy.start-balance");
	}
	
	public static int getMobExp(String mob){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		// Values are keyed by the mob string as given, so "ZOMBIE" reads
		// mob-exp-spread.ZOMBIE.exp.
		ConfigurationSection mobsection = config.getConfigurationSection("mob-exp-spread");
		
		// A mob without its own subsection earns 0 instead of a default.
		if(mobsection.isConfigurationSection(mob))
			return config.getInt("mob-exp-spread." + mob + ".exp");
		else
			return 0;
	}
	
	public static int getMobMoney(String mob){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		
		// Money shares the mob-exp-spread subsection with experience, under the key money.
		if(config == null || !config.isConfigurationSection("mob-exp-spread." + mob))
			return 0;
		else
			return config.getInt("mob-exp-spread." + mob + ".money");
	}
	
	public static int getBlockExp(String ID){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		
		// Blocks are looked up by the ID string under block-exp-spread, and 0 is returned when
		// that block has no subsection.
		if(config == null || !config.isConfigurationSection("block-exp-spread." + ID))
			return 0;
		else
			return config.getInt("block-exp-spread." + ID + ".exp");
	}
	
	public static int getBlockMoney(String ID){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		
		if(config == null || !config.isConfigurationSection("block-exp-spread." + ID))
			return 0;
		else
			return config.getInt("block-exp-spread." + ID + ".money");
	}
	
	public static boolean useVault(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("use-vault");
	}
	
	public static int getChooseClassLevel(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getInt("choose-class-level");
	}
	
	/**
	 * Rewrites the whole file from the freshly loaded copy with only use-vault changed. An
	 * IOException is just printed, so the caller cannot tell whether the save worked.
	 */
	public static void setUseVault(boolean useVault){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		config.set("use-vault", useVault);
		try {
			config.save(new File("plugins/myRPG/myConfig/config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static int getDiamondLevel() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		// Each item-level getter returns 0 while item-levels.enable is false, whatever number is
		// configured for the material.
		if (!isItemLevelEnabled())
			return 0;
		return config.getInt("item-levels.diamond");
	}

	public static int getIronLevel() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		if (!isItemLevelEnabled())
			return 0;
		return config.getInt("item-levels.iron");
	}

	public static int getGoldLevel() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		if (!isItemLevelEnabled())
			return 0;
		return config.getInt("item-levels.gold");
	}

	public static int getLeatherLevel() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		if (!isItemLevelEnabled())
			return 0;
		return config.getInt("item-levels.leather");
	}

	public static int getStoneLevel() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		if (!isItemLevelEnabled())
			return 0;
		return config.getInt("item-levels.stone");
	}

	public static int getWoodLevel() {
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		if (!isItemLevelEnabled())
			return 0;
		return config.getInt("item-levels.wood");
	}
	
	public static List<String> getDisabledWorlds(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getStringList("disabled-worlds");
	}
	
	public static boolean isDisabledWorld (World world){
		// The list is read from disk twice, once for the check and once for the loop. World names
		// must match exactly, including case.
		if (getDisabledWorlds() != null)
			for(String str : getDisabledWorlds()){
				if(world.getName().equals(str))
					return true;
			}
		return false;
	}
	
	public static String getChatFormat(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getString("chat-format");
	}
	
	public static boolean isPermLevelEnabled(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("permlevel.enable");
	}
	
	public static boolean isItemLevelEnabled(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("item-levels.enable");
	}
	
	public static int getMinLevelToJoin(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getInt("guilds.min-level-join");
	}
	
	public static int getMinLevelCreate(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getInt("guilds.min-level-create");
	}
	
	public static int getCreatingPrice(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getInt("guilds.creating-price");
	}
	
	public static int getGuardCosts(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getInt("guilds.guard-price");
	}
	
	public static long getGuildInterest(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getLong("guilds.interest-period");
	}
	
	public static int getMoneyForLevel(int level){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		// A guild level entry is a string of two parts joined by ';', so "500;10" gives 500 here
		// and 10 from getMaxMembersForLevel. A level without an entry gives 0.
		if(config.getString("guilds." + level) != null){
			// Integer.parseInt throws NumberFormatException when the part is not a plain integer,
			// for example with surrounding spaces.
			return Integer.parseInt(config.getString("guilds." + level).split(";")[0]);
		}else
			return 0;
	}
	
	public static int getMaxMembersForLevel(int level){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		if(config.getString("guilds." + level) != null){
			// Index 1 requires the entry to contain the ';' and a second part.
			return Integer.parseInt(config.getString("guilds." + level).split(";")[1]);
		}else
			return 0;
	}
	
	public static int getChooseRaceLevel(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getInt("choose-race-level");
	}
	
	public static boolean isPvPDisabled(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("disable-pvp");
	}
	
	public static boolean dropInventory(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("drop-inventory");
	}
	
	public static boolean needExpPermission(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("need-experience-permission");
	}
	
	public static boolean expEffect(){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		return config.getBoolean("enable-exp-effect");
	}
}
