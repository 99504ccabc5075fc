/*
 * A volley skill. doSkill refuses while the window from startTime is open; otherwise fire stamps
 * startTime and starts a repeating task that launches snowballs from the player. The task id is
 * kept in a field so the running task can cancel itself. The skill gives no attack or defense
 * summand.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Snowball;

public class myRPGSkillSnowball extends myRPGSkill {

    /**
     * Each fire call overwrites this, and the runnable reads it when cancelling.
     */
    private int taskId;

    public myRPGSkillSnowball(myRPGPlayer player) {
        super(player, Skill.SkillType.SNOWBALL);
    }

    @Override
    public boolean doSkill() {
        // return false if player already fired balls
        if (isActive()) {
            long sec = ((startTime + getTicks()) - player.getPlayerTime()) / 20L;
            myRPGSender.waitToUseSkill(player, sec);

            return false;
        }
        return fire(player.getTargetBlock(null, 100).getLocation());
    }

    // launches calculateShoots() snowballs from the player, one every 5 ticks
    public boolean fire(Location l) {
        // Setting startTime before scheduling makes isActive true at once, which blocks a second
        // volley.
        startTime = player.getPlayerTime();
        if (l == null) {
            l = player.getLocation();
        }
        taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(
                Bukkit.getPluginManager().getPlugin("myRPG"),
                new Runnable() {
                    // A per-volley counter held by this runnable instance, so each fire counts
                    // from zero.
                    int counter = 0;

                    public void run() {
                        if (counter < calculateShoots()) {
                            counter++;

                            player.launchProjectile(Snowball.class);

                        } else {
                            // After the last snowball the task cancels itself.
                            Bukkit.getScheduler().cancelTask(taskId);
                        }
                    }
                }, 5L, 5L);
        return true;
    }

    @Override
    public double calculatePower() {
        return Math.round(getLevel() / 4 + 2);
    }

    public long calculateShoots() {
        int level = this.getMyPlayer().getLevel();
        // Integer division: level 45 gives 45 / 20 + 2 = 4 snowballs, launched at ticks 5, 10, 15
        // and 20, with cancellation at 25.
        return Math.round(level / 20) + 2;
    }

    @Override
    public long getTicks() {
        int level = getMyPlayer().getLevel();
        // Float division keeps fractions: level 7 gives (1.4 + 10) * 20 = 228 ticks.
        return (long) (((level / 5F) + 10) * 20);
    }

    @Override
    public boolean isActive() {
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

    public long getDuration() {
        long d;
        // A percent of 0.3 or less gives 9 seconds, which matches 0.3 * 30. Above that, 0.5 gives
        // 15 seconds, so 300 ticks.
        if (getPercent() > 0.3F) {
            d = Math.round(getPercent() * 30);
        } else {
            d = 9L;
        }
        return d * 20L;
    }

}
