/*
 * A speed skill that needs boots. Once the active window and the 2000 / level cooldown have
 * passed, doSkill stamps startTime and gives a SPEED effect lasting getTicks ticks at amplifier
 * calculatePower. The effect expires on its own, so no end task is scheduled. The same power is
 * also reported as a defense summand.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class myRPGSkillMagicBoots extends myRPGSkill {

    public myRPGSkillMagicBoots(myRPGPlayer player) {
        super(player, Skill.SkillType.MAGIC_BOOTS);
    }

    @Override
    public boolean doSkill() {
        // At level 10 the skill is free again 600 + 200 ticks after startTime.
        if (!isActive() && !(startTime + getTicks() + (2000.0F / Math.max(getMyPlayer().getLevel(), 1)) >= player.getPlayerTime())) {
            if (player.getInventory().getBoots() != null) {
                startTime = player.getPlayerTime();
                player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED,(int) getTicks(),(int) calculatePower()));
                myRPGSender.activatedMagicBoots(player);
            } else {
                myRPGSender.youNeedAToActivateSkill(
                        player,
                        "boots");
            }
            // True is returned even when boots are missing. Then startTime stays unchanged and no
            // cooldown starts.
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
        // Level 4 gives sqrt(4) * 2.5 = 5, and level 10 gives 7.9, rounded to 8.
        return (int) Math.round(Math.sqrt(getLevel()) * 2.5);
    }

    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        // Level 10 gives (10 + 20) * 20 = 600 ticks, which is 30 seconds. Level 0 still gives 400.
        return (level + 20) * 20;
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
        return (long) calculatePower();
    }

    @Override
    public long getAttack_summand() {
        return 0L;
    }
}
