/*
 * A healing skill with no equipment check. doSkill starts a repeating task that adds one health
 * every 60 ticks, and a delayed task that cancels it after getTicks ticks. The repeating task must
 * be scheduled first, because the cancelling task captures its id as a final local. calculatePower
 * just mirrors getTicks, and the skill adds nothing to attack or defense.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;
import org.bukkit.entity.Damageable;

public class myRPGSkillRegeneration extends myRPGSkill {

    public myRPGSkillRegeneration(myRPGPlayer player) {
        super(player, Skill.SkillType.REGENERATION);
    }

    @Override
    public boolean doSkill() {
        // The skill is free again after the window plus 2000 / level ticks, level 0 counting as 1.
        // At level 20 that is 200 + 100 ticks.
        if (!isActive() && !(startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) >= player.getPlayerTime())) {
            startTime = player.getPlayerTime();
            // A delay of 0 makes the first heal happen at once. At level 20 the 200-tick window
            // allows heals at ticks 0, 60, 120 and 180, four health in total.
            final int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(
                    Bukkit.getPluginManager().getPlugin("myRPG"),
                    new Runnable() {
                        public void run() {

                            // Nothing is done at full health, so a run that finds the player full
                            // is spent without healing.
                            if (((Damageable) player).getHealth() < ((Damageable) player).getMaxHealth()) {
                                // never heal above the maximum health
                                player.setHealth(Math.min(((Damageable) player).getHealth() + 1.0,
                                        ((Damageable) player).getMaxHealth()));
                            }
                        }
                    }, 0, 60L);

            Bukkit.getScheduler().scheduleSyncDelayedTask(
                    Bukkit.getPluginManager().getPlugin("myRPG"),
                    new Runnable() {
                        public void run() {
                            Bukkit.getScheduler().cancelTask(taskId);
                            myRPGSender.regenerationProcessStopped(player);
                        }
                    }, getTicks());
            myRPGSender.regenerationProcessStarted(player);
            return true;
        } else {
            // Seconds left until both the window and the cooldown are over, truncated by the cast.
            long sec = (long) ((startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) - player
                    .getPlayerTime()) / 20F);

            myRPGSender.waitToUseSkill(player, sec);
            return false;
        }
    }

    @Override
    public double calculatePower() {
        return getTicks();
    }


    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        // Level 0 still gives a 100-tick window, which allows heals at ticks 0 and 60.
        return (level + 20) * 5;
    }

    @Override
    public boolean isActive() {
        if (startTime < 0) {
            return false;
        }
        if ((startTime + getTicks()) >= player.getPlayerTime()) {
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
        return 0L;
    }
}
