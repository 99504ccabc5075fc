/*
 * Reads the plugin's settings from config.yml and per-mob and per-block reward values from
 * values.yml, and hooks into a Vault economy when one is available. Both constructors load
 * config.yml into the config field, which most getters read. Only the no-arg constructor fills map
 * with the default entries that update() passes on. Only the Plugin constructor stores plugin and
 * may resolve the economy field, and getCurrencyName() needs both to fall back to Vault.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGTag;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * myRPGConfiguration
 *
 * Loading the configuration file and return parameters
 */
public class myRPGConfiguration implements myRPGFinals {
    /**
     * File, Economy and Plugin
     */
    private FileConfiguration config;
    private Economy economy;
    private Plugin plugin = null;
    /**
     * Filled only by declare(), so it stays empty for an instance built with the Plugin
     * constructor.
     */
    private myRPGTag map =  new myRPGTag();

    /**
     * Constructor if we have no Economy
     */
    public myRPGConfiguration() {
        this.config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
        declare(); 	// --> inits the map of default parameters
    }

    /**
     * Uses whatever declare() put into map, so it relies on the no-arg constructor having run.
     */
    public void update() {
        myRPGUtils.updateFile(map,new File("plugins/myRPG/myConfig/config.yml"));
    }

    /**
     * Constructor if we have an Economy
     */
    public myRPGConfiguration(Plugin plugin) {
        this.config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/config.yml"));
        this.plugin = plugin;
        // Checked in this order, the economy lookup runs only when use-vault is true and the Vault
        // plugin is enabled; otherwise economy stays null.
        if(useVault() && (plugin.getServer().getPluginManager().isPluginEnabled("Vault")))
        {
            setupEconomy();
        }
    }
    /**
     * Hooks into the economy provided by Vault
     * @return
     */
    private boolean setupEconomy()
    {
        // Returns false when plugin is null or no Economy provider is registered, leaving economy
        // null.
        if(plugin != null)
        {
            RegisteredServiceProvider<Economy> economyProvider = plugin.getServer().getServicesManager().getRegistration(Economy.class);
            if (economyProvider != null) {
                economy = economyProvider.getProvider();
            }
        }
        return (economy != null);
    }
    /**
     * Returns true if money is used as currency
     * @return
     */
    public boolean useMoney()
    {
        // The match ignores case, so "Money" or "MONEY" also count; the default value "Emeralds"
        // gives false.
        if(!(config.getString("myEconomy.currency").equalsIgnoreCase("money")))
        {
            return false;
        }else{
            return true;
        }
    }
    /**
     * Returns the currency name
     * @return
     */
    public String getCurrencyName()
    {
        String currencyName = "";
        // The plugin's own economy takes priority over Vault, even when both are enabled.
        if(isEconEnabled())
        {
            if(useMoney())
            {
                currencyName = config.getString("myEconomy.currency-name");
            }
            else
            {
                currencyName = "Emeralds";
            }
        }
        else if(useVault() && economy != null)
        {
            // The plural name is preferred; the singular is used when the plural is null or empty,
            // e.g. plural "" and singular "Coin" gives "Coin".
            if((economy.currencyNamePlural() == null))
            {
                currencyName = economy.currencyNameSingular();
            }
            else if(economy.currencyNamePlural().equals(""))
            {
                currencyName = economy.currencyNameSingular();
            }
            else
            {
                currencyName = economy.currencyNamePlural();
            }
        }
        else
        {
            if(plugin != null)
            {
                plugin.getLogger().warning("Error in config.yml! myEconomy and Vault are disabled!");
            }
            currencyName = "";
        }
        return currencyName;
    }
    /**
     * Returns if economy is enable
     * @return
     */
    public boolean isEconEnabled()
    {
        return config.getBoolean("myEconomy.enable-economy");
    }
    /**
     * Returns true if this name is set as skip in config.yml
     * @param name
     * @return
     */
    public boolean checkLetOut(String name){
        // The match is exact and case-sensitive on the whole name.
        List<String> list = config.getStringList("skip");
        // Returns True if ONE Skip setup matches with the name
        return list.contains(name);
    }

