/*
 * Replaces the explosion of a fireball shot by an online player whose FIREBALL skill is active.
 * Each damageable entity within twice the fireball's yield takes the skill's power, except the
 * shooter. A registered player with a class takes that power minus their defense. The original
 * explosion is then cancelled, and a small explosion that sets no fire and breaks no blocks is
 * created at the fireball's location.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClass.Skill;

import org.bukkit.Bukkit;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityExplodeEvent;

public class myRPGEntityExplodeEvent {
	public myRPGEntityExplodeEvent(EntityExplodeEvent event, myRPG plugin){
		if(event.getEntityType().equals(EntityType.FIREBALL)){
			for(Player player : Bukkit.getOnlinePlayers()){
				if(player != null){
					// The shooter is found by comparing the fireball's shooter against each online
					// player in turn.
					if(((Fireball)event.getEntity()).getShooter().equals(player)){
						myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
						if(myPlayer.getRPGClass().getSkill(Skill.SkillType.FIREBALL).isActive()){
							int damage = myPlayer.getRPGClass().getSkill(Skill.SkillType.FIREBALL).calculatePower();
							
							// The victims are the entities within the cancelled explosion's reach,
							// twice the fireball's yield, the shooter excepted.
							float reach = ((Fireball)event.getEntity()).getYield()*2;
							for(Entity victim : event.getEntity().getNearbyEntities(reach, reach, reach)){
								// Each victim starts from the full power, so one victim's defense
								// does not change another's damage.
								int victimDamage = damage;
								if(victim.getType().equals(EntityType.PLAYER)){
									myRPGPlayer myVictim = plugin.getPlayerManager().getPlayer((Player)victim);
									
									if(myVictim != null && myVictim.getRPGClass() != null)
										victimDamage = (int)(damage - myVictim.getRPGClass().getDefense());
								
								}
								if(victim instanceof Damageable && !victim.equals(player)){
									((Damageable) victim).damage(victimDamage);
								}
							}
							event.setCancelled(true);
							
							// Power 0.5 with setFire and breakBlocks both false, so the visible
							// blast adds no fire and breaks no blocks.
							player.getWorld().createExplosion(event.getEntity().getLocation().getX(), event.getEntity().getLocation().getY(), event.getEntity().getLocation().getZ(), 0.5f, false, false);
						}
					}
				}
			}
		}
	}
}
