/*
 * Applies RPG rules to three Bukkit events, with one constructor for each. On death, the killer
 * records the kill and earns exp and money configured for the entity type. On generic damage, NPCs
 * are immune. Active skills of players near the victim change the damage, set fire, slow the
 * victim or start poison, and the victim's defense and dodge reduce or cancel the hit. On
 * entity-by-entity damage, a player or the player who shot an arrow adds attack and may land a
 * critical hit. Both damage paths can raise a skill by one point.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPGFinals;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClass.Skill;
import com.quarevan.caliog.myRPGClass.myRPGSkill;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillPoisonArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillSnowball;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;

public class myRPGEntityEventListener implements myRPGFinals{
	private myRPGConfiguration config;
	
	public myRPGEntityEventListener(EntityDeathEvent event, myRPG plugin){
		config = new myRPGConfiguration();
		entityDeathEvent(event, plugin);
	}
	
	private void entityDeathEvent(EntityDeathEvent event, myRPG plugin){
		Player player;
		// Only deaths with a player killer are handled.
		if((player = event.getEntity().getKiller()) != null){
			myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
			// The killer is not registered as an RPG player. If it matches an NPC's entity, the
			// death drops no exp.
			if(myPlayer == null){
				for(myRPGNPC npc : plugin.getNpcFile().getNpcs()){
					if(npc.getNpc().getBukkitEntity().equals(event.getEntity().getKiller())){
						event.setDroppedExp(0);
					}
				}
				return;
			}
			myPlayer.killedMob(event.getEntityType());
			String name = event.getEntityType().name();
			// The configuration is created again on every death before the exp and money amounts
			// are read.
			config = new myRPGConfiguration();
			if(config != null && myPlayer != null){
				myPlayer.addExp(config.getMobExp(name));
				myPlayer.addMoney(config.getMobMoney(name));
			}
		}
	}
	
	public myRPGEntityEventListener(EntityDamageEvent event, myRPG plugin){
		myRPGPlayer myPlayer = null;
		if(plugin.getNpcFile().isEntityNpc(event.getEntity())){
			event.setCancelled(true);
			return;
		}
		// Each skill below replaces or changes this value, and the final value is written back to
		// the event at the end.
		int damage = event.getDamage();
		Player player;
		if(event.getEntityType().equals(EntityType.PLAYER)){
			player = (Player)event.getEntity();
			myPlayer = plugin.getPlayerManager().getPlayer(player);
		} else {
			player = null;
		}
		
		// Every registered player with a class within 20 blocks on each axis applies their active
		// skills. Several such players each apply their effects, and the last explosion or
		// snowball skill found sets the damage.
		List<Entity> entities = event.getEntity().getNearbyEntities(20.0d, 20.0d, 20.0d);
		
		for(int i = 0; i< entities.size(); i++){
			if(entities.get(i) instanceof Player){
				if(plugin.getPlayerManager().getPlayer((Player)entities.get(i)) != null && plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass() != null){
					myRPGSkill skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.EXPLOSION);
					// Explosion power replaces the damage rather than adding to it.
					if(skill != null && skill.isActive() && event.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)){
						damage = skill.calculatePower();
					}
					skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.SNOWBALL);
					if(skill != null && skill.isActive() && event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
						// Power is split over the skill's shot count, so a power of 12 over 4
						// shots gives 3 per hit.
						damage = Math.round(skill.calculatePower()/((myRPGSkillSnowball)skill).calculateShoots());
						
						if(player != null){
							final Player victim = player;
							final float speed = victim.getWalkSpeed();
							// Speed is reduced by the skill's percent. For example, 0.2 with
							// percent 0.25 becomes 0.15. A victim already below 0.2 is not slowed
							// again, and the captured speed is restored after getDuration ticks.
							if(speed >= 0.2f){
								victim.setWalkSpeed(speed-speed*skill.getPercent());
								Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
									@Override
									public void run() {
										victim.setWalkSpeed(speed);
									}
								}, ((myRPGSkillSnowball)skill).getDuration());
							}
						}
						
					}
					skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.FIRE_ARROW);
					if(skill != null && skill.isActive() && event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
						// Overwrites any remaining fire ticks instead of adding to them.
						event.getEntity().setFireTicks(((myRPGSkillFireArrow)skill).getDuration());
					}
					skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.POISON_ARROW);
					if(skill != null && skill.isActive() && event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
						final Player victim = player;
						// Every 40 ticks, after a first 40-tick delay, the entity takes 1 or 2
						// damage, because (int)(random*2) is 0 or 1. The message goes only to
						// player victims, since victim is null otherwise.
						final int taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
							@Override
							public void run() {
								int d = (int)(Math.random()*2)+1;
								if(event.getEntity() instanceof Damageable){
									((Damageable) event.getEntity()).damage(d);
								}
								if(victim != null){
									victim.sendMessage(new StringBuilder().append(ChatColor.YELLOW).append(ChatColor.ITALIC).append("You are suffering from poison!").toString());
								}
							}
						}, 40l, 40l);
						// The repeating poison task is stopped by its id once the skill's duration
						// in ticks has passed.
						Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
							@Override
							public void run() {
								Bukkit.getScheduler().cancelTask(taskId);
							}
						}, ((myRPGSkillPoisonArrow)skill).getDuration());
					}
				}
			}
		}
		
		// Defense and dodge apply only when the damaged entity is a registered player with a class.
		if(myPlayer != null && myPlayer.getRPGClass() != null){
			// Defense is truncated to an int and taken off after the skill effects.
			damage -= (int)myPlayer.getRPGClass().getDefense();
			// rand lies in 0..149, so a dodge value of 30 cancels 30 in 150 hits, which is 20%.
			int rand = (int)(Math.random()*150);
			if(rand < myPlayer.getRPGClass().getDodge_defense()){
				event.setCancelled(true);
			}
			// dice lies below defense_skill. A skill of 50 gains a point in 10 of 50 hits, and a
			// skill of 10 or less always gains one. Growth stops at 100.
			int dice = (int)(Math.random()*(myPlayer.getRPGClass().getDefense_skill()));
			if(dice < 10 && myPlayer.getRPGClass().getDefense_skill() < 100){
				myPlayer.addDefenseSkillPoint();
			}
		}
		// Negative results are clamped to zero damage.
		if(damage <= 0){
			event.setDamage(0);
		} else {
			event.setDamage(damage);
		}
	}
	
	public myRPGEntityEventListener(EntityDamageByEntityEvent event, myRPG plugin){
		int damage = event.getDamage();

		// Qualifies only when the damager is a player, or an arrow whose damage cause is
		// ENTITY_ATTACK or PROJECTILE.
		if(event.getDamager() instanceof Player || (event.getDamager().getType().equals(EntityType.ARROW) && (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK) || event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)))){
			if(!plugin.getNpcFile().isEntityNpc(event.getEntity())){
				myRPGPlayer damager = null;
				if(event.getDamager().getType().equals(EntityType.PLAYER)){
					
					damager = plugin.getPlayerManager().getPlayer((Player)event.getDamager());
					
				} else if(event.getDamager().getType().equals(EntityType.ARROW) && ((Arrow)event.getDamager()).getShooter() instanceof Player){
					
					damager = plugin.getPlayerManager().getPlayer((Player)((Arrow)event.getDamager()).getShooter());
					
				}
				if(damager != null){
					if(damager.getRPGClass() != null){
						// Attack is added before the critical roll, so a base of 4 with attack 3
						// becomes 7, and 14 on a critical hit.
						damage = damage + (int)damager.getRPGClass().getAttack();
						
						double rand = (Math.random()*150);
						// rand lies in 0..150, so the critical chance is the critical value over
						// 150.
						if(rand < damager.getRPGClass().getCritical_attack()){
							damage = damage*2;
						}
						int dice = (int)(Math.random()*(damager.getRPGClass().getAttack_skill()));
						// Attack skill grows on the same rule as defense skill, with a cap of 100.
						if(dice < 10 && damager.getRPGClass().getAttack_skill() < 100){
							damager.addAttackSkillPoint();
						}
					}
				}
			}
		}

		if(damage >= 0){
			event.setDamage(damage);
		} else {
			event.setDamage(0);
		}
		
		// Runs after the clamp, so an NPC target always ends with zero damage and a cancelled
		// event.
		if(plugin.getNpcFile().isEntityNpc(event.getEntity())){
			event.setDamage(0);
			event.setCancelled(true);
		}
	}
	
}
