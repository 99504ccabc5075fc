/*
 * A timed defensive skill that needs a chestplate. doSkill starts it by stamping startTime, which
 * isActive and the cooldown check then compare against the player's time. A delayed task sends the
 * end message after getTicks ticks. While active, calculatePower reaches defense through
 * getDefense_summand.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;

public class myRPGSkillMagicArmor extends myRPGSkill {

    public myRPGSkillMagicArmor(myRPGPlayer player) {
        super(player, Skill.SkillType.MAGIC_ARMOR);
    }

    @Override
    public boolean doSkill() {
        // The skill is free only after the active window plus a cooldown of 2000 / level ticks, level
        // 0 counting as 1. At level 10 that is 360 + 200 ticks.
        if (!isActive() && !(startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) >= player.getPlayerTime())) {
            if (player.getInventory().getChestplate() != null) {
                startTime = player.getPlayerTime();
                myRPGSender.activatedMagicArmor(player);
                Bukkit.getScheduler().scheduleSyncDelayedTask(
                        Bukkit.getPluginManager().getPlugin("myRPG"),
                        new Runnable() {
                            public void run() {
                                myRPGSender.deactivatedMagicArmor(player);
                            }
                        }, getTicks());
            } else {
                myRPGSender.youNeedAToActivateSkill(
                        player,
                        "chestplate");
            }
            return true;
        } else {
            // Seconds left until the cooldown ends, truncated. For level 10, start 1000 and time
            // 1300, this gives (1000 + 360 + 200 - 1300) / 20 = 13.
            long sec = (long) ((startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) - player
                    .getPlayerTime()) / 20F);

            myRPGSender.waitToUseSkill(player, sec);
            return false;
        }
    }

    @Override
    public double calculatePower() {
        // getLevel() is integral, so the division truncates: level 7 gives 1 and level 8 gives 2.
        return Math.round(getLevel() / 4);
    }

    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        // The window length comes from the player's level, not from getLevel(). Level 10 gives 360
        // ticks, which is 18 seconds.
        return level * 36;
    }

    @Override
    public boolean isActive() {
        // A negative startTime counts as inactive before the window test. The end tick itself
        // still counts as active.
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
        return (long) calculatePower();
    }

    @Override
    public long getAttack_summand() {
        return 0L;
    }
}
