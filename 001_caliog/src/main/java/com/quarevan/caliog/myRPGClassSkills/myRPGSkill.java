/*
 * Base class for player skills. Each subclass supplies the power, cooldown length, cooldown check
 * and skill action, while this class holds the caster, the skill type, the cast start time and a
 * level copied from the caster when the skill is built. getPercent compares power at the stored
 * level with power at level 100 by changing that level and then putting it back.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class myRPGSkill implements myRPGFinals {
	
	private boolean isClassSkill;
	protected final Skill.SkillType type;
	protected final Player player;
	/**
	 * Set by subclasses when a cast starts and zero until then; it is compared with the player's
	 * time to decide whether the cooldown is still running.
	 */
	protected long startTime;
	private Location target;
	private final String name;
	private myRPGPlayer myPlayer;
	private int level;

	protected myRPGSkill(myRPGPlayer player, Skill.SkillType type){
		this.name = type.getName();
		this.type = type;
		this.player = player.getPlayer();
		this.myPlayer = player;
		this.level = player.getLevel();
	}
	
	//methods
	public abstract double calculatePower();
	
	public abstract long getDefense_summand();

	public abstract long getAttack_summand();
	
	public abstract boolean doSkill();
	
	public abstract long getTicks();
	
	public abstract boolean isActive();
	
	/**
	 * The result changes only for subclasses whose calculatePower reads getLevel(). The level is
	 * restored before the second call, so the stored level is unchanged afterwards. Example: power
	 * 7 now and 13 at level 100 gives about 0.54.
	 */
	public float getPercent(){
		int level = getLevel();
		setLevel(100);
		float full = (float)calculatePower();
		setLevel(level);
		float my = (float)calculatePower();
		if(full != 0)return my/full;
		return 0;
	}
	
	//getters setters
	public boolean isClassSkill() {
		return isClassSkill;
	}
	public void setClassSkill(boolean isClassSkill) {
		this.isClassSkill = isClassSkill;
	}
	public String getName() {
		return name;
	}

	public Location getTarget() {
		return target;
	}

	public void setTarget(Location target) {
		this.target = target;
	}


	public Player getPlayer() {
		return player;
	}

	public myRPGPlayer getMyPlayer() {
		return myPlayer;
	}

	public void setMyPlayer(myRPGPlayer myPlayer) {
		this.myPlayer = myPlayer;
	}

	public Skill.SkillType getType() {
		return type;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
