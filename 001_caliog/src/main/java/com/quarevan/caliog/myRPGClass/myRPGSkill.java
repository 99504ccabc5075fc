/*
 * Base for player skills. The constructor copies the skill type's name, the player's Bukkit handle
 * and the player's level. Subclasses supply activation, power, duration and stat bonuses.
 * getPercent measures current power against power at level 100 by briefly changing the shared
 * level field.
 */
package com.quarevan.caliog.myRPGClass;

import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * {@link myRPGSkill} class, all skills extend this class
 */
public abstract class myRPGSkill implements myRPGFinals {
	
	/**
	 * Stays false until setClassSkill is called.
	 */
	private boolean isClassSkill;
	protected final Skill.SkillType type;
	protected final Player player;
	protected long startTime;
	
	/**
	 * Null until setTarget is called.
	 */
	private Location target;
    
	private final String name; // the skill name
	
	private myRPGPlayer myPlayer;
	private int level; // the skill level
	
	/**
	 * The constructor
	 */
	protected myRPGSkill(myRPGPlayer player, Skill.SkillType type) {
		name = type.getName();
		this.type = type;
		this.player = player.getPlayer();
		myPlayer = player;
		// The starting level is the player's level, not a separate level for the skill.
		level = player.getLevel();
	}
	
	/**
	 * Abstract skill methode
	 * Will be overridden by each skill.
	 */
	public abstract boolean doSkill();
	
	public abstract boolean isActive();
	
	public abstract int calculatePower();
	
	public abstract long getTicks();
	
	public abstract long getAttack_summand();
	
	public abstract long getDefense_summand();
	
	public float getPercent(){
		int level = getLevel();
		// The level is set to 100 only for this reading and restored before the real calculation,
		// so a calculatePower that reads the level yields the maximum.
		setLevel(100);
		float full = calculatePower();
		
		setLevel(level);
		float current = calculatePower();
		
		// With power 30 now and 120 at level 100 the result is 0.25. A full power of zero returns
		// 0 instead of NaN or infinity.
		if(full != 0)return current/full;
		else return 0;
	}
	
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
