/*
 * Freezes the area around the caster. Lightning effects strike at random offsets around the
 * caster's current position, nearby damageable non-NPC entities take damage, and any players among
 * them lose their walk speed. After 30 ticks the ground in a disc under the caster turns to ice,
 * with occasional ice pillars. Each frozen block and each frozen player is put back by its own
 * delayed task after getDuration() ticks, so the effect ends by itself.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageEvent;

public class myRPGSkillIceFlash extends myRPGSkill{

	private int taskId;
	public myRPGSkillIceFlash(myRPGPlayer player) {
		super(player,Skill.SkillType.ICE_FLASH);
	}

	@Override
	public boolean doSkill() {
		if(isActive()){
			long sec = (startTime + getTicks()-player.getPlayerTime())/20;
			myRPGSender.waitToUseSkill(player,sec);
		}
		else{
			return freeze();
		}
		return false;
	}

	public boolean freeze() {
		this.startTime = player.getPlayerTime();
		// The centre is taken now, so the ice forms where the caster stood when casting even if
		// they move during the 30-tick delay.
		final Location l = player.getLocation();
		lightning();
		long w = calculateWide();
		if (w % 2 != 0) {
			// An odd width is rounded down to even and radius is half of it: level 50 gives width
			// 7, then 6, so radius 3.
			w--;
		}
		final long radius =  (w / 2);
		Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
				public void run() {
					for (long z = -radius; z <= radius; z++) {
						for (long x = -radius; x <= radius; x++) {
							final Location loc = l.getBlock().getLocation().clone();
							loc.setY(loc.getY()-1);
							loc.setX(loc.getX() + x);
							loc.setZ(loc.getZ() + z);
							Location centre = l.getBlock().getLocation()
									.clone();
							centre.setY(centre.getY() - 1);
							// Ground that is ice already (another freeze that is not yet restored)
							// is left to that freeze, so ice is never saved as the original type.
							if (loc.getBlock().getLocation().distance(centre) <= radius && !loc.getBlock().getType().equals(Material.ICE)) {
								// The original type is kept for each block so its restore task can
								// put it back.
								final Material m = loc.getBlock().getType();
								loc.getBlock().setType(Material.ICE);
								final Location l1 = loc.clone();
								final Location l2 = loc.clone();
								l1.setY(loc.getY() + 1);
								l2.setY(loc.getY() + 2);
								// Pillars grow only into air: a 10% chance for the first block
								// above, then 40% of those for a second, so about 4% reach height
								// two.
								if (l1.getBlock().getType()
										.equals(Material.AIR)
										&& (Math.random() < 0.1)) {
									l1.getBlock().setType(Material.ICE);
									if (l2.getBlock().getType()
											.equals(Material.AIR)
											&& (Math.random() < 0.4)) {
										l2.getBlock().setType(Material.ICE);
									}
								}
								Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
										public void run() {
											// Pillar blocks are cleared only if they are still
											// ice, so blocks changed in the meantime are left
											// alone; the upper block is checked only when the
											// lower one was ice.
											l.getWorld().getBlockAt(loc).setType(m);
											if (l1.getBlock().getType()
													.equals(Material.ICE)) {
												l1.getBlock().setType(
														Material.AIR);
												if (l2.getBlock().getType()
														.equals(Material.ICE)) {
													l2.getBlock().setType(
															Material.AIR);
												}
											}
										}
									}, getDuration());
							}
						}
					}

				}
			}, 30);
		return true;
	}

	public long getDuration() {
		long d = 6;
		// Duration in seconds, at least 6: level 50 has percent 7/13, about 0.54, which gives 16
		// seconds or 320 ticks.
		if(getPercent()>0.2f)d = Math.round(this.getPercent()*30);
		return d*20;
	}

	public void lightning() {
		this.startTime = player.getPlayerTime();
		Location l = player.getLocation();
		int wide = (int)calculateWide();
		// Here the width is rounded up to even, unlike in freeze(), and the offsets run from
		// -wide/2 to wide/2: level 50 gives 7, then 8, and offsets -4 to 4.
		if(wide%2!=0){wide++;}
		int[] offsets = new int[wide+1];
		int i = 0;
		for(int e = (-wide/2);e<=(wide/2);e++){
			offsets[i] = e;
			i++;
	}
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
			private int counter = 0;
			public void run() {
				// Each run strikes one random spot around where the caster is at that moment, so
				// the strikes follow the caster.
				if(counter<offsets.length){	
							int r = (int)(Math.random()*(offsets.length));
							Location l = player.getLocation();
							l.setX((l.getX()+(offsets[r])));
							r = (int)(Math.random()*(offsets.length));
							l.setZ((l.getZ()+(offsets[r])));
							player.getWorld().strikeLightningEffect(l);
							counter++;
			}
			else{
				Bukkit.getScheduler().cancelTask(taskId);
			}
		}
}, 5, (long)((5+(getPercent()))));
		// l is the caster's own location, so the search half-size in hurtPlayers equals
		// calculateWide().
		hurtPlayers(l);
	}
	
	private void hurtPlayers(Location l) {
		long wide =(long)(calculateWide()+player.getLocation().distance(l));
		List<Entity> entities = player.getNearbyEntities(wide, wide, wide);
		for(int i=0;i<entities.size();i++){
			if(entities.get(i) instanceof Damageable&&!myNPCFile.isNpc(entities.get(i))){
				EntityDamageEvent event=new EntityDamageEvent(entities.get(i),EntityDamageEvent.DamageCause.CUSTOM,calculatePower());
				Bukkit.getPluginManager().callEvent(event);
				// Cancelling the event stops the damage, but the freeze below still applies to a
				// player whose damage event was cancelled.
				if(!event.isCancelled())
					((Damageable) entities.get(i)).damage(event.getDamage());
				if(entities.get(i) instanceof Player){
					((Player)entities.get(i)).setWalkSpeed(0);
					myRPGSender.youAreFreezed((Player)entities.get(i));
					// The entities list and the index are captured so the delayed task sets the
					// same player back to walk speed 0.2.
					final int index = i;
					Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
					    public void run() {
					    	((Player)entities.get(index)).setWalkSpeed(0.2F);
					    }
					}, getDuration());
				}
			}
		}
	}

	@Override
	public double calculatePower() {
		int bonus = 4;if(getLevel()>50)bonus=8;
		// Level 50 gets bonus 4, and 2.5 + 4 rounds to 7; level 100 gets bonus 8, giving 5 + 8 =
		// 13.
		return Math.round((getLevel()/20.0f)+bonus);
	}

	private long calculateWide() {
		int level = getMyPlayer().getLevel();
		return Math.round(level*level/1000.0f)+4;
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
		return -1;
	}
}
