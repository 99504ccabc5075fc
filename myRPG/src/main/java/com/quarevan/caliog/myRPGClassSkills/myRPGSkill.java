/*
 * Abstract base for a player's skill: the constructor copies the skill type's name, the Bukkit
 * player and the player's current level from a myRPGPlayer. Subclasses supply the power, attack
 * and defense summands, tick count, active state and the doSkill action, while getPercent compares
 * the current level's power with the power at level 100.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public abstract class myRPGSkill {
	private boolean isClassSkill;

	protected final Skill.SkillType type;

	private final String name;
	/**
	 * Holds the player's level as it was at construction and does not follow later level changes
	 * unless setLevel is called.
	 */
	private int level;

	protected final Player player;
	private Location target;
	private myRPGPlayer myPlayer;
	protected long startTime;

	protected myRPGSkill(myRPGPlayer player, Skill.SkillType type) {
		this.name = type.getName();
		this.type = type;
		this.player = player.getPlayer();
		this.myPlayer = player;
		this.level = player.getLevel();
	}

	public abstract double calculatePower();

	public abstract long getDefense_summand();

	public abstract long getAttack_summand();

	public abstract boolean doSkill();

	public abstract long getTicks();

	public abstract boolean isActive();

	/**
	 * Sets the level to 100 for a moment to get the full power, restores the level, then divides
	 * the current power by it. For power proportional to level, level 25 gives 0.25. A full power
	 * of zero returns 0 rather than dividing.
	 */
	public float getPercent() {
		final int level = this.getLevel();
		this.setLevel(100);
		final float full = (float) this.calculatePower();
		this.setLevel(level);
		final float my = (float) this.calculatePower();
		if (full != 0) {
			return my / full;
		}
		return 0;
	}

	public boolean isClassSkill() {
		return this.isClassSkill;
	}

	public void setClassSkill(final boolean isClassSkill) {
		this.isClassSkill = isClassSkill;
	}

	public String getName() {
		return this.name;
	}

	public Location getTarget() {
		return this.target;
	}

	public void setTarget(final Location location) {
		this.target = location;
	}

	public Player getPlayer() {
		return this.player;
	}

	public myRPGPlayer getMyPlayer() {
		return this.myPlayer;
	}

	public void setMyPlayer(final myRPGPlayer myplayer) {
		this.myPlayer = myplayer;
	}

	public Skill.SkillType getType() {
		return this.type;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(final int level) {
		this.level = level;
	}
}
