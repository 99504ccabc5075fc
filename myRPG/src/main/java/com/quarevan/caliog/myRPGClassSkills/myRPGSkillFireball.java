/*
 * Launches a fireball projectile from the caster once the cooldown has run out, and starts the
 * cooldown at launch.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import java.util.HashSet;

import org.bukkit.Location;
import org.bukkit.entity.Fireball;

public class myRPGSkillFireball extends myRPGSkill{

	public myRPGSkillFireball(myRPGPlayer player) {
		super(player,Skill.SkillType.FIREBALL);
	}

	@Override
	public boolean doSkill() {
		if(isActive()){
			long sec = (startTime + getTicks()-player.getPlayerTime())/20;
			myRPGSender.waitToUseSkill(player,sec);
		}
		else{
			return fire(player.getTargetBlock((HashSet<Byte>)null,40).getLocation());
		}
		return false;
	}

	
	public boolean fire(Location l) {
		this.startTime = player.getPlayerTime();
		if(l == null)l = player.getLocation().clone();
		player.launchProjectile(Fireball.class);
		return true;
		
	}
	@Override
	public double calculatePower() {
		// getLevel()/5 is integer division: level 23 gives 4 + 5 = 9.
		return (Math.round((getLevel()/5)+5));
	}


	public long calculateWide() {
		int level = getMyPlayer().getLevel();
		// Integer division happens before rounding: level 40 gives 1600/1250 = 1, so the result is
		// 3.
		return Math.round(level*level/1250)+2;
	}

	@Override
	public long getTicks() {
		int level = getMyPlayer().getLevel();
		// Here the cast wraps the whole product: level 7 gives 11.4 * 20 = 228 ticks.
		return (long) ((10+(level/5.0f))*20);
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
