/*
 * Creates an explosion where the caster looks, one that neither sets fire nor breaks blocks, then
 * spreads a short-lived ring of fire outward from that point. A repeating task runs every 2 ticks
 * and widens the ring by one block per run. It cancels itself once the radius passes 1.5 times the
 * explosion size, using the taskId field to find itself.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;

public class myRPGSkillExplosion extends myRPGSkill{

	private int taskId;
	
	public myRPGSkillExplosion(myRPGPlayer player) {
		super(player,Skill.SkillType.EXPLOSION);
	}

	@Override
	public boolean doSkill() {
		if(isActive()){
			long sec = (startTime + getTicks()-player.getPlayerTime())/20;
			myRPGSender.waitToUseSkill(player,sec);
		}
		else{
			return explode(player.getTargetBlock((HashSet<Byte>)null,40).getLocation());
		}
		return false;
	}

	
	public boolean explode(Location sight) {
		// The cooldown starts even when the explosion call returns false.
		this.startTime = player.getPlayerTime();
		Location l;
		if(sight == null)l = player.getLocation().clone();
		else {l = sight;l.setY(l.getY()+1);}
		
		if(player.getWorld().createExplosion(l.getX(), l.getY(), l.getZ(),this.calculateWide(),false,false)){
			taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
				int r = 1;
				long wait = 4;
				public void run() {
					if(r <= calculateWide()*1.5){
						for(int z= -r;z<=r;z++){
							for(int x= -r;x<=r;x++){
								final Location fire1 = l.clone();
								fire1.setX(fire1.getX()+x);
								fire1.setZ(fire1.getZ()+z);
								Material m1 = fire1.getBlock().getType();
								// Only air blocks whose rounded distance from the centre equals r
								// catch fire, which traces a ring; each is turned back to air 4
								// ticks later.
								if(Math.round(fire1.distance(l))==r&&m1.equals(Material.AIR)){
									fire1.getBlock().setType(Material.FIRE);
									Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
									public void run() {
										fire1.getBlock().setType(Material.AIR);
									}
									}, wait);
								}
							}
						}r++;
						// Puts out any burning on the caster after each ring.
						player.setFireTicks(0);
					}
					else{
						Bukkit.getScheduler().cancelTask(taskId);
					}
				}
		}, 0, 2);
			return true;
		}return false;
		
	}
	@Override
	public double calculatePower() {
		int bonus = 5;if(getLevel()>50)bonus=10;
		// Example: level 60 gives round(6 + 10) = 16.
		return (Math.round((getLevel()/10.0f)+bonus));
	}

	private long calculateWide() {
		int level = getMyPlayer().getLevel();
		// Level 50 gives 1 + 2 = 3 and level 100 gives 4 + 2 = 6; the fire ring then grows to
		// radius 4 or 9.
		return Math.round(level*level/2500.0f)+2;
	}

	@Override
	public long getTicks() {
		int level = getMyPlayer().getLevel();
		return (long) (10+(level/5.0f))*20;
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
