/*
 * Holds one player's class: its resolved name, its skill objects and six passive stats. The name
 * is matched without regard to case against the top-level keys of the classes YAML file. The
 * class's skills are gathered from the lists under "skills.<n>" for every level from 0 up to the
 * player's level, then built into skill objects by type name. The stats start from the race's
 * values and can be raised one point at a time up to 100. Each change is written back through the
 * player's setPlayerData. Attack and defense are not stored; each getter works them out again from
 * level, stats, equipment and active skills.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkill;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillBlink;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillExplosion;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireball;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFlash;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillIceFlash;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillMagicArmor;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillMagicBoots;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillMagicSword;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillPoisonArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillRegeneration;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillShield;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillSnowball;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillVanish;
import com.quarevan.caliog.myRPGUtils.Skill;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGClass implements myRPGFinals {
	private String name;
	private float defense;
	private float attack;
	/**
	 * Set true only once loadClass has found the class section and built its skills; doSkill and
	 * doSkillOfCommand do nothing while it is false.
	 */
	private boolean isLoaded = false;
	/**
	 * Raw skill names read from the config, kept next to the skill objects built from them.
	 */
	public List<String> strSkills = new ArrayList<String>();
	private List<myRPGSkill> skills = new ArrayList<myRPGSkill>();
	private final Player player;
	private final myRPGPlayer myPlayer;
	//Skill stats
	private int defense_skill = 0;
	private int attack_skill = 0;
	private int intelligence_skill = 0;
	private int vitality_skill = 0;
	private int critical_attack = 0;
	private int dodge_defense = 0;
	/**
	 * Unspent points for the six passive stats; each one lets skillPassiveSkill raise a stat by 1.
	 */
	private int skillablepoints;
	
	public myRPGClass(String name, myRPGPlayer myPlayer) {
		// A blank or all-space name leaves the class unnamed, so loadClass is never run.
		if(name == null || name.replaceAll(" ", "").equals("")) {
			isLoaded = false;
			this.name = null;
		} else this.name = getCorrectName(name);
		this.player = myPlayer.getPlayer();
		this.myPlayer = myPlayer;
		// Stats are seeded from the race before the skills load; with no race they stay at 0.
		copyValues();
		if(this.name != null) loadClass();
	}
	
	private String getCorrectName(String name) {
		// Returns the key as written in the file, so "mage" can resolve to "Mage". It returns null
		// when no class matches, which leaves the class unloaded.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		for(String key : config.getKeys(false)) {
			if(key.equalsIgnoreCase(name)) return key;
		}
		return null;
	}
	
	public void copyValues() {
		// Every call resets all six stats to the race's start values, dropping any points spent.
		if(myPlayer.getRace() == null) return;
		defense_skill = myPlayer.getRace().getStartDefenseSkill();
		attack_skill = myPlayer.getRace().getStartAttackSkill();
		intelligence_skill = myPlayer.getRace().getStartIntSkill();
		vitality_skill = myPlayer.getRace().getStartVitSkill();
		critical_attack = myPlayer.getRace().getStartCriticalSkill();
		dodge_defense = myPlayer.getRace().getStartDodgeSkill();
	}
	
	
	
	private void calculateAttack() {
		int level = myPlayer.getLevel();
		// Base is level/10, raised by attack skill and, with a bow, by intelligence. For example,
		// level 20 with attack skill 30 gives 2 × 1.2 = 2.4. Intelligence 50 and a bow make that
		// 3.6, and item power 5 brings it to 8.6, which getAttack rounds to 9.
		attack = (float)level/(float)10;
		attack *= ((float)getAttack_skill()/(float)150) + 1;
		if(player.getItemInHand().getType().equals(Material.BOW)) {
			attack *= ((float)getIntelligence_skill()/(float)100) + 1;
		}
		myRPGItem item = new myRPGItem(player.getItemInHand());
		attack += item.getPower();
		if(skills != null) {
			for(int i = 0; i < skills.size(); i++) {
				if(skills.get(i).isActive()) attack += skills.get(i).getAttack_summand();
			}
		}
		// An empty hand comes as an air stack.
		if(player.getItemInHand() == null || player.getItemInHand().getType().equals(Material.AIR)) attack = (int)(attack * 0.5);
	}
	
	private void calculateDefense() {
		int level = myPlayer.getLevel();
		// Same scheme with a gentler divisor: level 20 and defense skill 40 give 2 × 1.2 = 2.4,
		// plus the power of each armor piece and of every active skill's defense summand.
		defense = (float)level/(float)10;
		defense *= ((float)getDefense_skill()/(float)200) + 1;
		for(ItemStack stack : myPlayer.getPlayer().getInventory().getArmorContents()) {
			myRPGItem item = new myRPGItem(stack);
			defense += item.getPower();
		}
		if(skills != null) {
			for(int i = 0; i < skills.size(); i++) {
				if(skills.get(i).isActive()) defense += skills.get(i).getDefense_summand();
			}
		}
	}
	
	
	
	public boolean doSkill(String name) {
		// The skill name must match exactly, with case; the first matching skill's own result is
		// returned. A class that is not loaded, or a name that does not match, gives false.
		if(isLoaded&skills != null) {
			for(int i = 0; i < skills.size(); i++) {
				if(skills.get(i).getName().equals(name)) return skills.get(i).doSkill();
			}
		} else return false;
		return false;
	}
	
	public boolean doSkillOfCommand(String cmd) {
		if(isLoaded&skills != null) {
			for(int i = 0; i < skills.size(); i++) {
				// Looks the skill up by its type's command string instead of its name; the match
				// is exact.
				if(skills.get(i).getType().getCommand().equals(cmd)) return skills.get(i).doSkill();
			}
		} else return false;
		return false;
	}
	
	public void loadClass() {
		if(name == null || name.equals("")) return;
		// Both lists are cleared first so reloading after a level-up doesn't add skills twice.
		strSkills.clear();
		skills.clear();
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		if(config.isConfigurationSection(this.name)) {
			ConfigurationSection sec = config.getConfigurationSection(name);
			// The bound is inclusive: at level 3 the lists skills.0 to skills.3 are all collected.
			for(int i = 0; i <= myPlayer.getLevel(); i++) {
				List<String> stringList = sec.getStringList("skills." + i);
				if(stringList != null)
					for(int j = 0; j < stringList.size(); j++) strSkills.add(stringList.get(j));
			}
		} else {
			// An unknown class section leaves the class unloaded with empty skill lists.
			setLoaded(false);
			return;
		}
		loadSkills();
		loadLegalItems();
		setLoaded(true);
	}
	
	private void loadSkills() {
		if(strSkills != null) {
			for(int i = 0; i < strSkills.size(); i++) {
				// Each entry is lowercased and compared with the skill type names. Unknown names
				// are skipped without notice, and a name listed at two levels yields two skill
				// objects.
				if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.EXPLOSION.getName())) {
					skills.add(new myRPGSkillExplosion(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.SHIELD.getName())) {
					skills.add(new myRPGSkillShield(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.MAGIC_ARMOR.getName())) {
					skills.add(new myRPGSkillMagicArmor(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.MAGIC_SWORD.getName())) {
					skills.add(new myRPGSkillMagicSword(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.MAGIC_BOOTS.getName())) {
					skills.add(new myRPGSkillMagicBoots(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.VANISH.getName())) {
					skills.add(new myRPGSkillVanish(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.FLASH.getName())) {
					skills.add(new myRPGSkillFlash(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.FIREBALL.getName())) {
					skills.add(new myRPGSkillFireball(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.SNOWBALL.getName())) {
					skills.add(new myRPGSkillSnowball(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.FIRE_ARROW.getName())) {
					skills.add(new myRPGSkillFireArrow(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.POISON_ARROW.getName())) {
					skills.add(new myRPGSkillPoisonArrow(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.ICE_FLASH.getName())) {
					skills.add(new myRPGSkillIceFlash(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.REGENERATION.getName())) {
					skills.add(new myRPGSkillRegeneration(myPlayer));
				}
				else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.BLINK.getName())) {
					skills.add(new myRPGSkillBlink(myPlayer));
				}
			}
		}
	}
	
	public void skillPassiveSkill(String name) {
		if(skillablepoints > 0) {
			// A point is spent up front and given back when the stat name is unknown or the stat
			// is already at 100. For example, defense at 100 tries 101, the setter refuses, and
			// the point is refunded.
			setSkillablePoints(skillablepoints - 1);
			boolean full = false;
			if(name.equalsIgnoreCase("defense")) {
				if(!setDefense_skill(defense_skill + 1)) full = true;
			}
			else if(name.equalsIgnoreCase("attack")) {
				if(!setAttack_skill(attack_skill + 1)) full = true;
			}
			else if(name.equalsIgnoreCase("int")) {
				if(!setIntelligence_skill(intelligence_skill + 1)) full = true;
			}
			else if(name.equalsIgnoreCase("vit")) {
				if(!setVitality_skill(vitality_skill + 1)) full = true;
			}
			else if(name.equalsIgnoreCase("critical")) {
				if(!setCritical_attack(critical_attack + 1)) full = true;
			}
			else if(name.equalsIgnoreCase("dodge")) {
				if(!setDodge_defense(dodge_defense + 1)) full = true;
			} else {
				setSkillablePoints(skillablepoints + 1);
				myRPGSender.notAPassiveSkill(player);
				return;
			}
			if(full) {
				setSkillablePoints(skillablepoints + 1);
				myRPGSender.alreadyFullSkilled(player);
			} else {
				myRPGSender.succesfullyIncreasedSkill(player);
			}
		} else {
			myRPGSender.noSkillPoints(player);
		}
	}
	/*
	 * Getter and Setter
	 */
	public String getName() {
		// An unresolved class reports "" instead of null.
		if(name == null) return "";
		return name;
	}

	public long getAttack() {
		calculateAttack();
		return (long)Math.round(attack);
	}

	public long getDefense() {
		calculateDefense();
		return (long)Math.round(defense);
	}

	public boolean isLoaded() {
		return isLoaded;
	}

	private void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}

	public Player getPlayer() {
		return player;
	}

	public List<myRPGSkill> getSkills() {
		return skills;
	}

	public void setSkills(List<myRPGSkill> skills) {
		this.skills = skills;
		myPlayer.setPlayerData();
	}

	public int getAttack_skill() {
		return attack_skill;
	}

	public boolean setAttack_skill(int attack_skill) {
		// Each stat is kept between 0 and 100. An out-of-range value is refused with false and
		// leaves the field and the saved data unchanged.
		if(attack_skill < 0 || attack_skill > 100) return false;
		this.attack_skill = attack_skill;
		myPlayer.setPlayerData();
		return true;
	}

	public int getDefense_skill() {
		return defense_skill;
	}

	public boolean setDefense_skill(int defense_skill) {
		if(defense_skill < 0 || defense_skill > 100) return false;
		this.defense_skill = defense_skill;
		myPlayer.setPlayerData();
		return true;
	}

	public int getIntelligence_skill() {
		return intelligence_skill;
	}

	public boolean setIntelligence_skill(int intelligence_skill) {
		if(intelligence_skill < 0 || intelligence_skill > 100) return false;
		this.intelligence_skill = intelligence_skill;
		myPlayer.setPlayerData();
		return true;
	}

	public int getVitality_skill() {
		return vitality_skill;
	}

	public boolean setVitality_skill(int vitality_skill) {
		if(vitality_skill < 0 || vitality_skill > 100) return false;
		this.vitality_skill = vitality_skill;
		myPlayer.setPlayerData();
		return true;
	}

	public int getCritical_attack() {
		return critical_attack;
	}

	public boolean setCritical_attack(int critical_attack) {
		if(critical_attack < 0 || critical_attack > 100) return false;
		this.critical_attack = critical_attack;
		myPlayer.setPlayerData();
		return true;
	}

	public int getDodge_defense() {
		return dodge_defense;
	}

	public boolean setDodge_defense(int dodge_defense) {
		if(dodge_defense < 0 || dodge_defense > 100) return false;
		this.dodge_defense = dodge_defense;
		myPlayer.setPlayerData();
		return true;
	}
	
	public void setSkillablePoints(int points) {
		this.skillablepoints = points;
		myPlayer.setPlayerData();
	}
	
	public int getSkillablePoints() {
		return skillablepoints;
	}
	
	public boolean hasSkillablePoint() {
		if(skillablepoints > 0) return true;
		else return false;
	}
	
	public void addSkillablePoint() {
		// The count is checked before the increment, so the message appears on the 1st, 5th, 9th
		// point and so on.
		if(this.skillablepoints%4 == 0) myRPGSender.newSkillPoint(player);
		this.skillablepoints++;
		myPlayer.setPlayerData();
	}
	
	public boolean isSkill(String name) {
		// Unlike doSkill, this matches names without regard to case.
		for(int i = 0; i < skills.size(); i++) {
			if(skills.get(i).getName().equalsIgnoreCase(name)) return true;
		}
		return false;
	}
	
	public myRPGSkill getSkill(Skill.SkillType type) {
		// Returns null when the class has no skill with that type's name.
		if(isSkill(type.getName())) {
			for(int i = 0; i < skills.size(); i++) {
				if(skills.get(i).getName().equalsIgnoreCase(type.getName())) return skills.get(i);
			}
		} else return null;
		return null;
	}
	
	public myRPGSkill getSkill(String name) {
		if(isSkill(name)) {
			for(int i = 0; i < skills.size(); i++) {
				if(skills.get(i).getName().equalsIgnoreCase(name)) return skills.get(i);
			}
		} else return null;
		return null;
	}
	
	public boolean isSkillCommand(String cmd) {
		for(int i = 0; i < skills.size(); i++) {
			// Command match is exact, the same test doSkillOfCommand uses.
			if(skills.get(i).getType().getCommand().equals(cmd)) return true;
		}
		return false;
	}
	
	
	
	
	
	
	
	
	/**
	 * A static check against the same YAML keys, so it works without a player; a null name is
	 * simply not a class.
	 */
	public static boolean isClass(String classname) {
		if(classname == null) return false;
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		for(String key : config.getKeys(false)) {
			if(key.equalsIgnoreCase(classname)) return true;
		}
		return false;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	public static void createClass(String className) {
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		// Adds the class with an empty skills section and writes the file at once; a failed save
		// is only printed.
		config.createSection(className);
		config.createSection(className + ".skills");
		try {
			config.save(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private List<myRPGItem> loadLegalItems() {
		String path = name + ".allowed-materials";
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		List<String> list = config.getStringList(path);
		List<myRPGItem> mlist = new ArrayList<myRPGItem>();
		for(String i : list) {
			// Unknown material strings come back from match as null; the loop below strips every
			// one, because each remove call drops a single null.
			mlist.add(myRPGItem.match(i));
		}
		while(mlist.contains(null)) {
			mlist.remove(null);
		}
		return mlist;
	}
	
	public boolean isCompatibleItem(myRPGItem item) {
		// The allowed list is read from the file on each call.
		List<myRPGItem> legalItems = loadLegalItems();
		// Empty hands, items with no tool type and classes with no allowed list all pass;
		// otherwise the item must equal an allowed one, ignoring case.
		if(item == null || item.getType() == null || item.getType().equals(Material.AIR)) return true;
		if(item.getToolType() == null) return true;
		if(legalItems.isEmpty()) return true;
		for(myRPGItem i : legalItems) if(i.equalsIgnoreCase(item)) return true;
		return false;
	}
	
	public void giveKit() {
		String path = name + ".start-kit";
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		List<String> list = config.getStringList(path);
		if(list == null || list.isEmpty()) return;
		// Each start-kit entry is matched and handed to the player in list order; a missing or
		// empty list gives nothing.
		for(String l : list) {
			myPlayer.giveItem(myRPGItem.match(l));
		}
	}
}
