/*
 * An invisibility skill with no equipment check. After the window and the 2000 / level cooldown,
 * doSkill stamps startTime and applies INVISIBILITY for getTicks ticks, with getLevel() as the
 * amplifier. The potion ends the effect itself. calculatePower feeds the defense summand.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class myRPGSkillVanish extends myRPGSkill {

    public myRPGSkillVanish(myRPGPlayer player) {
        super(player, Skill.SkillType.VANISH);
    }

    @Override
    public boolean doSkill() {
        if (!isActive() && !(startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) >= player.getPlayerTime())) {
            startTime = player.getPlayerTime();
            // At player level 10, getTicks gives (10 + 10) * 40 = 800 ticks, 40 seconds of
            // invisibility, followed by 200 more ticks of cooldown.
            player.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, (int)getTicks(), getLevel()));
            myRPGSender.youAreInvisible(player);
            return true;
        } else {
            long sec = (long) ((startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) - player
                    .getPlayerTime()) / 20F);

            myRPGSender.waitToUseSkill(player, sec);
            return false;
        }
    }

    @Override
    public double calculatePower() {
        // Level 9 gives sqrt(9) * 2.5 = 7.5, which rounds to 8.
        return (int) Math.round(Math.sqrt(getLevel()) * 2.5);
    }

    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        return (level + 10) * 40;
    }

    @Override
    public boolean isActive() {
        if (startTime < 0) {
            return false;
        }
        // The end tick is inclusive, and a negative startTime is inactive.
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