    public String readConfigLevelGroup(int i){
        if(config == null)
        {
            return "";
        }
        // Builds the key from the level number, e.g. i = 5 reads "permlevel.5"; Bukkit returns
        // null when that key is absent.
        return config.getString("permlevel."+i);
    }
    public boolean isUseMinecraftLevel(){
        if(config == null)
        {
            return false;
        }
        return config.getBoolean("use-minecraft-level");
    }
    /**
     * Returns the start balance from config.yml
     * @return
     */
    public int getStartBalance()
    {
        if(config == null)
        {
            return 0;
        }
        return config.getInt("myEconomy.start-balance");
    }
    public int getMobExp(String name) {
        // values.yml is read from disk again on every call, so edits to it take effect without a
        // reload.
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
        ConfigurationSection sec = config.getConfigurationSection("mob-exp-spread");
        // Both the section and the named entry must exist; a missing mob gives 0 rather than an
        // error.
        if(sec != null && sec.isConfigurationSection(name)){
            return config.getInt("mob-exp-spread."+name+".exp");
        }else{
            return 0;
        }
    }
    public int getMobMoney(String name)
    {
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
        // Checks the full path in one step, so a missing "mob-exp-spread" section also gives 0.
        if(config != null && config.isConfigurationSection("mob-exp-spread."+name)){
            return config.getInt("mob-exp-spread."+name+".money");
        }else{
            return 0;
        }
    }
    public int getBlockExp(String name){
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
        // Block rewards sit under "block-exp-spread", separate from the mob entries.
        if(config != null && config.isConfigurationSection("block-exp-spread."+name)){
            return config.getInt("block-exp-spread."+name+".exp");
        }else{
            return 0;
        }
    }
    public int getBlockMoney(String name){
        YamlConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/values.yml"));
        if(config != null && config.isConfigurationSection("block-exp-spread."+name)){
            return config.getInt("block-exp-spread."+name+".money");
        }else{
            return 0;
        }
    }
    public boolean useVault(){
        return config.getBoolean("use-vault");
    }
    public int getChooseClassLevel(){
        return config.getInt("choose-class-level");
    }
    public void setUseVault(boolean useVault){
        // The in-memory value changes before the save, so a failed save still affects this
        // instance while config.yml stays unchanged.
        config.set("use-vault", useVault);
        try {
            config.save(new File("plugins/myRPG/myConfig/config.yml"));
        } catch (IOException e) {
            // The IOException is only printed, so callers are not told that the save failed.
            e.printStackTrace();
        }
    }
    /**
     * Returns the level Attributes
     */
    public int getDiamondLevel() {
        return config.getInt("item-levels.diamond");
    }
    public int getIronLevel() {
        return config.getInt("item-levels.iron");
    }
    public int getGoldLevel() {
        return config.getInt("item-levels.gold");
    }
    public int getLeatherLevel() {
        return config.getInt("item-levels.leather");
    }
    public int getStoneLevel() {
        return config.getInt("item-levels.stone");
    }
    public int getWoodLevel() {
        return config.getInt("item-levels.wood");
    }
    public List<String> getDisabledWorlds(){
        return config.getStringList("disabled-worlds");
    }

    /**
     * Returns true if a world is disabled
     *
     * @param world
     * @return
     */
    public boolean isDisabledWorld(World world) {
        if (getDisabledWorlds() != null) {
            // World names must match exactly, including case.
            for (String name : getDisabledWorlds()) {
                if (world.getName().equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public String getChatFormat(){
        return config.getString("chat-format");
    }

    /**
     * INITIALISATION OF THE DEFAULT CONFIG PARAMETERS
     */
    private void declare(){
        // Keys starting with "#" hold comment text rather than settings.
        map.put("#TRUE","USES THE LEVEL AND THE EXP BAR OF MINECRAFT");
        map.put("use-minecraft-level","true");
        map.put("#TRUE","USES THE VAULT PLUGIN");
        map.put("use-vault","true");
        map.put("#PLAYER LEVEL WHEN THE PLAYER CAN CHOOSE A CLASS","");
        map.put("choose-class-level","5");
        map.put("#YOU CAN USE {PLAYER} {CLASS} {LEVEL} {MESSAGE} AND COLORS &1 &9 &a &f","");
        map.put("chat-format","'&9[{CLASS}-&e{LEVEL}&9]{PLAYER}: {MESSAGE}'");
        map.put("#MATHEMATIC RULE FOR LEVEL --> EXP","");
        // The single quotes are part of the value, so the expression is kept as one string.
        map.put("level-exp-rule","'200 * (0.5 * level*level + level) + 100'");
        // An empty value marks a parent key; the entries after it that start with two spaces are
        // its children.
        map.put("myEconomy","");
        map.put("  #IF THIS IS AND VAULT IS FALSE THE PLUGIN CRASHES ## IF THIS AND VAULT IS TRUE MYECONOMY WILL BE USED","");
        map.put("  enable-economy","true");
        map.put("  #MONEY OR EMERALDS","");
        map.put("  currency","Emeralds");
        map.put("  currency-name","Dollar");
        map.put("  start-balance","100");
        map.put("#MINIMUM LEVEL FOR !!ALL!! diamond/gold/iron/stone/.. WEAPONS AND ARMOR CONTENTS (PICKAXE,SWORD,CHESTPLATE...)","");
        map.put("item-levels","");
        map.put("  diamond","0");
        map.put("  gold","0");
        map.put("  iron","0");
        map.put("  stone","0");
        map.put("  wood","0");
        map.put("  leather","1");
        map.put("#PLAYERS WITH THIS LEVEL WILL BE MOVED INTO THIS GROUP","");
        map.put("permlevel","");
        // The quoted level and its group are stored under a "#" key, so this permlevel entry is a
        // commented-out example.
        map.put("# \'5\'","Builder");
        map.put("#ALL PLAYERS WHO SHOULD NOT BE MOVED INTO ONE OF THESE GROUPS","");
        // The skip list starts with no entries, so checkLetOut() returns false until names are
        // added.
        map.put("skip","");
    }
}
