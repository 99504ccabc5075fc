/*
 * A bow skill with no cooldown beyond its own window. doSkill stamps startTime, clears isUsed and
 * schedules an end message getTicks ticks later. calculatePower returns getDuration, and the
 * attack summand is a fixed -6.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class myRPGSkillPoisonArrow extends myRPGSkill {

    public boolean isUsed = false;

    public myRPGSkillPoisonArrow(myRPGPlayer player) {
        super(player, Skill.SkillType.POISON_ARROW);
    }

    @Override
    public boolean doSkill() {
        // While active, only the remaining window time is reported. For level 10, start 0 and time
        // 60, this gives (200 - 60) / 20 = 7 seconds.
        if (isActive()) {
            long sec = ((startTime + getTicks()) - player.getPlayerTime())
                    / 20L;
            myRPGSender.waitToUseSkill(player, sec);
        } else {
            if (player.getItemInHand().getType().equals(Material.BOW)) {
                myRPGSender.activatedPoisonArrow(player);
                Bukkit.getScheduler().scheduleSyncDelayedTask(
                        Bukkit.getPluginManager().getPlugin("myRPG"),
                        new Runnable() {
                            public void run() {
                                myRPGSender.deactivatedPoisonArrow(player);
                            }
                        }, getTicks());
                isUsed = false;
                startTime = player.getPlayerTime();
            } else {
                myRPGSender.youNeedAToActivateSkill(player, "bow");
            }
        }

        // Returns false on every path, including a successful activation.
        return false;
    }

    public int getDuration() {
        // Math.round on a float yields an int. Level 10 gives round(1.5 + 5) = 7, and times 20
        // that is 140 ticks.
        return (Math.round((getLevel() / 6.6666665F + 5)) * 20);
    }

    @Override
    public double calculatePower() {
        return getDuration();
    }

    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        return level * 10 + 100;
    }

    @Override
    public boolean isActive() {
        // Active up to and including the tick startTime + level * 10 + 100.
        if (startTime + getTicks() >= player.getPlayerTime()) {
            return true;
        }
        return false;
    }

    @Override
    public long getDefense_summand() {
        return 0L;
    }

    @Override
    public long getAttack_summand() {
        return (long) -6;
    }
}
