/*
 * Switches on a fire-arrow mode for a player holding a bow. doSkill first checks the cooldown and
 * reports the seconds left; otherwise, with a bow in hand, it sends the activation notice,
 * schedules the deactivation notice, resets isUsed and starts the cooldown at the player's time.
 * The active window and the cooldown both come from getTicks, so they end together.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class myRPGSkillFireArrow extends myRPGSkill{
	
	public boolean isUsed = false;
	public myRPGSkillFireArrow(myRPGPlayer player) {
		super(player,Skill.SkillType.FIRE_ARROW);
	}

	@Override
	public boolean doSkill() {
		if(isActive()){
			long sec = (startTime + getTicks()-player.getPlayerTime())/20;
			myRPGSender.waitToUseSkill(player,sec);
		}
		else if(player.getItemInHand().getType().equals(Material.BOW)){
			myRPGSender.activatedFireArrow(player);
			// The deactivation notice fires after getTicks, the same length as the cooldown.
			Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
				public void run() {
					myRPGSender.deactivatedFireArrow(player);
				}
			}, getTicks());
			// Cleared on every activation, so each activation starts unused.
			isUsed = false;
			startTime = player.getPlayerTime();
		}
		else{
			myRPGSender.youNeedAToActivateSkill(player,"bow");
		}
		// Every branch returns false, even a successful activation.
		return false;
	}

	
	public int getDuration(){
		// Integer division: level 45 gives 2 + 2 = 4, times 20 is 80.
		return Math.round((getLevel()/20)+2)*20;
		
	}
	@Override
	public double calculatePower() {
		return getDuration();
	}

	@Override
	public long getTicks() {
		int level = getMyPlayer().getLevel();
		// Level 10: 200 ticks.
		return (long) (level*10+100);
	}

	@Override
	public boolean isActive() {
		// The comparison is inclusive, so at level 10 the skill is still blocked exactly 200 ticks
		// after startTime.
		if(startTime+getTicks()>=player.getPlayerTime())return true;
		else return false;
	}

	@Override
	public long getDefense_summand() {
		return 0;
	}

	@Override
	public long getAttack_summand() {
		return -3;
	}

}
