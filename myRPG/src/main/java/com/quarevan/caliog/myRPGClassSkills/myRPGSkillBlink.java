/*
 * Teleports the caster to the block they look at, up to a level-dependent distance, landing on the
 * first air block at or above it, but only when the block under the target is not air. A cast
 * counts only when the teleport happens, because only then is startTime reset and the cooldown
 * started.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.Material;

public class myRPGSkillBlink extends myRPGSkill{

	public myRPGSkillBlink(myRPGPlayer player) {
		super(player,Skill.SkillType.BLINK);
	}

	@Override
	public boolean doSkill() {
		if(isActive()){
			// Remaining cooldown in whole seconds at 20 ticks each; integer division drops the
			// fraction.
			long sec = (startTime + getTicks()-player.getPlayerTime())/20;
			myRPGSender.waitToUseSkill(player,sec);
		}
		else{
			// A null transparency set makes only air see-through, so the ray stops at the first
			// solid block within calculateWide() blocks.
			return blink(player.getTargetBlock((HashSet<Byte>)null,this.calculateWide()).getLocation());
		}
		return false;
	}
	
	private boolean blink(Location location) {
		Location under = location.clone();
		under.setY(under.getY()-1);
		Location above = location.clone();
		int h = -1;
		// Finds the first air block up to 19 above the target. Setting i to 20 ends the loop,
		// and h stays -1 if no air is found.
		for(int i = 0;i < 20; i++){
			above.setY(location.getY()+i);
			if(above.getBlock() != null && above.getBlock().getType().equals(Material.AIR)){
				h = i;
				i = 20;
			}
		}
		// A teleport needs both an air block above and a non-air block directly under the target
		// block; otherwise nothing happens and the cooldown is not started.
		if(h != -1 && under.getBlock() != null && !under.getBlock().getType().equals(Material.AIR)){
			startTime = player.getPlayerTime();
			location.setY(location.getY()+h);
		    player.getWorld().strikeLightningEffect(player.getLocation());
			player.teleport(location);
			player.getWorld().strikeLightningEffect(player.getLocation());
			return true;
		}
		return false;
	}

	@Override
	public double calculatePower() {
		return calculateWide();
	}

	/**
	 * Reads the caster's live level, not the stored one, so getPercent sees no change; above level
	 * 100 it returns 0.
	 */
	private int calculateWide() {
		int wide = 0;
		int level = getMyPlayer().getLevel();
		if(level<10){wide = 10;}
		else if(level<30){wide = 45;}
		else if(level<50)wide = 60;
		else if(level<75)wide = 75;
		else if(level<=100)wide = 80;
		return wide;
	}

	@Override
	public long getTicks() {
		int level = getMyPlayer().getLevel();
		// The cast to long drops the fraction before the multiplication: level 7 gives 11.4, then
		// 11, then 220 ticks.
		return (long) (10+(level/5.0f))*20;
	}

	@Override
	public boolean isActive() {
		if(startTime+getTicks()>=player.getPlayerTime())return true;
		return false;
	}

	@Override
	public long getDefense_summand() {
		return 0;
	}

	@Override
	public long getAttack_summand() {
		return 0;
	}
	

}
