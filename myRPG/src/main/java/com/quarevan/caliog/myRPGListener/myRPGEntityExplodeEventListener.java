/*
 * Replaces the explosion of a fireball shot by an online player whose fireball skill is active.
 * Every non-NPC entity near the fireball is damaged by the skill's power, and a player's damage is
 * reduced by their class defense. The vanilla explosion is then cancelled, and a small explosion
 * that sets no fire and breaks no blocks is created at the same spot.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireball;
import com.quarevan.caliog.myRPGUtils.Skill;

import org.bukkit.Bukkit;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityExplodeEvent;

public class myRPGEntityExplodeEventListener implements Listener {
	@EventHandler
	public void onEntityExplodeEvent(EntityExplodeEvent event) {
		if(event.getEntity() == null)
			return;
		
		if(myRPGConfiguration.isDisabledWorld(event.getEntity().getWorld()))
			return;
		
		// Explosions of any other entity type are left to the game.
		if(event.getEntityType().equals(EntityType.FIREBALL)) {
		    
			// The shooter is found by comparing the fireball's shooter with each online player.
			for(Player player: Bukkit.getOnlinePlayers()) {
				if(player == null)
					continue;
				
				if(((Fireball)event.getEntity()).getShooter().equals(player)) {
					myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
					if(myPlayer.getRPGClass().getSkill(Skill.SkillType.FIREBALL).isActive()){
						// The entity is the fireball itself; whatever stands within the skill's width
						// of it takes the skill's power, players less their defense. NPCs are spared.
						long wide = ((myRPGSkillFireball)myPlayer.getRPGClass().getSkill(Skill.SkillType.FIREBALL)).calculateWide();
						for(Entity victim : event.getEntity().getNearbyEntities(wide, wide, wide)) {
							if(myNPCFile.isNpc(victim))
								continue;
							// The power is computed again for each victim.
							double damage = myPlayer.getRPGClass().getSkill(Skill.SkillType.FIREBALL).calculatePower();
							
							if(victim.getType().equals(EntityType.PLAYER)) {
								myRPGPlayer myVictim = myRPGPlayerManager.getPlayer((Player)victim);
								
								// For example, a power of 12 against a defense of 15 leaves -3, so
								// that victim is not damaged.
								damage -= myVictim.getRPGClass().getDefense();
							}
							
							if(victim instanceof Damageable && damage > 0){
								((Damageable)victim).damage(damage);
							}
						}
						// Cancelling the event stops the vanilla explosion. The replacement has a
						// power of 0.5, and its two false arguments turn off fire and block
						// breaking.
						event.setCancelled(true);
						player.getWorld().createExplosion(event.getEntity().getLocation().getX(), event.getEntity().getLocation().getY(), event.getEntity().getLocation().getZ(), .5f, false, false);
					}
				}
			}
		}
	}
}
