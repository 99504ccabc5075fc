/*
 * Keeps one player's RPG state and persists it: experience and level, money, active and completed
 * quests with per-quest kill counts, race, class and a timed NPC selection. Data is read from a
 * per-player YAML file, or else from the player's section in the shared players.yml. setPlayerData
 * writes it back to the per-player file, plus a MySQL update when that is enabled. addExp is the
 * main path for progress: it checks permission and world, grants a skill point when a fifth-mark
 * inside the level band is crossed, recomputes level, saves, runs levelUp on a rise and mirrors
 * progress onto the Minecraft experience bar. Money lives in one of three places depending on
 * configuration: an internal counter, emeralds in the inventory, or the economy provider in
 * myRPG.economy.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGGroupChanger;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG$.mySQL.MySQL;
import com.quarevan.caliog.myRPG$.mySQL.myRPGPlayerSQL;
import com.quarevan.caliog.myRPGBook.myRPGQuestBook;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGPermissions;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGPlayer {

    private final Player player;
    /**
     * Resolved by plugin name when the class is first loaded; it owns the scheduled task that
     * clears the NPC selection.
     */
    public static final myRPG plugin = (myRPG) Bukkit.getPluginManager().getPlugin("myRPG");
    private int experience;
    private int level;
    private int money;
    private final List<String> actualQuests = new ArrayList<String>();
    private final List<String> completedQuests = new ArrayList<String>();
    private boolean isLoaded;
    /**
     * -1 means no NPC is selected; setSelectedNpcId schedules a reset back to -1, and setUserView
     * clears it at once.
     */
    private int selectedNpcId = -1;
    private myRPGClass Class;
    private long selectTime;
    /**
     * Kill counts per active quest: the key is the quest name lowercased, the value counts kills
     * per entity type; saved as quests.<name>.<TYPE> and rebuilt by readKilledMap.
     */
    private final HashMap<String, HashMap<EntityType, Integer>> killedMap = new HashMap<String, HashMap<EntityType, Integer>>();
    private boolean userView = false;
    private myRPGRace race;
    private int minecraftLevel;
    private float minecraftExp;
    private boolean guildChat = false;
    private long lastMessageTime = 0;

    /**
     * Id of the pending task that clears the NPC selection; that task sets it to -1 once it has
     * run.
     */
    private int lastTaskId;

    // ============================================================
    // CONSTRUCTORS

    public myRPGPlayer(Player player) {
        // player must be set first because readPlayerData builds the file path from the player's
        // name; addExp(0) then saves and, when configured, pushes the level onto the Minecraft
        // bar.
        this.player = player;
        readPlayerData();
        level = getLevel();
        addExp(0);
    }

    public void writeNewPlayer() {
        money = myRPGConfiguration.getStartBalance();
        // getExpForLevel(0) is 100, the lowest threshold, so a new player starts at level 0 with
        // no progress into it.
        experience = getExpForLevel(0);
        actualQuests.clear();
        completedQuests.clear();
        killedMap.clear();
        race = null;
        level = 0;
        Class = new myRPGClass("", this);
        // setPlayerData saves nothing while isLoaded is false, so the flag has to be set before
        // the save.
        isLoaded = true;
        setPlayerData();
    }

    // ============================================================
    // DATA

    public void setPlayerData() {

        // unloaded players are not saved
        if (!isLoaded) {
            return;
        }

        // The MySQL update runs in addition to the YAML write below, not instead of it.
        if (MySQL.useMySQL()) {
            myRPGPlayerSQL.update(this);
        }

        File playerFile = new File("plugins/myRPG/data/playerdata/%player%.yml".replace(
                "%player%", getPlayer().getName()));
        if (!playerFile.exists()) {
            try {
                playerFile.createNewFile();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        FileConfiguration section = YamlConfiguration.loadConfiguration(playerFile);

        // ADD DATA

        // EXP
        section.set("exp", experience);

        // MONAY
        section.set("money", money);

        // QUESTS
        section.set("quests", "none");
        // The quests key was just replaced by a placeholder so that stale counts disappear; the
        // nested quests.<name>.<TYPE> keys set here turn it back into a section. Counts are looked
        // up under the lowercased name but written under the name as stored in actualQuests.
        if (actualQuests != null && killedMap != null) {
            for (String questName : actualQuests) {
                String questKey = questName.toLowerCase();
                if (killedMap.containsKey(questKey)) {
                    for (EntityType type : killedMap.get(questKey)
                            .keySet()) {
                        section.set("quests." + questName + "." + type.name(),
                                killedMap.get(questKey).get(type));
                    }
                }
            }
        }

        // RACE
        section.set("race", "none");
        // "none" is the value readPlayerData treats as having no race.
        if (race != null) {
            section.set("race", race.getName());
        }

        // CLASS
        section.set("class", "");
        // The class key was cleared just above, so a player without a class keeps no old skill
        // values in the file.
        if (Class != null) {
            section.set("class.name", Class.getName());
            section.set("class.attack-skill", Class.getAttack_skill());
            section.set("class.defense-skill", Class.getDefense_skill());
            section.set("class.intelligence-skill", Class.getIntelligence_skill());
            section.set("class.vitality-skill", Class.getVitality_skill());
            section.set("class.critical-attack", Class.getCritical_attack());
            section.set("class.dodge-defense", Class.getDodge_defense());
            section.set("class.skillable-points", Class.getSkillablePoints());
        }

        // quest lists
        section.set("quests.actual-quests", getActualQuests());
        section.set("quests.completed-quests", getCompletedQuests());

        try {
            section.save(playerFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void readPlayerData() {
        FileConfiguration config;

        File playerFile = new File("plugins/myRPG/data/playerdata/%player%.yml".replace(
                "%player%", getPlayer().getName()));
        if (!playerFile.exists()) {
            config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/data/players.yml"));
        } else {
            config = YamlConfiguration.loadConfiguration(playerFile);
        }

        // Without a usable name or any stored entry the player stays unloaded, and setPlayerData
        // then writes nothing until isLoaded is set, as writeNewPlayer does.
        if (player.getName() == null || player.getName().equals("")
                || (!playerFile.exists() && !config.isConfigurationSection(player.getName()))) {
            setLoaded(false);
            return;
        }

        ConfigurationSection sec;
        if (!playerFile.exists()) {
            sec = config.getConfigurationSection(player.getName());
        } else {
            // With a per-player file the whole file is the player's section, so the reads below
            // use the same keys in both layouts.
            sec = config;
        }

        // QUESTS
        setActualQuests(sec.getStringList("quests.actual-quests"));
        setCompletedQuests(sec.getStringList("quests.completed-quests"));

        // MONAY
        money = sec.getInt("money");

        // EXP
        experience = sec.getInt("exp");

        // QUESTS
        readKilledMap(sec.getConfigurationSection("quests"));

        // RACE
        if (sec.getString("race") != null && !sec.getString("race").equals("none")) {
            race = new myRPGRace(sec.getString("race"));
        }

        // CLASS
        this.Class = new myRPGClass(sec.getString("class.name"), this);
        this.Class.setAttack_skill(sec.getInt("class.attack-skill"));
        this.Class.setDefense_skill(sec.getInt("class.defense-skill"));
        this.Class.setIntelligence_skill(sec.getInt("class.intelligence-skill"));
        this.Class.setVitality_skill(sec.getInt("class.vitality-skill"));
        this.Class.setCritical_attack(sec.getInt("class.critical-attack"));
        this.Class.setDodge_defense(sec.getInt("class.dodge-defense"));
        this.Class.setSkillablePoints(sec.getInt("class.skillable-points"));

        setLoaded(true);
    }

    // ============================================================
    // EXPERIENCE + LEVEL

    public int percentExp(float p) {
        // The compound assignment truncates to int: with a band of 500 and p = 0.1 experience
        // rises by 50 and 50 is returned; with p = -0.1 it falls by 50 and 50 is still returned.
        // Unlike addExp, no checks, skill point, level update or save happen here.
        experience += getExpDifference() * p;
        return (int) Math.abs(getExpDifference() * p);
    }

    public void addExp(int addExp) {

        // PERMISSIONS
        if (myRPGConfiguration.needExpPermission() && !hasPermission("myrpg.experience")) {
            // Without the permission, or in a disabled world, nothing changes: no experience, no
            // skill point, no save and no bar update.
            return;
        }

        // DISABLED WORLD?
        if (myRPGConfiguration.isDisabledWorld(getPlayer().getWorld())) {
            return;
        }

        // Both oldLevel and earnsSkillPoint measure the state before the gain, which is why
        // experience is increased only after them.
        int oldLevel = level;

        // CHECK FOR NEW SKILL POINT !!!
        if (earnsSkillPoint(addExp)) {
            addSkillablePoint();
        }
        // THEN ADD EXP !!!
        experience += addExp;

        // level has to be current before setPlayerData and levelUp, which both read it.
        level = getLevel();

        // in case we leveled up
        setPlayerData();
        // check for lvl up
        if (oldLevel < getLevel()) {
            // levelUp runs once however many levels were gained, and works with the new level
            // only.
            levelUp();
        }

        // check for minecraft level
        if (myRPGConfiguration.isUseMinecraftLevel()) {
            player.setLevel(this.getLevel());
            // This is the experience earned inside the current band: at level 1 with 650
            // experience, 500 - 250 = 250, so the bar is set to 0.5.
            double expAfterLevel = this.getExpDifference() - this.getNeededExperience();
            double percent = expAfterLevel / this.getExpDifference();
            player.setLevel(this.getLevel());
            player.setExp((float) percent);
        }
    }

    private void levelUp() {
        Player player = getPlayer();

        // SEND MESSAGE
        myRPGSender.levelUp(player, level);

        // PERMISSION GROUPS
        if (myRPGConfiguration.isPermLevelEnabled()) {
            // Finds the group of the highest configured level not above the current one; with
            // groups at 5 and 10 a level 7 player gets the level-5 group. Players for which
            // checkLetOut returns true are skipped.
            String groupName = null;
            if (!myRPGConfiguration.checkLetOut(player.getName())) {
                int groupLevel = 0;
                for (int i = 0; i <= level; i++) {
                    if (myRPGConfiguration.readConfigLevelGroup(i) != null) {
                        groupName = myRPGConfiguration.readConfigLevelGroup(i);
                        groupLevel = i;
                    }
                }
                if (groupName != null) {
                    if (new myRPGGroupChanger(player, groupName).moved) {
                        // The group message appears only when the group's level equals the new
                        // level, so it is not repeated at later levels that keep the same group.
                        if (groupLevel == level) {
                            myRPGSender.movedToGroup(player, groupName);
                        }
                    }
                }
            }
        }

        // CHOOSE CLASS
        if (myRPGConfiguration.getChooseClassLevel() == level) {
            myRPGSender.goToPriest(player);
            myRPGSender.possibleClasses(player);
            for (String name : myRPGClass.config.getKeys(false)) {
                player.sendMessage(ChatColor.GREEN + " - " + name);
            }
        }

        // ADD RACE PERMISSIONS
        if (race != null) {
            // Only permissions the player does not yet have are added, and nothing is added
            // without a permission provider.
            if (myRPG.permission != null) {
                for (String p : race.getPermissions(this.level)) {
                    if (!myRPG.permission.playerHas(player, p)) {
                        myRPG.permission.playerAdd(getPlayer(), p);
                    }
                }
            }
        }

        // RELOAD CLASS: the skills of the new level, with its values
        if (Class != null)
            Class.loadClass();

        // ADD CLASS PERMISSIONS
        if (Class != null && myRPG.permission != null && Class.isLoaded()) {
            for (String p : Class.getPermissions(this.level)) {
                if (!myRPG.permission.playerHas(player, p)) {
                    myRPG.permission.playerAdd(getPlayer(), p);
                }
            }
        }
    }

    public myRPGClass getRPGClass() {
        return this.Class;
    }

    public Player getPlayer() {
        return this.player;
    }

    public int getLevel() {
        return getLevel(experience);
    }

    public int getExpForLevel(int level) {
        // 200*(0.5L²+L)+100 equals 100*(L+1)², the total experience needed for level L: 100 for
        // level 0, 400 for level 1, 900 for level 2.
        return (int) (200. * (0.5 * level * level + level) + 100.);
    }

    private int getLevel(int experience) {
        // Returns the level just below the first threshold above experience: 500 first fails at
        // i=2 (900), giving 1; anything below 100 gives 0; from 1,020,100, the threshold of 101,
        // it stays at the cap of 100.
        for (int i = 0; i <= 100; i++) {
            // LEVEL CAP -> 100
            if (getExpForLevel(i) > experience) {
                if ((i - 1) < 0) {
                    return 0;
                }
                return i - 1;
            }
        }
        return 100;
    }

    public int getExp() {
        return experience;
    }

    public int getExpDifference() {
        // The band width is 100*(2L+3): 500 at level 1.
        int thisLevelExp = getExpForLevel(level);
        int nextLevelExp = getExpForLevel(level + 1);
        return nextLevelExp - thisLevelExp;
    }

    public int getNeededExperience() {
        // Measured from the cached level field: at level 1 with 650 experience, 900 - 650 = 250.
        int nextLevel = level + 1;
        return getExpForLevel(nextLevel) - experience;
    }

    public float getExpQuotient() {
        // Fraction of the current band already earned: at level 1 with 650 experience, (650 - 400)
        // / 500 = 0.5.
        return (float) (experience - getExpForLevel(level)) / (float) getExpDifference();
    }

    // ============================================================
    // QUESTS

    public boolean addQuest(myRPGQuest quest, myRPG plugin) {
        // A quest is accepted only at or above its minimum level and only if isCompletedQuest,
        // which compares names case-sensitively, does not find it.
        if (quest.getMinLevel() <= level && !isCompletedQuest(quest)) {
            actualQuests.add(quest.getQuestName());
            // A quest that no NPC gives has no book.
            ItemStack book = new myRPGQuestBook(this, quest, plugin).getStack();
            if (book != null) {
                player.getInventory().addItem(book);
            }
            return true;
        }
        return false;
    }

    public void addCompletedQuest(myRPGQuest quest) {
        completedQuests.add(quest.getQuestName());
    }

    public boolean finishQuest(myRPGQuest quest) {
        // The case-insensitive isActualQuest decides whether the quest is active; finishing also
        // drops its kill counts.
        if (!isActualQuest(quest)) {
            return false;
        }
        actualQuests.remove(quest.getQuestName());
        addCompletedQuest(quest);
        removeQuestKill(quest);
        return true;
    }

    public List<String> getActualQuests() {
        // Returns the live list, so changes made through it change this player's quests and what
        // setPlayerData saves.
        return actualQuests;
    }

    public void setActualQuests(List<String> quests) {
        // Refills the existing final list, so references obtained earlier from getActualQuests
        // stay current.
        actualQuests.clear();
        actualQuests.addAll(quests);
    }

    public List<String> getCompletedQuests() {
        return completedQuests;
    }

    public void setCompletedQuests(List<String> completedQuests) {
        this.completedQuests.clear();
        this.completedQuests.addAll(completedQuests);
    }

    public boolean isActualQuest(myRPGQuest quest) {
        if (actualQuests.isEmpty()) {
            return false;
        }
        for (String q : actualQuests) {
            if (q.equalsIgnoreCase(quest.getQuestName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isCompletedQuest(myRPGQuest quest) {
        if (completedQuests.isEmpty()) {
            return false;
        }
        for (String q : completedQuests) {
            if (quest.getQuestName().equals(q)) {
                return true;
            }
        }
        return false;
    }

    private void readKilledMap(ConfigurationSection sec) {
        // An entry without a quests section has no kill counts.
        if (sec == null) {
            return;
        }
        // Each subsection of quests is read as one quest; the list entries actual-quests and
        // completed-quests are skipped. A type name EntityType does not know makes valueOf throw
        // IllegalArgumentException.
        for (String questName : sec.getKeys(false)) {
            if (sec.isConfigurationSection(questName)) {
                HashMap<EntityType, Integer> map = new HashMap<EntityType, Integer>();
                for (String typeName : sec.getConfigurationSection(questName)
                        .getKeys(false)) {
                    map.put(EntityType.valueOf(typeName),
                            sec.getConfigurationSection(questName).getInt(typeName));
                }
                killedMap.put(questName.toLowerCase(), map);
            }
        }
    }

    // ============================================================
    // SKILL

    private void addSkillablePoint() {
        if (Class == null) {
            return;
        }
        Class.addSkillablePoint();
    }

    private boolean earnsSkillPoint(int addExp) {
        // Checks whether the gain crosses one of the marks at 1/5 to 4/5 of the band. At level 1
        // the band is 500 and the marks are 100, 200, 300 and 400; with 580 experience pExp is
        // 180, and adding 50 reaches 230, crossing 200.
        int diff = getExpDifference();
        int pExp = experience - getExpForLevel(level);
        int pNextExp = pExp + addExp;

        // Only the four inner marks count, so crossing into the next level earns no point here,
        // and crossing several marks in one gain still yields a single point.
        for (int i = 1; i <= 4; i++) {
            int step = i * diff / 5;
            if (pExp < step) {
                if (pNextExp >= step) {
                    return true;
                }
            }
        }
        return false;
    }

    // ============================================================
    // MONAY

    public int getMoney() {
        // With the built-in economy the balance is either the internal counter or the emerald
        // count; otherwise the economy provider is asked, and with none the balance is 0.
        if (myRPGConfiguration.isEconEnabled()) {
            if (myRPGConfiguration.useMoney()) {
                return money;
            } else {
                return getEmeraldAmount();
            }
        } else if (myRPGConfiguration.useVault() && myRPG.economy != null) {
            // The provider's balance is cut to an int.
            return (int) myRPG.economy.getBalance(player.getName());
        }
        return 0;
    }

    public boolean hasMoney(int money) {
        if (myRPGConfiguration.isEconEnabled()) {
            if (myRPGConfiguration.useMoney()) {
                if (this.money >= money) {
                    return true;
                }
            } else {
                if (hasEmeraldAmount(money)) {
                    return true;
                }
            }
        } else if (myRPGConfiguration.useVault() && myRPG.economy != null) {
            return myRPG.economy.has(player.getName(), money);
        }
        return false;
    }

    public void addMoney(int money) {
        if (myRPGConfiguration.isEconEnabled()) {
            if (myRPGConfiguration.useMoney()) {
                this.money += money;
            } else {
                // A withdrawal above the emerald total takes nothing, since takeEmeralds refuses
                // it and leaves the inventory unchanged.
                if (money < 0) {
                    takeEmeralds(-money);
                } else {
                    giveEmeralds(money);
                }
            }
        } else if (myRPGConfiguration.useVault() && myRPG.economy != null) {
            if (money >= 0) {
                myRPG.economy.depositPlayer(player.getName(), money);
            } else {
                myRPG.economy.withdrawPlayer(player.getName(), -money);
            }
        }
    }

    private void giveEmeralds(int amount) {
        // Pays out in blocks first: 32 becomes 3 emerald blocks and 5 emeralds.
        int giveBackBlock = amount / 9;
        if (giveBackBlock >= 1) {
            giveMaterial(Material.EMERALD_BLOCK, giveBackBlock);
        }
        int giveBackSingle = amount - giveBackBlock * 9;
        giveMaterial(Material.EMERALD, giveBackSingle);
    }

    public void giveItem(ItemStack stack) {
        // firstEmpty returns -1 when no slot is free; the whole stack is then dropped at the
        // player's location instead.
        if (player.getInventory().firstEmpty() != -1) {
            player.getInventory().addItem(stack);
            myRPGUtils.syncPlayerInv(player);
        } else {
            player.getWorld().dropItem(player.getLocation(), stack);
        }
    }

    public void giveItem(myRPGItem item) {
        if (item == null || item.getStack() == null) {
            return;
        }
        giveItem(item.getStack());
    }

    public void giveMaterial(Material mat, int amount) {
        if (amount == 0) {
            return;
        }
        // What does not fit into a full inventory is dropped at the player's feet.
        for (ItemStack rest : player.getInventory().addItem(new ItemStack(mat, amount)).values()) {
            player.getWorld().dropItem(player.getLocation(), rest);
        }
    }

    public boolean hasMaterialAmount(Material mat, int amount) {
        // True when the inventory holds at least amount of mat in total; an amount of 0 always
        // counts as held.
        return player.getInventory().contains(mat, amount);
    }

    public boolean takeMaterial(Material mat, int amount) {
        // Removes every stack of mat and gives back the surplus, so a success may regroup stacks;
        // with too little, nothing is touched and false is returned.
        int allAmount = getMaterialAmount(mat);
        int giveBackAmount = allAmount - amount;
        if (giveBackAmount < 0) {
            return false;
        }
        player.getInventory().remove(mat);
        giveMaterial(mat, giveBackAmount);
        myRPGUtils.syncPlayerInv(player);
        return true;
    }

    public int getMaterialAmount(Material mat) {
        int i = 0;
        // Counts up until contains fails, then steps back one: with 3 items the checks for 0 to 3
        // pass, i stops at 4 and 3 is returned.
        while (hasMaterialAmount(mat, i)) {
            i++;
        }
        if (i != 0) {
            i--;
        }
        return i;
    }

    private boolean takeEmeralds(int amount) {
        // Removes all emeralds and blocks, then gives back the rest: 2 blocks and 4 emeralds are
        // 22; taking 10 returns 12 as 1 block and 3 emeralds.
        int allAmount = getEmeraldAmount();
        int giveBackAmount = allAmount - amount;
        if (giveBackAmount < 0) {
            return false;
        }
        player.getInventory().remove(Material.EMERALD);
        player.getInventory().remove(Material.EMERALD_BLOCK);
        giveEmeralds(giveBackAmount);
        return true;
    }

    private boolean hasEmeraldAmount(int amount) {
        if (getEmeraldAmount() >= amount) {
            return true;
        }
        return false;
    }

    private int getEmeraldAmount() {
        // A block counts as 9 emeralds: 3 blocks and 5 emeralds give 32.
        return getMaterialAmount(Material.EMERALD) + getMaterialAmount(Material.EMERALD_BLOCK)
                * 9;
    }

    // ============================================================
    // LOADED

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    // ============================================================
    // SELECTNPCID
    public int getSelectedNpcId() {
        return selectedNpcId;
    }

    public void setSelectedNpcId(int id) {
        selectedNpcId = id;
        // Cancels the reset left over from the previous selection so that each new selection lasts
        // the full delay.
        if (lastTaskId != -1 && Bukkit.getScheduler().isQueued(lastTaskId)) {
            Bukkit.getScheduler().cancelTask(lastTaskId);
        }

        // 20*60 ticks is one minute at the server's usual 20 ticks per second; after that the
        // selection is cleared.
        lastTaskId = Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

            @Override
            public void run() {
                selectedNpcId = -1;
                lastTaskId = -1;
            }

        }, 20 * 60);
    }

    // ============================================================
    // CLASS

    public void addAttackSkillPoint() {
        if (Class != null) {
            Class.setAttack_skill(Class.getAttack_skill() + 1);
        }
    }

    public void addDefenseSkillPoint() {
        if (Class != null) {
            Class.setDefense_skill(Class.getDefense_skill() + 1);
        }
    }

    // ============================================================
    // SELECTTIME

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    // ============================================================
    // QUEST KILLS

    public HashMap<EntityType, Integer> getQuestKill(String questName) {
        // Returns null rather than an empty map when no kills are stored; the quest name is
        // matched regardless of case.
        if (killedMap.containsKey(questName.toLowerCase())) {
            return killedMap.get(questName.toLowerCase());
        }
        return null;
    }

    /**
     * Each kill is credited to every active quest whose kill list contains the killed type,
     * building the count map on first use.
     */
    public void killedMob(EntityType killedEntityType) {
        if (actualQuests != null) {
            for (String questName : actualQuests) {
                // The quest is looked up by its name, then the name is lowercased so that the
                // killedMap keys match.
                myRPGQuest quest = new myRPGQuest(questName);
                questName = questName.toLowerCase();
                if (quest != null
                        && quest.isLoaded()
                        && quest.getKill() != null) {
                    for (EntityType type : quest.getKill()) {
                        if (type.equals(killedEntityType)) {
                            HashMap<EntityType, Integer> map = new HashMap<EntityType, Integer>();
                            int n = 0;
                            if (killedMap.containsKey(questName)) {
                                map = killedMap.get(questName);
                                if (map.containsKey(type)) {
                                    n = map.get(type);
                                }
                            }
                            n++;
                            map.put(type, n);
                            killedMap.put(questName, map);
                            updateKillCounter(quest);
                        }
                    }
                }
            }
        }
    }

    private void updateKillCounter(myRPGQuest quest) {
        // Keeps only the types the quest still lists: with kill types {ZOMBIE} and stored counts
        // {ZOMBIE:2, SKELETON:1}, a zombie kill leaves {ZOMBIE:3}.
        HashMap<EntityType, Integer> newMap = new HashMap<EntityType, Integer>();
        for (EntityType type : killedMap.get(quest.getQuestName().toLowerCase()).keySet()) {
            if (quest.getKill().contains(type)) {
                newMap.put(type, killedMap.get(quest.getQuestName().toLowerCase()).get(type));
            }
        }
        killedMap.put(quest.getQuestName().toLowerCase(), newMap);
    }

    public void removeQuestKill(myRPGQuest quest) {
        if (killedMap != null
                && killedMap.containsKey(quest.getQuestName().toLowerCase())) {
            killedMap.remove(quest.getQuestName().toLowerCase());
        }
    }

    public void reload() {
        // Saves first so the re-read returns the current state; an unloaded player is not saved,
        // and reading then restores what the file holds.
        setPlayerData();
        readPlayerData();
    }

    public void setLevel(int l) {
        // Sets experience to the exact threshold of level l, with no progress into it; addExp(0)
        // then recomputes the level, saves and runs levelUp if it rose.
        this.experience = getExpForLevel(l);
        addExp(0);
    }

    public boolean isUserView() {
        return userView;
    }

    public void setUserView(boolean userView) {
        this.userView = userView;
        // Switching the view also drops the NPC selection.
        selectedNpcId = -1;
    }

    public double getMaxHealth() {
        double health = 20;
        if (race != null) {
            health = race.getStartHealth();
        }
        if (Class != null) {
            // Vitality raises health by vitality/200 of itself: 20 health with vitality 30 gives
            // 20 + 600/200 = 23, then rounded.
            health += (health * Class.getVitality_skill()) / 200;
            health = Math.round(health);
        }
        // 12 is the lowest maximum health any race and class combination can produce.
        if (health < 12) {
            health = 12;
        }
        return health;
    }

    public boolean hasPermission(String permission) {
        List<String> permissions = new myRPGPermissions().getPermissions(player);
        // Any casing of "no permission" passes every player; otherwise operators pass, and
        // everyone else needs the exact string in the list from myRPGPermissions.
        if (permission.equalsIgnoreCase("no permission")) {
            return true;
        }
        if (player.isOp()) {
            return true;
        }
        if (permissions.contains(permission)) {
            return true;
        }
        return false;
    }

    public myRPGGuild getGuild() {
        return plugin.getGuildManager().getGuild(player);
    }

    public myRPGRace getRace() {
        return this.race;
    }

    public void setRace(myRPGRace race) {
        // Needs a non-null race and an existing Class, as both are dereferenced here; maximum
        // health is recomputed from the new race.
        this.race = race;
        Class.copyValues();
        player.setMaxHealth(getMaxHealth());

        // RPG permissions, as in levelUp only with a permission provider
        if (myRPG.permission != null) {
            for (String p : race.getPermissions(this.level)) {
                if (!myRPG.permission.playerHas(player, p)) {
                    myRPG.permission.playerAdd(getPlayer(), p);
                }
            }
        }
    }

    public void changeClass(String className) {
        // A new myRPGClass is built from the name; values set on the previous object are not
        // carried over by this method.
        this.Class = new myRPGClass(className, this);
    }

    public int getMinecraftLevel() {
        return minecraftLevel;
    }

    public void setMinecraftLevel(int minecraftLevel) {
        this.minecraftLevel = minecraftLevel;
    }

    public float getMinecraftExp() {
        return minecraftExp;
    }

    public void setMinecraftExp(float minecraftExp) {
        this.minecraftExp = minecraftExp;
    }

    public boolean isGuildChat() {
        // Reported as false for a player without a guild, whatever the stored flag says.
        return getGuild() == null ? false : guildChat;
    }

    public void setGuildChat(boolean guildChat) {
        this.guildChat = guildChat;
    }

    public long getLastMessageTime() {
        return this.lastMessageTime;
    }

    public void setLastMessageTime(long time) {
        this.lastMessageTime = time;
    }

}
