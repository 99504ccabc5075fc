/*
 * Reads plugin settings from config.yml, which is loaded once into a YamlConfiguration when an
 * instance is built, and answers typed questions about them: economy and currency, level gates for
 * items, classes, races and permission groups, guild costs, disabled worlds, chat format and
 * message language. When use-vault is set and the Vault plugin is enabled, the constructor also
 * looks up a registered Economy provider, which getCurrencyName falls back to when the built-in
 * economy is off. Mob and block rewards come from values.yml instead, and each of those four
 * lookups reads that file from disk again on every call. setUseVault is the only method that
 * writes, saving the changed key back to config.yml.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.RegisteredServiceProvider;

public class myRPGConfiguration implements myRPGFinals{

	/**
	 * Parsed config.yml, read by every getter except the values.yml lookups, so edits made on disk
	 * are only seen by a new instance.
	 */
	private YamlConfiguration config;
	/**
	 * Stays null unless the constructor found a Vault economy provider, and getCurrencyName checks
	 * for that before using it.
	 */
	private Economy economy;
	
	public myRPGConfiguration() {
		config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
		// useVault is read first, so the Vault plugin check runs only when the setting asks for
		// it; the boolean returned by setupEconomy is not used here.
		if(this.useVault() && Bukkit.getServer().getPluginManager().isPluginEnabled("Vault"))
			this.setupEconomy();
	}
	
	/**
	 * Returns whether a provider was found; economy is left as it was when none is registered.
	 */
	private boolean setupEconomy()
    {
        RegisteredServiceProvider<Economy> economyProvider = Bukkit.getServer().getServicesManager().getRegistration(Economy.class);
        if (economyProvider != null) {
            economy = economyProvider.getProvider();
        }

        return (economy != null);
    }
	
	public boolean useMoney() {
		// Lowercased substring match, so values such as Money or myMoney both count, while any
		// other value, such as emeralds, gives false.
		return config.getString("myEconomy.currency").toLowerCase().contains("money");
	}

	/**
	 * With the built-in economy on, the name is the configured currency-name for money or the
	 * fixed word Emeralds otherwise; with it off, the name is Vault's plural name, or its singular
	 * one when the plural is null or empty.
	 */
	public String getCurrencyName() {
		String name = "";
		if(this.isEconEnabled()){
			if(this.useMoney())
				name = config.getString("myEconomy.currency-name");
			else
				name = "Emeralds";
		} else{
			if(this.useVault() && this.economy != null){
				if(this.economy.currencyNamePlural() == null || this.economy.currencyNamePlural().equals("")){
					name = this.economy.currencyNameSingular(); 
				}else {
					name = this.economy.currencyNamePlural();
				}
			} else{
				// Neither economy is usable, so an empty name is returned and the warning is
				// logged again on each call.
				name = "";
				Bukkit.getPluginManager().getPlugin("myRPG").getLogger().warning("Error in config.yml! myEconomy and Vault are disabled!");
			}
		}
		return name;
	}

	public boolean isEconEnabled() {
		return config.getBoolean("myEconomy.enable");
	}
	
	/**
	 * True when name appears in the skip list; a missing list reads as empty, so nothing is
	 * skipped.
	 */
	public boolean checkLetOut(String name){
		List<String> list = config.getStringList("skip");
		return list.contains(name);
	}
	
	/**
	 * Reads the permission group for a level, e.g. i = 5 reads permlevel.5, and returns an empty
	 * string while permission levels are disabled.
	 */
	public String readConfigLevelGroup(int i){
		if(config == null || !this.isPermLevelEnabled())
			return "";
		return config.getString("permlevel."+i);
	}
	
	public boolean isUseMinecraftLevel(){
		if(config == null)
			return false;
		return config.getBoolean("use-minecraft-level");
	}
	
	public int getStartBalance(){
		if(config == null)
			return 0;
		return config.getInt("myEconomy.start-balance");
	}
	
	public int getMobExp(String name){
		// values.yml is reloaded from disk here and in the three lookups below, so its edits take
		// effect without a new instance, at the cost of one file read per call.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		ConfigurationSection sec = config.getConfigurationSection("mob-exp-spread");
		// Only a name that is a section under mob-exp-spread counts, e.g. zombie with exp 5 gives
		// 5; a missing key or a plain value gives 0.
		if(sec != null && sec.isConfigurationSection(name))
			return config.getInt("mob-exp-spread."+name+".exp");
		else
			return 0;
	}
	
	public int getMobMoney(String name){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		if(config == null)
			return 0;
		else if(!config.isConfigurationSection("mob-exp-spread."+name))
			return 0;
		return config.getInt("mob-exp-spread."+name+".money");
	}
	
	public int getBlockExp(String name){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		if(config == null)
			return 0;
		else if(!config.isConfigurationSection("block-exp-spread."+name))
			return 0;
		return config.getInt("block-exp-spread."+name+".exp");
	}
	
	public int getBlockMoney(String name){
		YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
		if(config == null)
			return 0;
		else if(!config.isConfigurationSection("block-exp-spread."+name))
			return 0;
		return config.getInt("block-exp-spread."+name+".money");
	}
	
	public boolean useVault(){
		return config.getBoolean("use-vault");
	}
	
	public int getChooseClassLevel(){
		return config.getInt("choose-class-level");
	}
	
	/**
	 * Changes use-vault in memory and saves the whole config to config.yml; a failed save only
	 * prints the trace, and the in-memory value stays changed.
	 */
	public void setUseVault(boolean useVault){
		config.set("use-vault", useVault);
		try {
			config.save(new File("plugins/myRPG/myConfig/config.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Minimum level for diamond items, or 0 while item levels are disabled; the five getters below
	 * follow the same rule for their material.
	 */
	public int getDiamondLevel() {
		if(!this.isItemLevelEnabled()) return 0;
		return config.getInt("item-levels.diamond");
	}

	public int getIronLevel() {
		if(!this.isItemLevelEnabled()) return 0;
		return config.getInt("item-levels.iron");
	}

	public int getGoldLevel() {
		if(!this.isItemLevelEnabled()) return 0;
		return config.getInt("item-levels.gold");
	}

	public int getLeatherLevel() {
		if(!this.isItemLevelEnabled()) return 0;
		return config.getInt("item-levels.leather");
	}

	public int getStoneLevel() {
		if(!this.isItemLevelEnabled()) return 0;
		return config.getInt("item-levels.stone");
	}

	public int getWoodLevel() {
		if(!this.isItemLevelEnabled()) return 0;
		return config.getInt("item-levels.wood");
	}

	public List<String> getDisabledWorlds() {
		return this.config.getStringList("disabled-worlds");
		
	}

	/**
	 * Case-sensitive name match against disabled-worlds, with the list fetched again on each call.
	 */
	public boolean isDisabledWorld(World world) {
		if(this.getDisabledWorlds() != null)
			for(String name : this.getDisabledWorlds())
				if(world.getName().equals(name))
					return true;
		return false;
	}

	public String getChatFormat() {
		return this.config.getString("chat-format");
	}

	public boolean isPermLevelEnabled() {
		return this.config.getBoolean("permlevel.enable");
	}

	public boolean isItemLevelEnabled() {
		return this.config.getBoolean("item-levels.enable");
	}

	public int getMinLevelToJoin() {
		return this.config.getInt("guilds.min-level-join");
	}

	public int getMinLevelCreate() {
		return this.config.getInt("guilds.min-level-create");
	}

	public int getCreatingPrice() {
		return this.config.getInt("guilds.creating-price");
	}

	public int getGuardCosts() {
		return this.config.getInt("guilds.guard-price");
	}

	/**
	 * Interval in minutes between guild interest runs; myRPGGuildManager schedules its task only
	 * when this is above 0.
	 */
	public long getGuildInterest() {
		return this.config.getLong("guilds.interest-period");
	}

	/**
	 * Each guilds.<level> entry is a string of the form money;maxMembers, e.g. 500;10 gives 500
	 * here and 10 from getMaxMembersForLevel.
	 */
	public int getMoneyForLevel(int level) {
		String line = this.config.getString("guilds."+level);
		String[] parts = line.split(";");
		return Integer.parseInt(parts[0]);
	}
	
	public int getMaxMembersForLevel(int level){
		String line = this.config.getString("guilds."+level);
		String[] parts = line.split(";");
		return Integer.parseInt(parts[1]);
	}

	public int getChooseRaceLevel() {
		return this.config.getInt("choose-race-level");
	}

	public boolean isPvPDisabled() {
		return this.config.getBoolean("disable-pvp");
	}

	/**
	 * Builds the messages file path from language with spaces removed. Only en and de are
	 * accepted, and anything else, including a missing key, falls back to en; e.g. " de" gives
	 * de_messages.yml.
	 */
	public String getMessageFilePath() {
		String language = this.config.getString("language");
		if(language == null)
			language = "en";
		language = language.replaceAll(" ", "");
		List<String> lang = new ArrayList<String>();
		lang.add("en");
		lang.add("de");
		if(!lang.contains(language))
			language = "en";
		return "plugins/myRPG/myConfig/myMessages/"+language+"_messages.yml";
	} 
}
