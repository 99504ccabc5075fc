/*
 * Keeps one player's RPG state in memory and mirrors it to the player's section of
 * plugins/myRPG/data/players.yml: experience (from which the level is derived), money, quest lists
 * with per-quest kill counts, race and class. The constructor picks up an optional Vault economy
 * and loads the stored section. It then calls addExp(0) to run the level-side effects and starts a
 * repeating task that reapplies max health and race potion effects. addExp and writeNewPlayer save
 * through setPlayerData, while quest changes and the internal money counter stay in memory until
 * the next save. Money goes to one of three backends chosen by configuration: an internal counter,
 * emeralds in the inventory, or Vault. cancelTasks stops the repeating task when the player object
 * is discarded.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGGroupChanger;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPGBook.myRPGQuestBook;
import com.quarevan.caliog.myRPGCommands.myRPGPermissions;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.potion.PotionEffectType;

public class myRPGPlayer implements myRPGFinals {
	private final Player player;
	private final myRPG plugin;
	private int experience;
	private int level;
	private int money;
	private final List<String> actualQuests = new ArrayList<String>();
	private final List<String> completedQuests = new ArrayList<String>();
	private boolean isLoaded;
	/**
	 * -1 means no NPC is selected; setSelectedNpcId resets it to -1 after one minute.
	 */
	private int selectedNpcId = -1;
	private myRPGClass Class;
	private Economy economy;
	private long selectTime;
	/**
	 * Kill counts per active quest, keyed by the lower-cased quest name so lookups ignore the case
	 * of the stored name.
	 */
	private final HashMap<String, HashMap<EntityType,Integer>> killedMap = new HashMap<String, HashMap<EntityType,Integer>>();
	private boolean userView = false;
	private myRPGRace race;
	/**
	 * Scheduler task ids, -1 while no task is pending.
	 */
	private int lastTaskId = -1;
	private int syncTaskId = -1;
	private int minecraftLevel;
	private float minecraftExp;
	private boolean guildChat = false;
	private long lastMessageTime;
	
	
	public myRPGPlayer(final Player player,final myRPG plugin) {
		this.player = player;
		this.plugin = plugin;
		if(myRPGConfiguration.useVault() && Bukkit.getServer().getPluginManager().isPluginEnabled("Vault")) {
			setupEconomy();
		} 
		readPlayerData();
		// The level is cached before addExp(0), so addExp sees no level change and sends no
		// level-up message; the call still saves and updates the vanilla XP bar.
		level = getLevel();
		addExp(0);
		sync();
	}

	/**
	 * Runs every 200 ticks from the first tick, while each effect lasts 1200 ticks, so effects
	 * never run out between runs. In a disabled world nothing is applied, and without a loaded
	 * race only max health is set.
	 */
	private void sync() {
		final long repeat = 200;
		final int dur = 1200;
		syncTaskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
			
			@Override
			public void run() {
				if(myRPGConfiguration.isDisabledWorld(player.getWorld())){
					return;
				}
				
				player.setMaxHealth(getMaxHealth());
				if(race == null || !race.isLoaded() ) {
					return;
				}
				
				if(race.getStartSpeed() > 0) {
					// The old effect is removed first so the new one with the full duration takes
					// its place.
					player.removePotionEffect(PotionEffectType.SPEED);
					player.addPotionEffect(PotionEffectType.SPEED.createEffect(dur, race.getStartSpeed()));
				}
					
				if(race.getStartJumpHeight() > 0){
					player.removePotionEffect(PotionEffectType.JUMP);
					player.addPotionEffect(PotionEffectType.JUMP.createEffect(dur,race.getStartJumpHeight()));
				}
					
				if(race.getSartDiggingSpeed() > 0){
					player.removePotionEffect(PotionEffectType.FAST_DIGGING);
					player.addPotionEffect(PotionEffectType.FAST_DIGGING.createEffect(dur,race.getSartDiggingSpeed()));
				}
					
				if(race.hasNightVision()){
					player.removePotionEffect(PotionEffectType.NIGHT_VISION);
					player.addPotionEffect(PotionEffectType.NIGHT_VISION.createEffect(dur, 3));
				}
					
				if(race.canBreathInWater()){
					player.removePotionEffect(PotionEffectType.WATER_BREATHING);
					player.addPotionEffect(PotionEffectType.WATER_BREATHING.createEffect(dur, 3));
				}
		}},0,repeat);
	}
	
	/**
	 * Stops only the repeating sync task; a pending NPC-selection reset from setSelectedNpcId
	 * still runs.
	 */
	public void cancelTasks() {
		Bukkit.getScheduler().cancelTask(syncTaskId);
	}
	
	/**
	 * Leaves economy null when no Economy provider is registered.
	 */
	private boolean setupEconomy() {
		if(player != null) {
			RegisteredServiceProvider<Economy> economyProvider = player.getServer().getServicesManager().getRegistration(Economy.class);
			if(economyProvider != null) {
				this.economy = economyProvider.getProvider();
			}
		}
		if(economy != null) return true; else return false;
		
	}
	
	
	public void writeNewPlayer() {
		money = myRPGConfiguration.getStartBalance();
		// getExpForLevel(0) is 100, the lowest experience that maps to level 0.
		experience = getExpForLevel(0);
		actualQuests.clear();
		completedQuests.clear();
		killedMap.clear();
		race = null;
		level = 0;
		Class = new myRPGClass("",this);
		// Must be set before setPlayerData, which writes nothing for an unloaded player.
		isLoaded = true;
		setPlayerData();
	}
	
	public void setPlayerData(){
		if(!isLoaded) return;
		// The whole file is reloaded, this player's section is updated, and the whole file is
		// written back, so other players' sections written since are kept.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/players.yml"));
		ConfigurationSection section;
		if(config.isConfigurationSection(player.getName())) {
			section = config.getConfigurationSection(player.getName());
			
		}else {
			section = config.createSection(player.getName());
		}
		section.set("exp", experience);
		section.set("money", money);
		// Overwriting quests with a plain value drops the previous subtree, so counts of finished
		// quests are not kept; the nested sets below rebuild quests as a section.
		section.set("quests", "none");
		if(actualQuests != null && killedMap != null) {
			for(final String questName : actualQuests) {
				if(killedMap.containsKey(questName.toLowerCase())){
					for(final EntityType type : killedMap.get(questName.toLowerCase()).keySet()) {
						// Counts are stored as quests.<quest>.<ENTITY_TYPE>, beside the
						// actual-quests and completed-quests lists. The map is keyed by the
						// lower-cased name.
						section.set("quests."+questName+"."+type.name(), killedMap.get(questName.toLowerCase()).get(type));
					}
				}
			}
		}
		// The string none marks "no race"; readPlayerData treats it the same way.
		section.set("race", "none");
		if(race != null) {
			section.set("race", race.getName());
		}
		// Same reset as for quests: class stays an empty string when no class exists, otherwise
		// the nested keys replace it.
		section.set("class", "");
		if(Class != null){
			section.set("class.name", Class.getName());
			section.set("class.attack-skill", Class.getAttack_skill());
			section.set("class.defense-skill", Class.getDefense_skill());
			section.set("class.intelligence-skill", Class.getIntelligence_skill());
			section.set("class.vitality-skill", Class.getVitality_skill());
			section.set("class.critical-attack", Class.getCritical_attack());
			section.set("class.dodge-defense", Class.getDodge_defense());
			section.set("class.skillable-points", Class.getSkillablePoints());
		}
		section.set("quests.actual-quests", getActualQuests());
		section.set("quests.completed-quests", getCompletedQuests());
		try {
			config.save(new File("plugins/myRPG/data/players.yml"));
		} catch (final IOException e) {
			// A failed save is only printed; the in-memory state is unchanged.
			e.printStackTrace();
		}
		
	}

	/**
	 * When the player has no stored section, isLoaded becomes false and the fields keep their
	 * current values until writeNewPlayer runs.
	 */
	public void readPlayerData(){
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/players.yml"));
		if (player.getName() != null && !player.getName().equals("") && config.isConfigurationSection(player.getName())) {
			ConfigurationSection section = config.getConfigurationSection(player.getName());

			setActualQuests(section.getStringList("quests.actual-quests"));
			setCompletedQuests(section.getStringList("quests.completed-quests"));
			money = section.getInt("money");
			experience = section.getInt("exp");
			// The quests section holds both the two lists and the per-quest count sections;
			// readKilledMap keeps only the sections.
			readKilledMap(section.getConfigurationSection("quests"));
			if(section.getString("race") != null && !section.getString("race").equals("none")) {
				race = new myRPGRace(section.getString("race"));
			}
			// The stored skill values are applied after the class object is built.
			Class = new myRPGClass(section.getString("class.name"),this);
			Class.setAttack_skill(section.getInt("class.attack-skill"));
			Class.setDefense_skill(section.getInt("class.defense-skill"));			
			Class.setIntelligence_skill(section.getInt("class.intelligence-skill"));			
			Class.setVitality_skill(section.getInt("class.vitality-skill"));			
			Class.setCritical_attack(section.getInt("class.critical-attack"));			
			Class.setDodge_defense(section.getInt("class.dodge-defense"));			
			Class.setSkillablePoints(section.getInt("class.skillable-points"));			
			
			setLoaded(true);
		}else {
			setLoaded(false);
		}
		
		
	}

	/**
	 * Adds a share of the current level's span without updating level, skill points or the file.
	 * Example: at level 0 the span is 300, so percent 0.1 adds 30 and returns 30; percent -0.1
	 * removes 30 and still returns 30.
	 */
	public int percentExp(final float percent) {
		experience = (int) (this.experience + (getExpDifference() * percent));
		return (int) Math.abs(getExpDifference() * percent);
	}

	/**
	 * adds up experience to the experience the player already has
	 * 
	 * @param addExp
	 *            the experience to add
	 */
	public void addExp(int addExp) {	
		// Guild bonus: 10% per nearby guild member
		if(plugin.getGuildManager() != null && plugin.getGuildManager().getGuild(player) != null) {
			final int nearMembers = nearGuildMembers();
			if(nearMembers <= 5) {
				// Example: 3 nearby members and 100 exp give 100 + 300/10 = 130.
				addExp = (int) (addExp + addExp  * nearMembers / 10f);
			}else {
				//Maximum 50% Bonus
				addExp = (int) (addExp + (addExp  * 0.5f));
				
			}
		}
		
		final int oldLevel = level;
		// Checked before experience is added, because earnsSkillPoint compares the old position in
		// the level with the new one.
		if(earnsSkillPoint(addExp)) {
			addSkillablePoint();
		}
		
		
		this.experience += addExp;
		level = getLevel();
		setPlayerData();
		// On level-up, the permission-group scan keeps the highest group configured at any level
		// from 0 to the new level. A group changer is built only if one is found, and the message
		// is sent only if it reports moved and that group belongs to exactly the new level.
		// Players matched by checkLetOut are skipped.
		if(oldLevel < getLevel()) {
			myRPGSender.levelUp(player, getLevel());
			if(myRPGConfiguration.isPermLevelEnabled()) {
				String groupName = null;
				
				if(!myRPGConfiguration.checkLetOut(player.getName())){
					int groupLevel = 0;
					for(int i = 0;i<=level;i++){
						if(myRPGConfiguration.readConfigLevelGroup(i) != null) {
							
							groupName = myRPGConfiguration.readConfigLevelGroup(i);
							groupLevel = i;
						}
					}
					if(groupName != null && new myRPGGroupChanger(player,groupName).moved==true && groupLevel==level){
						myRPGSender.movedToGroup(player,groupName);
					}
				}
			}
			// The class list is shown only when the new level equals the configured level exactly,
			// so a gain that jumps past it shows nothing.
			if(myRPGConfiguration.getChooseClassLevel() == getLevel()){
				myRPGSender.goToPriest(player);
				myRPGSender.possibleClasses(player);
				final FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
				for(final String name : config.getKeys(false)) {
					player.sendMessage(ChatColor.GREEN+ " - "+name);
				}
				
				
				
			}
		}
		if(myRPGConfiguration.isUseMinecraftLevel()) {
			player.setLevel(getLevel());
			// Span minus remaining experience equals the experience already gained inside the
			// level. Example: 950 exp at level 2 gives 700 - 650 = 50, so the bar shows 50/700 ≈
			// 0.07.
			final double expAfterLevel = getExpDifference() - getNeededExperience();
			final double percent = expAfterLevel / getExpDifference();
			player.setLevel(getLevel());
			player.setExp((float) percent);
		}
	}
	
	public myRPGClass getRPGClass() {
		return Class;
	}

	public Player getPlayer() {
		return player;
	}

	public int getLevel() {
		return getLevel(experience);
	}
	
	public int getExpForLevel(final int level) {
		// The formula equals 100·(level+1)²: level 0 needs 100, level 1 400, level 2 900, level 3
		// 1600.
		return (int) ((200*( 0.5 * level*level+level))+100);
	}
	
	/**
	 * Returns one below the first level whose threshold exceeds the experience. Example: 950
	 * passes 100, 400 and 900 but not 1600, giving level 2. Below 100 the result is 0, and from
	 * 1,020,100 upward it is capped at 100.
	 */
	private int getLevel(final int experience) {
		for(int i = 0;i<=100;i++) {
			if(getExpForLevel(i) > experience) {
				if(i-1 < 0) return 0;
				return i-1;
			}
		}
		return 100;
	}

	public int getExp() {
		return experience;
	}

	/**
	 * Uses the cached level field, not one recomputed from experience; the span is
	 * 100·(2·level+3), e.g. 700 at level 2.
	 */
	public int getExpDifference() {
		final int thisLevelExp = getExpForLevel(level);
		final int nextLevelExp = getExpForLevel(level+1);
		return nextLevelExp-thisLevelExp;
	}

	public int getNeededExperience() {
		final int currentExp = experience;
		final int nextLevel = this.level + 1;
		return getExpForLevel(nextLevel) - currentExp;
	}

	public float getExpQuotient() {
		return (float) (experience-this.getExpForLevel(level))/getExpDifference();
	}

	
	/**
	 * The radius is the guild level plus 10 blocks, e.g. 15 for a level-5 guild; only online
	 * members in the same world count.
	 */
	private int nearGuildMembers() {
		if(plugin.getGuildManager().getGuild(player) == null) return 0;
		int counter = 0;
		for(final String playerName : plugin.getGuildManager().getGuild(player).getMembers()) {
			if(Bukkit.getServer().getPlayer(playerName) != null) {
				if(isNearTo(Bukkit.getServer().getPlayer(playerName).getLocation(), plugin.getGuildManager().getGuild(player).getLevel() + 10)) {
					counter++;
				}
			}
		}
		return counter;
	}
	
	private boolean isNearTo(final Location location,final double distance) {
		if(player.getLocation().getWorld().equals(location.getWorld())) {
			if(player.getLocation().distance(location) <= distance) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Adds a quest to the porgress
	 * 
	 * @param quest
	 *            the quest to add
	 * @return true, if everything worked out, else false
	 */
	public boolean addQuest(final myRPGQuest quest, final myRPG plugin) {
		// Quest books are handed out here; the quest list is not saved until the next
		// setPlayerData.
		if (quest.getMinLevel() <= level && !isCompletedQuest(quest)) {
			actualQuests.add(quest.getQuestName());
			player.getInventory().addItem(new myRPGQuestBook(this, quest, plugin).getStack());
			return true;
		}
		return false;
	}

	public void addCompletedQuest(final myRPGQuest quest) {
		completedQuests.add(quest.getQuestName());

	}

	/**
	 * Finishes the quest
	 * 
	 * @param quest
	 *            the quest to finish
	 * @return true, if the quest was an actual quest, else false
	 */
	public boolean finishQuest(final myRPGQuest quest) {
		// Moves the quest from the active list to the completed list and discards its kill counts.
		if (!isActualQuest(quest)) { return false; }
		actualQuests.remove(quest.getQuestName());
		addCompletedQuest(quest);
		removeQuestKill(quest);
		return true;
	}

	/**
	 * gets all actual quests
	 * 
	 * @return the actual quests
	 */
	public List<String> getActualQuests() {
		// Returns the live list, so changes by callers alter this player's state.
		return actualQuests;
	}

	public void setActualQuests(final List<String> quests) {
		// Copies into the existing final list, so references already handed out stay valid.
		actualQuests.clear();
		actualQuests.addAll(quests);
	}

	/**
	 * gets all completed quests
	 * 
	 * @return the completed quests
	 */
	public List<String> getCompletedQuests() {
		return completedQuests;
	}

	public void setCompletedQuests(final List<String> completedQuests) {
		this.completedQuests.clear();
		this.completedQuests.addAll(completedQuests);
	}

	/**
	 * 
	 * @param quest
	 * @return true, if the quest is in the actual-quests list, else false
	 */
	public boolean isActualQuest(final myRPGQuest quest) {
		if(actualQuests.isEmpty()) return false;
		for (final String q : actualQuests) {
			if (q.equalsIgnoreCase(quest.getQuestName())) {
				return true;
			}
		}
		return false;
	}

	public boolean isCompletedQuest(final myRPGQuest quest) {
		if(completedQuests.isEmpty()) return false;
		for (final String q : completedQuests) {
			// Matching here is case-sensitive, whereas isActualQuest ignores case.
			if (quest.getQuestName().equals(q)) {
				return true;
			}
		}
		return false;
	}

	private void readKilledMap(final ConfigurationSection sec) {
		for(final String questName : sec.getKeys(false)) {
			if(sec.isConfigurationSection(questName)) {
				final HashMap<EntityType,Integer> map = new HashMap<EntityType,Integer>();
				for(final String typeName : sec.getConfigurationSection(questName).getKeys(false)) {
					// A type name that is not an EntityType constant makes valueOf throw
					// IllegalArgumentException.
					map.put(EntityType.valueOf(typeName), sec.getConfigurationSection(questName).getInt(typeName));
				}
				killedMap.put(questName.toLowerCase(), map);
			}
		}
	}

	private void addSkillablePoint() {
		if(Class == null) return;
		Class.addSkillablePoint();
	}
	
	/**
	 * Checkpoints lie at 1/5 to 4/5 of the current level's span. Example: at level 2 (span 700)
	 * they are 140, 280, 420 and 560; going from 50 to 150 crosses 140. Crossing several
	 * checkpoints still yields one point, and reaching the next level is not a checkpoint.
	 */
	private boolean earnsSkillPoint(final int addExp) {
		final int diff = getExpDifference();
		final int pExp = experience-getExpForLevel(level);
		
		final int pNextExp = pExp+addExp;
		// a skill point is granted at each fifth of the level's experience span
		for(int i = 1;i<=4;i++) {
			final int step=  (i*diff)/5;
			if(pExp< step && pNextExp >= step) {
				return true;
			}
		}
		return false;
	}
	
	public int getMoney() {
		// Precedence: the internal economy (counter or emeralds) first, then Vault, else 0. Vault
		// balances are truncated to int.
		if(myRPGConfiguration.isEconEnabled()){
			if(myRPGConfiguration.useMoney()) {
				return money; 
			}
			return getEmeraldAmount();
		}
		if(myRPGConfiguration.useVault()) {
			return (int) economy.getBalance(player.getName());
		}
		return 0;
	}
	
	public boolean hasMoney(final int money){
		if(myRPGConfiguration.isEconEnabled()) {
			if(myRPGConfiguration.useMoney()){
				if(this.money >= money){
					return true;
				}
			}else {
				if(hasEmeraldAmount(money)) {
					return true;
				}
			}
		}else if (myRPGConfiguration.useVault()){
			return economy.has(player.getName(), money);
		}
		
		return false;
	}
	
	public void addMoney(final int money){
		
		if(myRPGConfiguration.isEconEnabled()) {
			if(myRPGConfiguration.useMoney()){
				this.money += money;
			}else {
				// Negative amounts withdraw; when too few emeralds are held, takeEmeralds changes
				// nothing.
				if(money < 0) {
					takeEmeralds(-money);
				}else {
					giveEmeralds(money);
				}
			}
		}else if (myRPGConfiguration.useVault()){
			// The internal counter above has no lower bound, while Vault gets a withdrawal for
			// negative amounts.
			if(money >= 0) {
				economy.depositPlayer(player.getName(), money);
			}else {
				economy.withdrawPlayer(player.getName(), -money);
			}
			
		}
	}
	
	private void giveEmeralds(final int amount) {
		// One block counts as 9 emeralds; e.g. 23 becomes 2 blocks and 5 emeralds.
		final int giveBackBlock = amount /9;
		if(giveBackBlock >= 1) {
			giveMaterial(Material.EMERALD_BLOCK, giveBackBlock);
		}
		final int giveBackSingle = (amount-(giveBackBlock*9));
		giveMaterial(Material.EMERALD, giveBackSingle);
	}
	
	public void giveItem(final ItemStack stack){
		// Needs at least one empty slot; otherwise the whole stack is dropped at the player's
		// location.
		if(player.getInventory().firstEmpty() != -1)
			{
			player.getInventory().addItem(stack);
			myRPGUtils.syncPlayerInv(player);
		}
		else
			{
			player.getWorld().dropItem(player.getLocation(), stack);
			}
	}
	
	public void giveItem(final myRPGItem item)
	{
		if(item != null && item.getStack() != null)
			{
			giveItem(item.getStack());
			}
	}
	
	public void giveMaterial(final Material mat, final int amount)
	{
		if(amount != 0)
			{
			// What does not fit into a full inventory is dropped at the player's feet.
			for(final ItemStack left : player.getInventory().addItem(new ItemStack(mat,amount)).values())
				player.getWorld().dropItem(player.getLocation(), left);
			}
	}
	
	public boolean hasMaterialAmount(Material mat, int amount)
		{
		
		return player.getInventory().contains(mat, amount);
		
		}
	/**
	 * Removes every stack of the material and gives back the difference. Example: holding 20 and
	 * taking 5 removes all 20 and gives 15. Returns false without change when too few are held.
	 */
	public boolean takeMaterial(final Material mat, final int amount)
		{
		final int allAmount = getMaterialAmount(mat);
		final int giveBackAmount = allAmount-amount;
		if(giveBackAmount < 0) return false;
		player.getInventory().remove(mat);
		giveMaterial(mat,giveBackAmount);
		myRPGUtils.syncPlayerInv(player);
		return true;
		}	
	
	public int getMaterialAmount(final Material mat)
	{
		// counts up until the inventory no longer holds that many
		int i=0;
		while(hasMaterialAmount(mat,i))
			{
			i++;
			}
		// The loop stops at the first count not held. Example: with 3 items, counts 0 to 3 pass
		// and 4 fails, leaving i at 4 and returning 3.
		if(i != 0)
			{
			i--;
			}
		return i;
	}
	
	/**
	 * All emeralds and blocks are removed and the change is paid back in blocks first. Example: 2
	 * blocks (18), taking 5 returns 1 block and 4 emeralds.
	 */
	private boolean takeEmeralds(final int amount) {
		final int allAmount = getEmeraldAmount();
		final int giveBackAmount = allAmount-amount;
		if(giveBackAmount < 0) return false;
		this.player.getInventory().remove(Material.EMERALD);
		this.player.getInventory().remove(Material.EMERALD_BLOCK);
		giveEmeralds(giveBackAmount);
		return true;
	}
	
	private boolean hasEmeraldAmount(final int amount) {
		final int hasAmount = getEmeraldAmount();
		if(hasAmount >= amount)
		{
			return true;
		}
		return false;
	}
	private int getEmeraldAmount() {
		return getMaterialAmount(Material.EMERALD) + getMaterialAmount(Material.EMERALD_BLOCK)*9;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}
	
	public void setLoaded(final boolean isLoaded) {
		this.isLoaded = isLoaded;
	}
	
	public int getSelectedNpcId() {
		return selectedNpcId;
	}
	
	public void setSelectedNpcId(final int id) {
		this.selectedNpcId = id;
		
		// Each new selection restarts the one-minute (20·60 ticks) expiry instead of letting an
		// older timer clear it early.
		if(lastTaskId != -1 && Bukkit.getScheduler().isQueued(lastTaskId)) {
			Bukkit.getScheduler().cancelTask(this.lastTaskId);
		}
		lastTaskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
			
			@Override
			public void run() {
				selectedNpcId = -1;
				lastTaskId =-1;
				
			}
		}, 20*60);
	}
	
	public void addAttackSkillPoint() {
		if(Class != null) {
			Class.setAttack_skill(Class.getAttack_skill()+1);
		}
	}
	
	public void addDefenseSkillPoint() {
		if(Class != null) {
			Class.setDefense_skill(Class.getDefense_skill()+1);
		}
	}
	
	public long getSelectTime() {
		return selectTime;
	}
	
	public void setSelectTime(final long selectTime) {
		this.selectTime = selectTime;
	}
	
	/**
	 * Returns the live map, or null when the quest has no counts.
	 */
	public HashMap<EntityType,Integer> getQuestKill(final String questName) {
		if(killedMap.containsKey(questName.toLowerCase())) {
			return killedMap.get(questName.toLowerCase());
		}
		return null;
	}
	
	/**
	 * Each kill reloads every active quest and counts the kill for each one whose kill list
	 * contains the type.
	 */
	public void killedMob(final EntityType killedEntityType) {
		if(actualQuests == null) return;
		for(String questName : actualQuests) {
			// The quest is loaded by its name as written, then the name is lower-cased for the
			// killedMap keys.
			final myRPGQuest quest = new myRPGQuest(questName);
			questName = questName.toLowerCase();
			if(quest == null || quest.isLoaded() == false || quest.getKill() == null) continue;
			for(final EntityType type : quest.getKill()) {
				if(type.equals(killedEntityType)) {
					HashMap<EntityType,Integer> map = new HashMap<EntityType,Integer>();
					int count = 0;
					if(killedMap.containsKey(questName)) {
						map = killedMap.get(questName);
						if(map.containsKey(type)) {
							count = map.get(type);
						}
					}
					count++;
					map.put(type, count);
					killedMap.put(questName, map);
					updateKillCounter(quest);
				}
			}
		}
		
		
		
		
	}
	/**
	 * Rebuilds the quest's counts, keeping only types still in its kill list. It expects an entry
	 * for the quest to exist, as killedMob has just stored one.
	 */
	public void updateKillCounter(final myRPGQuest quest) {
		final HashMap<EntityType,Integer> newMap = new HashMap<EntityType,Integer>();
		for(final EntityType type : killedMap.get(quest.getQuestName().toLowerCase()).keySet()) {
			if(quest.getKill().contains(type)) {
				newMap.put(type, killedMap.get(quest.getQuestName().toLowerCase()).get(type));
			}
		}
		
		killedMap.put(quest.getQuestName().toLowerCase(), newMap);
	}
	
	public void removeQuestKill(final myRPGQuest quest) {
		if(killedMap == null) return;
		if(killedMap.containsKey(quest.getQuestName().toLowerCase())) {
			killedMap.remove(quest.getQuestName().toLowerCase());
		}
	}
	
	/**
	 * Saving first keeps in-memory changes, which readPlayerData would otherwise replace with the
	 * file's values.
	 */
	public void reload() {
		setPlayerData();
		readPlayerData();
	}
	
	/**
	 * Jumps to the first experience of the level, e.g. 1600 for level 3. addExp(0) then recomputes
	 * the level and runs level-up messages when it rose; adding 0 never crosses a skill
	 * checkpoint.
	 */
	public void setLevel(final int newLevel) {
		experience = getExpForLevel(newLevel);
		addExp(0);
	}
	
	
	
	public boolean isUserView() {
		return userView;
	}
	
	public void setUserView(final boolean userView) {
		this.userView = userView;
		selectedNpcId = -1;
	}
	

	
	/**
	 * Base is 20 or the race's start health, raised by vitality percent and rounded, never below
	 * 20. Example: 30 with vitality 10 gives 33, and 16 with vitality 0 gives 20.
	 */
	public double getMaxHealth() {
		double health = 20;
		if(race != null) {
			health = race.getStartHealth();
		}
		if(Class != null ) {
			health = Math.round(health + health * Class.getVitality_skill() / 100.0);
		}
		if(health < 20) {
			health = 20;
		}
		
		return health;
	}
	
	
	
	
	public boolean hasPermission(final String permission) {
		final List<String> permissions = new myRPGPermissions().getPermissions(player);
		
		// The literal no permission always passes, as do operators; otherwise the exact,
		// case-sensitive permission must be in the list.
		if(permission.equalsIgnoreCase("no permission")) return true;
		if(player.isOp()) return true;
		
		return permissions.contains(permission);
	}
	
	
	
	public myRPGGuild getGuild() {
		return plugin.getGuildManager().getGuild(player);
	}
	
	public myRPGRace getRace() {
		return race;
	}
	
	public void setRace(final myRPGRace race) {
		// Requires the class object to exist, as it does after readPlayerData or writeNewPlayer.
		this.race = race;
		Class.copyValues();
	}
	
	public void changeClass(final String className) {
		// Not saved here; the new class reaches the file on the next setPlayerData.
		this.Class = new myRPGClass(className, this);
	}
	
	public int getMinecraftLevel() {
		return minecraftLevel;
	}
	
	public void setMinecraftLevel(final int minecraftLevel) {
		this.minecraftLevel = minecraftLevel;
	}
	
	public float getMinecraftExp() {
		return minecraftExp;
	}
	
	public void setMinecraftExp(final float minecraftExp) {
		this.minecraftExp = minecraftExp;
	}

	public boolean isGuildChat() {
		// The flag is kept, but it reports false while the player has no guild.
		return getGuild() == null ? false : guildChat;
	}

	public void setGuildChat(boolean guildChat) {
		this.guildChat = guildChat;
	}

	public long getLastMessageTime() {
		return lastMessageTime;
	}

	public void setLastMessageTime(long time) {
		this.lastMessageTime = time;
	}
	
}
