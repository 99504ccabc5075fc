/*
 * A defensive skill with no equipment requirement. Unless the window or cooldown is still running,
 * doSkill stamps startTime, announces the skill and schedules the end message after getTicks
 * ticks. The defense summand is calculatePower, which grows by one every five levels.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;

public class myRPGSkillShield extends myRPGSkill {

    public myRPGSkillShield(myRPGPlayer player) {
        super(player, Skill.SkillType.SHIELD);
    }

    @Override
    public boolean doSkill() {
        // The skill is free after the 36 * level tick window plus 2000 / level ticks, level 0
        // counting as 1. Level 20 gives 720 + 100 ticks.
        if (!isActive() && !(startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) >= player.getPlayerTime())) {
            startTime = player.getPlayerTime();
            myRPGSender.activatedShield(player);
            Bukkit.getScheduler().scheduleSyncDelayedTask(
                    Bukkit.getPluginManager().getPlugin("myRPG"),
                    new Runnable() {
                        public void run() {
                            myRPGSender.deactivatedShield(player);
                        }
                    }, getTicks());
            return true;
        } else {
            // For level 20, start 0 and time 300, this gives (720 + 100 - 300) / 20 = 26 seconds
            // to wait.
            long sec = (long) ((startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) - player
                    .getPlayerTime()) / 20F);

            myRPGSender.waitToUseSkill(player, sec);
            return false;
        }
    }




    @Override
    public double calculatePower() {
        // Integer division comes first: level 12 gives 12 / 5 + 2 = 4, and levels 0 to 4 give 2.
        return Math.round(getLevel() / 5 + 2);
    }

    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        return level * 36;
    }

    @Override
    public boolean isActive() {
        if (startTime < 0) {
            return false;
        }
        // The end tick itself still counts as active. A negative startTime is treated as inactive.
        if ((startTime + getTicks()) >= player.getPlayerTime()) {
            return true;
        }
        return false;
    }

    @Override
    public long getDefense_summand() {
        return (long)calculatePower();
    }

    @Override
    public long getAttack_summand() {
        return 0L;
    }
}
