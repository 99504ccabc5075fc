/*
 * A timed attack skill that needs a sword in hand. It keeps the same cooldown rule, startTime
 * bookkeeping and delayed end message as the armor skill. It reports calculatePower as an attack
 * summand and gives nothing to defense.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;

public class myRPGSkillMagicSword extends myRPGSkill {

    public myRPGSkillMagicSword(myRPGPlayer player) {
        super(player, Skill.SkillType.MAGIC_SWORD);
    }

    @Override
    public boolean doSkill() {
        if (!isActive() && !(startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) >= player.getPlayerTime())) {
            // The material name is lowercased and tested for a sword suffix, so the check works by
            // name, not by a fixed list of materials.
            if (player.getItemInHand().getType().name().toLowerCase().endsWith("sword")) {
                startTime = player.getPlayerTime();
                myRPGSender.activatedMagicSword(player);
                Bukkit.getScheduler().scheduleSyncDelayedTask(
                        Bukkit.getPluginManager().getPlugin("myRPG"),
                        new Runnable() {
                            public void run() {
                                myRPGSender.deactivatedMagicSword(player);
                            }
                        }, getTicks());
            } else {
                myRPGSender.youNeedAToActivateSkill(
                        player,
                        "sword");
            }
            // True is returned even without a sword, but startTime is not stamped, so no cooldown
            // starts.
            return true;
        } else {
            // The remaining time covers both the rest of the window and the cooldown. For level
            // 20, start 0 and time 500, this gives (720 + 100 - 500) / 20 = 16 seconds.
            long sec = (long) ((startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) - player
                    .getPlayerTime()) / 20F);

            myRPGSender.waitToUseSkill(player, sec);
            return false;
        }
    }




    @Override
    public double calculatePower() {
        // Integer division happens before rounding: level 25 gives 25 / 10 + 2 = 4.
        return Math.round(getLevel() / 10 + 2);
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
        // Active through the tick startTime + level * 36, inclusive. A negative startTime is never
        // active.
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
        return (long) calculatePower();
    }
}
