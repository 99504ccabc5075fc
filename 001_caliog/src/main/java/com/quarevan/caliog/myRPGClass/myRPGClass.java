package com.quarevan.caliog.myRPGClass;

import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillExplosion;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireball;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFlash;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillIceFlash;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillMagicArmor;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillMagicBoots;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillMagicSword;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillPoisonArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillShield;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillSnowball;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillVanish;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * An instance of this class represents a class for a user. It represents the class by basicly giving access to the attack and defense value and the skills of a Class.
 *
 */
public class myRPGClass implements myRPGFinals {
	
	private String name;		//Name of the Class
	private float defense;		//Defense of the Class
	private float attack;		//Attack of the Class
	private boolean isLoaded = false;
	/**
	 * Holds every raw entry from classes.yml, including names that match no skill type. Its
	 * indices therefore need not line up with those of skills.
	 */
	public List<String> strSkills = new ArrayList<String>();	//List of skills (types in string format)
	private List<myRPGSkill> skills = new ArrayList<myRPGSkill>();	//List of skills (objects)
	private final Player player;
	private final myRPGPlayer myPlayer;
	private int defense_skill = 0;		//Skill in 0-100%
	private int attack_skill = 0;		//Skill in 0-100%
	private int intelligence_skill = 0;	//Skill in 0-100%
	private int critical_attack = 0;	//Skill in 0-100%
	private int dodge_defense = 0;		//Skill in 0-100%
	private int skillablepoints;
	
