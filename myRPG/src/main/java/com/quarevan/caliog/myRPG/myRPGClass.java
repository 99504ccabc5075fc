/*
 * Holds one player's character class: the class name matched against the shared classes.yml
 * configuration, the skill objects granted up to the player's level, six passive skill values
 * seeded from the race, and a pool of unspent skill points. The constructor resolves the name
 * ignoring case and copies race start values. loadClass then reads the "<class>.skills.<level>"
 * lists for every level from 0 to the current level and turns each recognised entry into a skill
 * object. Attack and defense are recomputed on every read from level, held or worn items, passive
 * skills and active skill bonuses. Changes to passive skill values, skill points or the skill list
 * are pushed through setPlayerData on the owning myRPGPlayer.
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
import com.quarevan.caliog.myRPGUtils.Skill.SkillType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGClass {

	private String name; //null, if no class
	private float defense;
	private float attack;
	
	private boolean isLoaded = false;
	
	/**
	 * Raw skill names gathered from config across all reached levels, kept in config order with
	 * duplicates; entries that match no SkillType stay here but get no object in skills.
	 */
	public List<String> strSkills = new ArrayList<String>();
	/**
	 * One skill object per recognised entry of strSkills, rebuilt from scratch by each loadClass.
	 */
	private List<myRPGSkill> skills = new ArrayList<myRPGSkill>();

	private final Player player;
	private final myRPGPlayer myPlayer;
	
	
	
	//Skills
	private int defense_skill = 0;
	private int attack_skill = 0;
	private int intelligence_skill = 0;
	private int vitality_skill = 0;
	private int critical_attack = 0;
	private int dodge_defense = 0;
	
	/**
	 * Unspent points; starts at 0 and is not range-checked by setSkillablePoints.
	 */
	private int skillablepoints;
	
	/**
	 * Loaded once when the class is initialised and shared by every instance; the relative path
	 * resolves against the server's working directory, and createClass saves back to the same
	 * file.
	 */
	public static FileConfiguration config = YamlConfiguration.loadConfiguration(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
	
	//name=class name
	//myRPGPlayer is necessary for {{myPlayer.getLevel}}
	public myRPGClass(String name, myRPGPlayer player) {
		// Blank or whitespace-only names mean no class; an unknown name also ends as null because
		// getCorrectName finds no key, so loadClass is skipped either way.
		if ((name == null) || (name.replaceAll(" ", "").equals("")))  {
			this.isLoaded = false;
			this.name = null;
		} else {
			this.name = getCorrectName(name);
		}
		this.player = player.getPlayer();
		this.myPlayer = player;
		
		// Runs whether or not a class name resolved, so even a classless player gets the race
		// start values; with no race all six stay 0.
		copyValues();
		if (this.name!=null)
			loadClass();
	}
	
	private String getCorrectName(String alt_name) {
		// Only top-level keys are checked, and the stored spelling is returned, so "warrior"
		// becomes "Warrior" if that is the key; the first match wins.
		for (String key : config.getKeys(false)) {
			if (key.equalsIgnoreCase(alt_name))
				return key;
		}
		return null;
	}
	
	public void copyValues() {
		if (myPlayer.getRace() == null)
			return;
		defense_skill = myPlayer.getRace().getStartDefenseSkill();
		attack_skill = myPlayer.getRace().getStartAttackSkill();
		intelligence_skill = myPlayer.getRace().getStartIntSkill();
		vitality_skill = myPlayer.getRace().getStartVitSkill();
		critical_attack = myPlayer.getRace().getStartCriticalSkill();
		dodge_defense = myPlayer.getRace().getStartDodgeSkill();
	}
	
	private void calculateAttack() {
		int level = myPlayer.getLevel();
		
		// Worked example: level 25 gives 0.5, plus item power 3 is 3.5; attack_skill 100
		// multiplies by 1.5 to 5.25; with a bow and intelligence 50 it becomes 6.5625; active
		// summands are added after the multipliers, so they are not scaled.
		attack = ((float)level)/((float)50);
		
		ItemStack stack = this.player.getItemInHand();
		myRPGItem item = new myRPGItem(stack);
		attack+=(float)item.getPower();
		
		//Add Skills
		attack*=((float)getAttack_skill())/((float)200)+1;
		
		//Bows additionally scale with intelligence
		if (stack != null && stack.getType().equals(Material.BOW)) {
			attack*=((float)getIntelligence_skill())/((float)200)+1;
		}

		if (this.skills != null) {
			for (int i = 0;i<this.skills.size();i++) {
				if (this.skills.get(i).isActive()) {
					attack+=(float)this.skills.get(i).getAttack_summand();
				}
			}
		}
		
		// An empty hand (null, or air as the server reports it) halves the attack.
		if (stack == null || stack.getType().equals(Material.AIR))
			attack=(int)(attack*0.5);
	}
	
	private void calculateDefense() {
		int level = myPlayer.getLevel();
		
		// Same scheme as attack without the bow and empty-hand steps: level 50 gives 1.0, plus
		// armor powers 2 and 3 gives 6.0, and defense_skill 50 scales it by 1.25 to 7.5 before
		// active skill summands are added.
		defense = ((float)level)/((float)50);
		// Every armor slot is passed to myRPGItem, including empty ones, and its power summed.
		for (ItemStack stack : myPlayer.getPlayer().getInventory().getArmorContents()) {
			myRPGItem item = new myRPGItem(stack);
			defense+=(float)item.getPower();
		}
		//Add Skills
		defense*=((float)getDefense_skill())/((float)200)+1;
		
		if (this.skills != null) {
			for (int i = 0;i<this.skills.size();i++) {
				if (this.skills.get(i).isActive()) {
					defense+=(float)this.skills.get(i).getDefense_summand();
				}
			}
		}
	}
	
	public boolean doSkill(String skill_name) {
		// Returns false when the class is not loaded or no skill matches; otherwise the result of
		// the first skill whose name matches exactly, with case counted.
		if (this.isLoaded&(this.skills!=null)) {
			for (int i = 0;i<this.skills.size();i++) {
				if (this.skills.get(i).getName().equals(skill_name)) {
					return this.skills.get(i).doSkill();
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	public boolean doSkillOfCommand(String command) {
		if (this.isLoaded&(this.skills!=null)) {
			for (int i = 0;i<this.skills.size();i++) {
				// Same as doSkill but matches on the command string of the skill's type.
				if (this.skills.get(i).getType().getCommand().equals(command)) {
					return this.skills.get(i).doSkill();
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	
	//Loads the class
	public void loadClass() {
		if (name == null || name.equals(""))
			return;
		
		// Clearing first lets loadClass run again, for example after a level-up, without
		// duplicating entries; fresh skill objects replace the earlier ones.
		strSkills.clear();
		skills.clear();

		if (config.isConfigurationSection(this.name)) {
			ConfigurationSection sec = config.getConfigurationSection(this.name);
			
			// Inclusive of the current level, so a level 3 player gets skills.0 through skills.3;
			// a missing level key yields an empty list.
			for (int level = 0;level<=myPlayer.getLevel();level++) {
				List<String> stringList = sec.getStringList("skills."+level);
				if (stringList != null)
					for (int i = 0;i<stringList.size();i++) {
						strSkills.add(stringList.get(i));
					}
			}
			loadSkills();
			loadLegalItems();
			setLoaded(true);
		} else {
			// Both lists were already cleared above, so an unknown class ends unloaded with no
			// skills.
			setLoaded(false);
			return;
		}
	}
	
	private void loadSkills() {
		if (strSkills == null)
			return;
		for (int i = 0;i<this.strSkills.size();i++) {
			// Only the config entry is lower-cased before comparing with each SkillType name;
			// unmatched entries are skipped silently and a name listed twice yields two objects.
			if (strSkills.get(i).toLowerCase().equals(SkillType.EXPLOSION.getName())) {
				this.skills.add(new myRPGSkillExplosion(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.SHIELD.getName())) {
				this.skills.add(new myRPGSkillShield(myPlayer));
			}
			
			else if (strSkills.get(i).toLowerCase().equals(SkillType.MAGIC_ARMOR.getName())) {
				this.skills.add(new myRPGSkillMagicArmor(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.MAGIC_SWORD.getName())) {
				this.skills.add(new myRPGSkillMagicSword(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.MAGIC_BOOTS.getName())) {
				this.skills.add(new myRPGSkillMagicBoots(myPlayer));
			}
			
			else if (strSkills.get(i).toLowerCase().equals(SkillType.VANISH.getName())) {
				this.skills.add(new myRPGSkillVanish(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.FLASH.getName())) {
				this.skills.add(new myRPGSkillFlash(myPlayer));
			}
			
			else if (strSkills.get(i).toLowerCase().equals(SkillType.FIREBALL.getName())) {
				this.skills.add(new myRPGSkillFireball(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.SNOWBALL.getName())) {
				this.skills.add(new myRPGSkillSnowball(myPlayer));
			}
			
			else if (strSkills.get(i).toLowerCase().equals(SkillType.FIRE_ARROW.getName())) {
				this.skills.add(new myRPGSkillFireArrow(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.POISON_ARROW.getName())) {
				this.skills.add(new myRPGSkillPoisonArrow(myPlayer));
			}
			
			else if (strSkills.get(i).toLowerCase().equals(SkillType.ICE_FLASH.getName())) {
				this.skills.add(new myRPGSkillIceFlash(myPlayer));
			}
			
			else if (strSkills.get(i).toLowerCase().equals(SkillType.REGENERATION.getName())) {
				this.skills.add(new myRPGSkillRegeneration(myPlayer));
			}
			else if (strSkills.get(i).toLowerCase().equals(SkillType.BLINK.getName())) {
				this.skills.add(new myRPGSkillBlink(myPlayer));
			}
		}
	}
	
	public void skillPassiveSkill(String skillname) {
		if (this.skillablepoints > 0) {
			// The point is taken up front and given back on both failure paths, an unknown skill
			// name or a value already at 100, so the count only drops on success; each change also
			// calls setPlayerData.
			this.setSkillablePoints((this.skillablepoints-1));
			boolean alreadyFull = false;
			// Accepted names, ignoring case: defense, attack, int, vit, critical, dodge.
			if (skillname.equalsIgnoreCase("defense")) {
				if (!this.setDefense_skill(this.defense_skill+1))
					alreadyFull=true;
			} else if (skillname.equalsIgnoreCase("attack")) {
				if (!this.setAttack_skill(this.attack_skill+1))
					alreadyFull=true;
			} else if (skillname.equalsIgnoreCase("int")) {
				if (!this.setIntelligence_skill(this.intelligence_skill+1))
					alreadyFull=true;
			} else if (skillname.equalsIgnoreCase("vit")) {
				if (!this.setVitality_skill(this.vitality_skill+1))
					alreadyFull=true;
			} else if (skillname.equalsIgnoreCase("critical")) {
				if (!this.setCritical_attack(this.critical_attack+1))
					alreadyFull = true;
			} else if (skillname.equalsIgnoreCase("dodge")) {
				if (!this.setDodge_defense(this.dodge_defense+1))
					alreadyFull = true;
			} else {
				this.setSkillablePoints((this.skillablepoints+1));
				myRPGSender.notAPassiveSkill(player);
				return;
			}
			if (alreadyFull) {
				this.setSkillablePoints((this.skillablepoints+1));
				myRPGSender.alreadyFullSkilled(player);
				return;
			}
			myRPGSender.succesfullyIncreasedSkill(player);
		} else {
			myRPGSender.noSkillPoints(player);
		}
	}
	/**
	 * Callers get an empty string rather than null when there is no class.
	 */
	public String getName() {
		if (name==null)
			return "";
		return name;
	}
	
	public long getAttack() {
		calculateAttack();
		// Math.round rounds half up, so 6.5625 becomes 7.
		return Math.round(attack);
	}

	public long getDefense() {
		calculateDefense();
		return Math.round(defense);
	}


	public boolean isLoaded() {
		return isLoaded;
	}

	private void setLoaded(boolean isLoaded) {
		this.isLoaded = isLoaded;
	}
	public Player getPlayer() {
		return this.player;
	}

	public List<myRPGSkill> getSkills() {
		return skills;
	}

	public void setSkills(List<myRPGSkill> skills) {
		this.skills = skills;
		this.myPlayer.setPlayerData();
	}

	public int getAttack_skill() {
		return attack_skill;
	}

	public boolean setAttack_skill(int attack_skill) {
		// Valid range is 0 to 100 inclusive; an out-of-range value leaves the field unchanged and
		// returns false, which skillPassiveSkill treats as already full.
		if (attack_skill < 0 || attack_skill > 100)
			return false;
		this.attack_skill = attack_skill;
		this.myPlayer.setPlayerData();
		return true;
	}

	public int getDefense_skill() {
		return defense_skill;
	}

	public boolean setDefense_skill(int defense_skill) {
		if (defense_skill < 0 || defense_skill > 100)
			return false;
		this.defense_skill = defense_skill;
		this.myPlayer.setPlayerData();
		return true;
	}

	public int getIntelligence_skill() {
		return intelligence_skill;
	}

	public boolean setIntelligence_skill(int intelligence_skill) {
		if (intelligence_skill < 0 || intelligence_skill > 100)
			return false;
		this.intelligence_skill = intelligence_skill;
		this.myPlayer.setPlayerData();
		return true;
	}

	public int getVitality_skill() {
		return vitality_skill;
	}

	public boolean setVitality_skill(int vitality_skill) {
		if (vitality_skill < 0 || vitality_skill > 100)
			return false;
		this.vitality_skill = vitality_skill;
		this.myPlayer.setPlayerData();
		return true;
	}
	
	public int getCritical_attack() {
		return critical_attack;
	}

	public boolean setCritical_attack(int critical_attack) {
		if (critical_attack < 0 || critical_attack > 100)
			return false;
		this.critical_attack = critical_attack;
		this.myPlayer.setPlayerData();
		return true;
	}

	public int getDodge_defense() {
		return dodge_defense;
	}

	public boolean setDodge_defense(int dodge_defense) {
		if (dodge_defense < 0 || dodge_defense > 100)
			return false;
		this.dodge_defense = dodge_defense;
		this.myPlayer.setPlayerData();
		return true;
	}

	public void setSkillablePoints(int points) {
		this.skillablepoints = points;
		this.myPlayer.setPlayerData();
	}
	
	public int getSkillablePoints() {
		return skillablepoints;
	}

	public boolean hasSkillablePoint() {
		if (skillablepoints > 0) {
			return true;
		} else {
			return false;
		}
	}
	
	public void addSkillablePoint() {
		// The notice fires when the count before incrementing is 0, 4, 8 and so on, so going from
		// 0 to 1 notifies, while 1 to 4 stays silent.
		if ((skillablepoints%4)==0) {
			myRPGSender.newSkillPoint(player);
		}
		skillablepoints++;
		this.myPlayer.setPlayerData();
	}
	/**
	 * Matches names ignoring case, unlike doSkill, which compares them exactly.
	 */
	public boolean isSkill(String name) {
		for (int i = 0;i<this.skills.size();i++) {
			if (skills.get(i).getName().equalsIgnoreCase(name)) {
				return true;
			}
		}
		return false;
	}
	
	public myRPGSkill getSkill(SkillType type) {
		// Returns the first skill whose name matches the type's name ignoring case, or null.
		if (isSkill(type.getName())) {
			for (int i = 0;i<this.skills.size();i++) {
				if (skills.get(i).getName().equalsIgnoreCase(type.getName())) {
					return skills.get(i);
				}
			}
			return null;
		}
		return null;
	}
	
	public myRPGSkill getSkill(String name) {
		if (isSkill(name)) {
			for (int i = 0;i<this.skills.size();i++) {
				if (skills.get(i).getName().equalsIgnoreCase(name)) {
					return skills.get(i);
				}
			}
			return null;
		}
		return null;
	}
	
	public boolean isSkillCommand(String command) {
		for (int i = 0;i<this.skills.size();i++) {
			// Command strings are compared exactly.
			if (skills.get(i).getType().getCommand().equals(command)) {
				return true;
			}
		}
		return false;
	}
	
	//Whether a class with this name exists, ignoring case
	public static boolean isClass(String name) {
		if (name==null)
			return false;
		for (String classe : config.getKeys(false)) {
			if (classe.equalsIgnoreCase(name))
				return true;
		}
		return false;
	}

	public void setName(String class_name) {
		// Stores the name as given, without case resolution or reloading; loadClass must run
		// afterwards to rebuild the skills.
		this.name = class_name;
	}
	
	public static void createClass (String class_name) {
		
		// Creates an empty class section and skills subsection, then saves the whole config; an
		// IOException is only printed, so the in-memory config keeps the class even if the save
		// fails.
		config.createSection(class_name);
		config.createSection(class_name+".skills");

		try {
			config.save(new File("plugins/myRPG/myConfig/myCreation/classes.yml"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private List<myRPGItem> loadLegalItems() {
		String path = this.name+".allowed-materials";
		// A missing path yields an empty list, which isCompatibleItem treats as no restriction.
		List<String> list = config.getStringList(path);
		List<myRPGItem> mlist = new ArrayList<myRPGItem>();
		for (String material : list) {
			mlist.add(myRPGItem.match(material));
		}
		// Nulls returned by match are dropped; remove(null) removes one occurrence per call, hence
		// the loop.
		while (mlist.contains(null)) {
			mlist.remove(null);
		}
		return mlist;
	}
	
	public boolean isCompatibleItem(myRPGItem item) {
		// Reread from config on every call.
		List<myRPGItem> legalItems = loadLegalItems();
		
		// An item that is null or air, or that has no type or no tool type, is always allowed.
		if (item == null || item.getType() == null || item.getType().equals(Material.AIR) || item.getToolType() == null)
			return true;
		if (legalItems.isEmpty()) {
			return true;
		}
		for (myRPGItem myItem : legalItems) {
			if (myItem.equalsIgnoreCase(item)) {
				return true;
			}
		}
		return false;
	}
	
	public void giveKit() {
		String path = this.name+".start-kit";
		// Gives one item per listed material, in list order.
		List<String> list = config.getStringList(path);
		if (list == null || list.isEmpty())
			return;
		for (String material : list) {
			myPlayer.giveItem(myRPGItem.match(material));
		}
	}
	
	public List<String> getPermissions(int level) {
		List<String> permissions = new ArrayList<>();
		// Permissions add up across levels 0 through level; only paths holding a list count, and
		// duplicates are kept.
		for (int i = 0;i<=level;i++) {
			if (config.isList(this.name+".permissions."+i)) {
				permissions.addAll(config.getStringList(this.name+".permissions."+i));
			}
		}
		
		return permissions;
	}
}
