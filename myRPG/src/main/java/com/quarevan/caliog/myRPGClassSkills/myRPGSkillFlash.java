/*
 * Strikes the point the caster looks at, up to 100 blocks away. A repeating task draws lightning
 * effects at random offsets around that point, while damage goes at once to every damageable
 * non-NPC entity near the caster. The loc and offsets fields hand the target and the offset grid
 * to that task, and taskId lets it cancel itself after one run per offset.
 */
package com.quarevan.caliog.myRPGClassSkills;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.Skill;

import java.util.HashSet;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityDamageEvent;

public class myRPGSkillFlash extends myRPGSkill{

	private Location loc;
	private int[] offsets;
	private int taskId;
	

	
	public myRPGSkillFlash(myRPGPlayer player) {
		super(player,Skill.SkillType.FLASH);
	}

	@Override
	public boolean doSkill() {
		if(isActive()){
			long sec = (startTime + getTicks()-player.getPlayerTime())/20;
			myRPGSender.waitToUseSkill(player,sec);
		}
		else{
			lightning(player.getTargetBlock((HashSet<Byte>)null,100).getLocation());
			// Reports success for every cast made after the cooldown has ended.
			return true;
		}
		return false;
	}

	
	public void lightning(Location l) {
		this.startTime = player.getPlayerTime();
		if(l == null)l = player.getLocation();
		int wide = (int)calculateWide();
		// wide is rounded up to an even number so the offsets run evenly from -(wide/2 + 1) to
		// wide/2 + 1, which is wide + 3 values; level 60 gives wide 3, then 4, and offsets -3 to
		// 3.
		if(wide%2!=0){wide++;}
		int[] a = new int[wide+3];
		int i = 0;
		for(int e = (-wide/2)-1;e<=(wide/2)+1;e++){
				a[i] = e;
				i++;
		}
		this.loc = l;
		this.offsets = a;
		// Starts after 5 ticks and runs once per entry in offsets. On run k it makes about k times
		// getPercent random strikes around the target, plus one on the caster. These are effects
		// only.
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
			private int counter = 0;
			public void run() {
				if(counter<offsets.length){
					for(int i = 0;i<counter*getPercent();i++){	
						int r = (int)(Math.random()*(offsets.length));
						Location l = loc.clone();
						l.setX((loc.getX()+(offsets[r])));
						r = (int)(Math.random()*(offsets.length));
						l.setZ((loc.getZ()+(offsets[r])));
						player.getWorld().strikeLightningEffect(l);
					}
					player.getWorld().strikeLightningEffect(player.getLocation());
					counter++;
			}
			else{
				Bukkit.getScheduler().cancelTask(taskId);
			}
		}
}, 5, (long)((5+(getPercent()*4))));
		// Damage is not timed with the visual strikes; it is dealt in this same call.
		hurtPlayers(l);
	}
	
	private void hurtPlayers(Location l) {
		// The search box is centred on the caster, so it is widened by the distance to the target
		// to reach entities standing at the target.
		long wide =(long)(calculateWide()+player.getLocation().distance(l));
		List<Entity> entities = player.getNearbyEntities(wide, wide, wide);
		for(int i=0;i<entities.size();i++){
			if(entities.get(i) instanceof Damageable&&!myNPCFile.isNpc(entities.get(i))){
				// The event goes through the plugin manager so listeners can change the amount,
				// and the damage dealt is whatever the event holds afterwards.
				EntityDamageEvent event=new EntityDamageEvent(entities.get(i),EntityDamageEvent.DamageCause.CUSTOM,calculatePower());
				Bukkit.getPluginManager().callEvent(event);
				((Damageable) entities.get(i)).damage(event.getDamage());
			}
		}
		
	}

	@Override
	public double calculatePower() {
		// Integer division: level 60 gives 15 + 5 = 20.
		return Math.round((getLevel()/4)+5);
	}

	public long calculateWide() {
		int level = getMyPlayer().getLevel();
		return Math.round(level*level/2500)+2;
	}

	@Override
	public long getTicks() {
		int level = getMyPlayer().getLevel();
		return (long) ((10+(level/5.0f))*20);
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