	/**
	 * Generates a new myRPGClass class.
	 * 
	 * @param name
	 * 		The name of the class.
	 * @param player
	 * 		The player of the class.
	 */
	public myRPGClass(String name, myRPGPlayer player) {
		if(name != null && name.equalsIgnoreCase("") == false) {
			// The name is stored as given, and loadClass looks up the section under this form, as
			// isClass and createClass do.
			this.name = name;
		} else {
			isLoaded = false;
			this.name = null;
		}
		this.player = player.getPlayer();
		this.myPlayer = player;
		if(this.name != null) {
			loadClass();
		}
	}
	/**
	 * Calculates the attack force for this class
	 */
	private void calculateAttack() {
		int level = myPlayer.getLevel();
		attack = (float) level/4F;
		// Worked example: level 20 gives 20/4 = 5, and attack skill 75 scales it by 75/150 + 1 =
		// 1.5 to 7.5. Even at the 100 cap this factor stays at or below about 1.67.
		attack = attack * ((float)this.getAttack_skill()/150 + 1);
		if(player.getItemInHand().getType().equals(Material.BOW)) {
			// With a bow, intelligence adds more on top of that. Intelligence 50 turns 7.5 into
			// 7.5 * 1.5 = 11.25, before item power and skill summands are added.
			attack = attack * ((float)this.getIntelligence_skill()/100 + 1);
		}
		myRPGItem item = new myRPGItem(player.getItemInHand());
		attack = attack + item.getPower();
		if(skills != null) {
			for(int i=0;i<skills.size();i++) {
				if(skills.get(i).isActive()) {
					attack = attack + (float) skills.get(i).getAttack_summand();
				}
			}
		}
		// An empty hand comes as an air stack.
		if(player.getItemInHand() == null || player.getItemInHand().getType().equals(Material.AIR)) {
			attack = (int) (attack * 0.5);
		}
	}
	/**
	 * Calculates the defense power for this class
	 */
	private void calculateDefense() {
		int level = myPlayer.getLevel();
		defense = (float) level/5F;
		// Worked example: level 20 gives 20/5 = 4, and defense skill 50 turns it into 4 * 1.5 = 6.
		// The power of every armor slot and each active skill summand is then added.
		defense = defense * (1 + (float)this.getDefense_skill()/100);
		for(ItemStack stack : this.myPlayer.getPlayer().getInventory().getArmorContents()) {
			myRPGItem item = new myRPGItem(stack);
			defense = defense + item.getPower();
		}
		if(skills != null) {
			for(int i=0;i<skills.size();i++) {
				if(skills.get(i).isActive()) {
					defense = defense + (float) skills.get(i).getDefense_summand();
				}
			}
		}
	}
	public boolean doSkill(String name) {
		if(isLoaded & skills!=null) {
			for(int i=0;i<skills.size();i++) {
				// Exact, case-sensitive match, unlike isSkill and getSkill. Only the first skill
				// with that name is run.
				if(skills.get(i).getName().equals(name)) {
					return skills.get(i).doSkill();
				}
			}
			return false;
		} else {
			return false;
		}
	}
	public boolean doSkillOfCommand(String cmd) {
		if(isLoaded & skills!=null) {
			for(int i=0;i<skills.size();i++) {
				if(skills.get(i).getType().getCommand().equals(cmd)) {
					return skills.get(i).doSkill();
				}
			}
			return false;
		} else {
			return false;
		}
	}
	/**
	 * Load the class
	 */
	public void loadClass() {
		if(name == null || name.equals("")) {
			return;
		}
		// Both lists are emptied first so that calling this again after a level-up rebuilds them
		// instead of adding duplicates.
		strSkills.clear();
		skills.clear();
		FileConfiguration classes = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myClasses/classes.yml"));
		if(classes.isConfigurationSection(name)) {
			ConfigurationSection sec = classes.getConfigurationSection(name);
			// Collects skills from the keys skills.0 up to skills.<level>, inclusive, so a skill
			// listed under a level unlocks once the player reaches it. A level 3 player reads
			// skills.0 to skills.3.
			for(int i=0;i<=this.myPlayer.getLevel();i++) {
				List<String> stringList = sec.getStringList("skills." + i);
				if(stringList!=null) {
					for(int j=0;j<stringList.size();j++) {
						strSkills.add(stringList.get(j));
					}
				}
			}
			this.loadSkills();
			// The loaded flag is true only when classes.yml has a section for this name. doSkill
			// and doSkillOfCommand refuse to act while it is false.
			this.setLoaded(true);
		} else {
			this.setLoaded(false);
		}
	}
	private void loadSkills() {//Adds the skills to the skills list
		if(strSkills != null) {
			for(int i=0;i<strSkills.size();i++) {
				// Each entry is lowercased before comparing, so a type only matches if its
				// getName() is lowercase. Unknown entries are skipped without any message.
				if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.EXPLOSION.getName())) {
					this.skills.add(new myRPGSkillExplosion(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.SHIELD.getName())) {
					this.skills.add(new myRPGSkillShield(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.MAGIC_ARMOR.getName())) {
					this.skills.add(new myRPGSkillMagicArmor(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.MAGIC_SWORD.getName())) {
					this.skills.add(new myRPGSkillMagicSword(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.MAGIC_BOOTS.getName())) {
					this.skills.add(new myRPGSkillMagicBoots(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.VANISH.getName())) {
					this.skills.add(new myRPGSkillVanish(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.FLASH.getName())) {
					this.skills.add(new myRPGSkillFlash(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.FIREBALL.getName())) {
					this.skills.add(new myRPGSkillFireball(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.SNOWBALL.getName())) {
					this.skills.add(new myRPGSkillSnowball(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.FIRE_ARROW.getName())) {
					this.skills.add(new myRPGSkillFireArrow(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.POISON_ARROW.getName())) {
					this.skills.add(new myRPGSkillPoisonArrow(myPlayer));
				} else if(strSkills.get(i).toLowerCase().equals(Skill.SkillType.ICE_FLASH.getName())) {
					this.skills.add(new myRPGSkillIceFlash(myPlayer));
				}
			}
		}
	}
	public void skillPassiveSkill(String name) {
		// The point is taken before the skill is raised and given back when the name is unknown or
		// the skill is already at 100. Each of these changes calls setPlayerData again.
		if(skillablepoints > 0) {
			this.setSkillablePoints(skillablepoints-1);
			boolean full = false;
			if(name.equalsIgnoreCase("defense")) {
				if(setDefense_skill(defense_skill + 1)) {
						//Successfully skilled.
				} else {
					full = true;
				}
			} else if(name.equalsIgnoreCase("attack")) {
				if(setAttack_skill(attack_skill + 1)) {
						//Successfully skilled.
				} else {
					full = true;
				}
			} else if(name.equalsIgnoreCase("int")) {
				if(setIntelligence_skill(intelligence_skill + 1)) {
						//Successfully skilled.
				} else {
					full = true;
				}
			} else if(name.equalsIgnoreCase("critical")) {
				if(setCritical_attack(critical_attack + 1)) {
						//Successfully skilled.
				} else {
					full = true;
				}
			} else if(name.equalsIgnoreCase("dodge")) {
				if(setDodge_defense(dodge_defense + 1)) {
						//Successfully skilled.
				} else {
					full = true;
				}
			} else {
				this.setSkillablePoints(skillablepoints + 1);
				player.sendMessage(ChatColor.BLUE + "That is no (passive) skill!");
				return;
			}
			if(full) {
				this.setSkillablePoints(skillablepoints + 1);
				player.sendMessage(ChatColor.BLUE + "This skill is already full skilled!");
			} else {
				player.sendMessage(ChatColor.BLUE + "Successfully increased skill!");
			}
		} else {
			player.sendMessage(ChatColor.BLUE + "You don't have any skillpoints to distribute!");
		}
	}
	public String getName() {
		// Returns "" instead of null for a class built without a name.
		if(name == null) {
			return "";
		} else {
			return name;
		}
	}
	public long getAttack() {
		// Recomputed on every call from the current level, held item, armor and active skills. The
		// result is rounded half up, so 11.25 becomes 11.
		this.calculateAttack();
		return (long) Math.round(attack);
	}
	public long getDefense() {
		this.calculateDefense();
		return (long) Math.round(defense);
	}
	public boolean isLoaded() {
		return isLoaded;
	}
	public void setLoaded(boolean isLoaded) {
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
		// Accepts 0 to 100 inclusive. Outside that range the value is left unchanged and false is
		// returned, which skillPassiveSkill treats as "full".
		if(attack_skill >= 0 & attack_skill<=100) {
			this.attack_skill = attack_skill;
			this.myPlayer.setPlayerData();
			return true;
		} else {
			return false;
		}
		
	}
	public int getDefense_skill() {
		return defense_skill;
	}
	public boolean setDefense_skill(int defense_skill) {
		if(defense_skill >= 0 & defense_skill<=100) {
			this.defense_skill = defense_skill;
			this.myPlayer.setPlayerData();
			return true;
		} else {
			return false;
		}
	}
	public int getIntelligence_skill() {
		return intelligence_skill;
	}
	public boolean setIntelligence_skill(int intelligence_skill) {
		if(intelligence_skill >= 0 & intelligence_skill<=100) {
			this.intelligence_skill = intelligence_skill;
			this.myPlayer.setPlayerData();
			return true;
		} else {
			return false;
		}
	}
	public int getCritical_attack() {
		return critical_attack;
	}
	public boolean setCritical_attack(int critical_attack) {
		if(critical_attack >= 0 & critical_attack<=100) {
			this.critical_attack = critical_attack;
			this.myPlayer.setPlayerData();
			return true;
		} else {
			return false;
		}
	}
	public int getDodge_defense() {
		return dodge_defense;
	}
	public boolean setDodge_defense(int dodge_defense) {
		if(dodge_defense >= 0 & dodge_defense<=100) {
			this.dodge_defense = dodge_defense;
			this.myPlayer.setPlayerData();
			return true;
		} else {
			return false;
		}
	}
	public void setSkillablePoints(int points) {
		this.skillablepoints = points;
		myPlayer.setPlayerData();
	}
	public int getSkillablePoints() {
		return skillablepoints;
	}
	public boolean hasSkillablePoint() {
		if(skillablepoints > 0) {
			return true;
		} else {
			return false;
		}
	}
	public void addSkillablePoint() {
		// Tests the count before the increment, so the message appears on the 1st, 5th, 9th, ...
		// point.
		if(skillablepoints % 4 == 0) {
			player.sendMessage(new myRPGMessages().getMessage("new-skill-point"));
		}
		skillablepoints++;
		myPlayer.setPlayerData();
	}
	/**
	 * 
	 * @param name
	 * 		The skill which will be checked if this class includes it.
	 * @return
	 * 		True if the class has this skill. False otherwise.
	 */
	public boolean isSkill(String name) {
		for(int i=0;i<skills.size();i++) {
			if(skills.get(i).getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Returns the skill object by a given skill.
	 * 
	 * @param type
	 * 		The skill.
	 * @return
	 * 		The skill object. Null if non is found.
	 */
	public myRPGSkill getSkill(Skill.SkillType type) {
		if(this.isSkill(type.getName())) {
			for(int i=0;i<skills.size();i++) {
				if(skills.get(i).getName().equalsIgnoreCase(type.getName())) {
					return skills.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}
	/**
	 * Returns the skill object by a given skill.
	 * 
	 * @param name
	 * 		The skill.
	 * @return
	 * 		The skill object. Null if non is found.
	 */
	public myRPGSkill getSkill(String name) {
		if(this.isSkill(name)) {
			for(int i=0;i<skills.size();i++) {
				if(skills.get(i).getName().equalsIgnoreCase(name)) {
					return skills.get(i);
				}
			}
		} else {
			return null;
		}
		return null;
	}
	/**
	 * Checks if the command matches a skillcommand of a skill in the list of skills of the class.
	 * 
	 * @param cmd
	 * 		The command.
	 * @return
	 * 		True if thre is a command with that command. False otherwise.
	 */
	public boolean isSkillCommand(String cmd) {
		for(int i=0;i < skills.size();i++) {
			if(skills.get(i).getType().getCommand().equals(cmd)) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Checks if a class exists
	 * 
	 * @param classname
	 * 		The name of the class.
	 * @return
	 * 		True if that class exists. False otherwise.
	 */
	public static boolean isClass(String classname) {
		// The file is read again on every call, and the name is matched exactly, as in the
		// constructor.
		FileConfiguration classesConfig = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myClasses/classes.yml"));
		return classesConfig.isConfigurationSection(classname);
	}
	/**
	 * Sets another name.
	 * 
	 * @param name
	 * 		The name.
	 */
	public void setName(String name) {
		// Stored exactly as given, without lowercasing and without reloading skills. Call
		// loadClass afterwards for the new name to take effect.
		this.name = name;
	}
	/**
	 * Creates a class.
	 * @param classname
	 * 		The name of the class.
	 */
	public static void createClass(String classname) {
		FileConfiguration classesConfig = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myClasses/classes.yml"));
		
		classesConfig.createSection(classname);
		classesConfig.createSection(classname + ".skills");
		
		try {
			// A failed save is only printed, and the caller is not told.
			classesConfig.save(new File("plugins/myRPG/myClasses/classes.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
