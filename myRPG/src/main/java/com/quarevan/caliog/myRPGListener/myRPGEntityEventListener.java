/*
 * Applies the RPG rules to entity deaths and damage in enabled worlds. A death with no killing
 * player, or a player's death, only updates NPC bookkeeping. A mob killed by a player pays the
 * killer experience and money and may drop a configured item. Plain damage is reshaped by the
 * active skills of players near the victim, and then by a player victim's defense and dodge.
 * Damage dealt by players or arrows gains the attacker's attack bonus and critical hits, and PvP
 * cancellation is settled there. The handlers share only the plugin reference.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCGuard;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGItemClass;
import com.quarevan.caliog.myRPG$.myRPGItemLoader;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkill;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillFireArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillPoisonArrow;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkillSnowball;
import com.quarevan.caliog.myRPGUtils.Skill;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.util.List;

import net.minecraft.server.v1_7_R1.EntityLiving;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

/**
 * Each handler takes one event type and returns early in disabled worlds.
 */
public class myRPGEntityEventListener implements Listener, myRPGFinals{

	/**
	 * Used for scheduling tasks and for reaching the guild manager.
	 */
	private final myRPG plugin;

	public myRPGEntityEventListener(myRPG plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void onEntityDeathEvent(EntityDeathEvent event) {
		if(myRPGConfiguration.isDisabledWorld(event.getEntity().getWorld()))
			return;
		
		entityDeathEvent(event, plugin);
	}
	
	private void entityDeathEvent(EntityDeathEvent event, myRPG plugin) {
		if(myRPGConfiguration.isDisabledWorld(event.getEntity().getWorld()))
			return;
		
		// This is the server-side entity behind the Bukkit entity. Its dead flag is how an already
		// rewarded kill is recognised below.
		EntityLiving handle = ((CraftLivingEntity)event.getEntity()).getHandle();
		
		Player player;
		
		// Only non-player victims killed by a player reach the reward code past this branch.
		if((player=event.getEntity().getKiller())==null||event.getEntity() instanceof Player) {
			for(final myRPGNPC npc:myNPCFile.getNpcs()){
				// An NPC that was not spawned (its world is not loaded) has no entity.
				if(npc.getNpc()==null)
					continue;
				if(npc.getNpc().getBukkitEntity().equals(event.getEntity())){
					if(npc.getType().equals(myRPGNPC.NPCType.GUARD)){
						if(((myRPGNPCGuard)npc).getGuild()!=null){
							// The NPC is removed from the NPC file on a later tick through the
							// scheduler. The guard is dropped from its guild's list right away.
							Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){

								@Override
								public void run() {
									myNPCFile.removeNpc(npc);									
								}
							});
							final myRPGNPCGuard guard=(myRPGNPCGuard) npc;
							plugin.getGuildManager().getGuild(guard.getGuild().getName()).removeGuard(npc.getId());
						}
					}				
				}
				// A victim whose killer is an NPC drops no experience.
				if(npc.getNpc().getBukkitEntity().equals(event.getEntity().getKiller())){
					event.setDroppedExp(0);
				}
			}
			
			return;
		}
	
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
		
		if(handle.dead||myPlayer==null) return;
		
		myPlayer.killedMob(event.getEntityType());
		
		String name = event.getEntityType().name();
		
		if(myPlayer != null) {
			myPlayer.addExp(myRPGConfiguration.getMobExp(name));
			
			// When Minecraft levels are used, the vanilla experience drop is set to zero.
			if(myRPGConfiguration.isUseMinecraftLevel())
				event.setDroppedExp(0);

			myPlayer.addMoney(myRPGConfiguration.getMobMoney(name));
			if(myRPGConfiguration.expEffect())
				potionEffect(event.getEntity());
		}
		
		// Classes are tried in order, and at most one item drops per death. With a drop chance of
		// 0.25, a roll of 0.1 drops the item and stops the loop. A roll of 0.4 moves on to the
		// next class.
		if(!myRPGItemLoader.getClasses().isEmpty())
			for(myRPGItemClass c:myRPGItemLoader.getClasses()) {
				if((c!=null)&&(c.getDropMob()!=null)&&(c.getDropMob().equals(event.getEntityType()))) {
					
					double rnd = Math.random();
					
					if(c.getDropChance()<=rnd) {
						continue;
					}
					else {
						event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(),  new myRPGItem(c.getName(), 0, new ItemStack(c.getMaterial(),1)).getStack());
						break;
					}
				}
			}
		
		// mark the handle dead so a repeated call does not reward the kill again
		if(!event.getEntity().getType().equals(EntityType.SLIME))
			handle.dead=true;
	}
	
    private void potionEffect(Entity dead) {
		// A thrown experience bottle is spawned at the dead entity's location as the visual
		// effect.
		dead.getWorld().spawnEntity(dead.getLocation(), EntityType.THROWN_EXP_BOTTLE);
	}
	
	@EventHandler
	public void onEntityDamageEvent(EntityDamageEvent event) {
		if(myRPGConfiguration.isDisabledWorld(event.getEntity().getWorld())) 
			return;
		
		myRPGPlayer myPlayer=null;
		Player player=null;
		
		// This working value is changed by the skills and defense below and written back to the
		// event once at the end.
		double damage = event.getDamage();
		
		// A player-typed entity that is an NPC is not treated as a player.
		if((event.getEntityType().equals(EntityType.PLAYER))&&(!myNPCFile.isNpc(event.getEntity()))) {
			player = (Player) event.getEntity();
			myPlayer = myRPGPlayerManager.getPlayer(player);
		}
		else if(myNPCFile.isNpc(event.getEntity())){
			// An NPC takes no damage at all unless it is a guard that belongs to a guild.
			if((myNPCFile.getNpc(event.getEntity()).getType().equals(myRPGNPC.NPCType.GUARD)&&
					((myRPGNPCGuard)myNPCFile.getNpc(event.getEntity())).getGuild()==null)||
							(!myNPCFile.getNpc(event.getEntity()).getType().equals(myRPGNPC.NPCType.GUARD))){
				event.setDamage(0.0);
				return;
			}
		}
		
		// The search covers 50 blocks on each axis. The victim is added so that its own skills are
		// checked as well.
		List<Entity> entities = event.getEntity().getNearbyEntities(50, 50, 50);
		entities.add(event.getEntity());
		
		// Every RPG player in range with a class is checked. Each active skill assigns damage
		// rather than adding to it, so the last matching player's value wins.
		for(int i=0; i<entities.size(); i++) {
			if(!(entities.get(i) instanceof Player))
			    continue;
			
			if(myRPGPlayerManager.getPlayer((Player) entities.get(i))==null)
				continue;
			if(myRPGPlayerManager.getPlayer((Player) entities.get(i)).getRPGClass()==null)
				continue;
			
			myRPGSkill skill = myRPGPlayerManager.getPlayer((Player) entities.get(i)).getRPGClass().getSkill(Skill.SkillType.EXPLOSION);
				if(skill!=null){
					if(skill.isActive()){
						if(event.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION)){
							if(!event.getEntity().equals(entities.get(i))){
								// An active explosion skill deals its power to anyone else caught
								// in a block explosion, while the skill's owner takes nothing.
								damage=skill.calculatePower();
							}
							else {
								damage=0;
							}
						}
					}
				}
				skill = myRPGPlayerManager.getPlayer((Player) entities.get(i)).getRPGClass().getSkill(Skill.SkillType.SNOWBALL);
				if(skill != null){
						if(skill.isActive()){
							if(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
								// The snowball skill's power is divided by the number of shots the
								// skill fires, and the result is rounded.
								damage=Math.round(skill.calculatePower()/((myRPGSkillSnowball)skill).calculateShoots());
								if(player != null) {
									final Player p=player;
									final float speed = player.getWalkSpeed();
									
									// Walk speed 0.2 is the game default, so a player who is
									// already slowed below it is not slowed again. With a percent
									// of 0.5, speed drops from 0.2 to 0.1 and is restored after
									// the skill's duration in ticks.
									if(speed >= 0.2f) {
										player.setWalkSpeed(speed-(speed*skill.getPercent()));
										myRPGSender.youAreFreezed(p);
										Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {

											@Override
											public void run() {
												p.setWalkSpeed(speed);
											}
										}
										, ((myRPGSkillSnowball)skill).getDuration());
									}
								}
							}
						}
				}
				skill = myRPGPlayerManager.getPlayer((Player) entities.get(i)).getRPGClass().getSkill(Skill.SkillType.FIRE_ARROW);
				if(skill != null){
					if(skill.isActive()){
						if(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)){
							event.getEntity().setFireTicks(((myRPGSkillFireArrow)skill).getDuration());
						}
					}
				}
				skill = myRPGPlayerManager.getPlayer((Player) entities.get(i)).getRPGClass().getSkill(Skill.SkillType.POISON_ARROW);
				if(skill != null){
					if(skill.isActive()){
						// Poison is applied whatever the damage cause. The skill's power, cast to
						// int, is used as the effect's amplifier.
						if(event.getEntity() instanceof LivingEntity){
							((LivingEntity)event.getEntity()).addPotionEffect(PotionEffectType.POISON.createEffect(((myRPGSkillPoisonArrow)skill).getDuration(), (int)(skill.calculatePower())));
						}
					}
				}
			
		}
		
		if(myPlayer!=null){
			if(myPlayer.getRPGClass()!=null){
				// Defense counts in full against melee attacks and at half for other causes, and
				// both are truncated. With a defense of 7, melee damage is reduced by 7 and other
				// damage by 3.
				if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))
					damage-=(int)myPlayer.getRPGClass().getDefense();
				else
					damage-=(int)(myPlayer.getRPGClass().getDefense()/2);
				
				// The roll runs from 0 to 349. A dodge_defense of 35 therefore cancels about 10%
				// of hits.
				int rand = (int)(Math.random()*350);
				if(rand<myPlayer.getRPGClass().getDodge_defense())
					event.setCancelled(true);
				
				// There is a 1% chance per hit to gain a defense skill point, but only while that
				// skill is below 100.
				int dice = (int)(Math.random()*100);
				if(dice<1&&myPlayer.getRPGClass().getDefense_skill()<100)
					myPlayer.addDefenseSkillPoint();
			}
		}
		
		// Negative results are clamped so the event never carries negative damage.
		if(damage<=0) {
			event.setDamage(0.0);
		}
		else {
			event.setDamage(damage);
		}
	}
	
	@EventHandler
	public void onEntityDamageByEntityEvent(EntityDamageByEntityEvent event) {
		if(myRPGConfiguration.isDisabledWorld(event.getEntity().getWorld())) 
			return;
		
		double damage = event.getDamage();

		// Only hits by a player, or by an arrow with an attack or projectile cause, on a non-NPC
		// victim are adjusted. Any other damage passes through unchanged.
		if(((event.getDamager() instanceof Player)||(event.getDamager().getType().equals(EntityType.ARROW)&&((event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))||(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)))))&&!myNPCFile.isNpc(event.getEntity())) {
			myRPGPlayer damager = null;
			
			if(event.getDamager().getType().equals(EntityType.PLAYER))
				damager = myRPGPlayerManager.getPlayer((Player) event.getDamager());
			else if((event.getDamager().getType().equals(EntityType.ARROW)&&(((Arrow)event.getDamager()).getShooter()!=null)&&((Arrow)event.getDamager()).getShooter().getType().equals(EntityType.PLAYER)))
				damager =myRPGPlayerManager.getPlayer((Player)((Arrow)event.getDamager()).getShooter());
		
			// Any NPC involvement, whether as attacker, victim or arrow shooter, leaves the damage
			// as it was.
			if(myNPCFile.isNpc(event.getDamager())||myNPCFile.isNpc(event.getEntity())||(event.getDamager() instanceof Arrow&&myNPCFile.isNpc(((Arrow)event.getDamager()).getShooter())))
				return;
			
			// The order matters here. Disabled PvP cancels the hit first, and then an active duel
			// or guild enmity un-cancels it.
			if(myRPGConfiguration.isPvPDisabled() && event.getEntity() instanceof Player)
				event.setCancelled(true);
			
			if(damager != null && event.getEntity() instanceof Player && myRPGPlayerManager.isDuel(damager.getPlayer(), (Player) event.getEntity()))
				event.setCancelled(false);
			
			if(damager != null && event.getEntity() instanceof Player && plugin.getGuildManager().isEnemy(damager.getPlayer(),(Player) event.getEntity()))
				event.setCancelled(false);
			
			if(damager != null) {
				if(damager.getRPGClass()!=null){
					// The attack bonus is truncated to an int before it is added.
					damage += (int)damager.getRPGClass().getAttack();
					
					// The roll runs from 0 to 399. A critical_attack of 40 gives a 10% chance to
					// double the hit. For example, a base of 6 plus an attack of 4 gives 10, and a
					// critical makes it 20.
					double rand = Math.random()*400;
					
					if(rand<damager.getRPGClass().getCritical_attack())
						damage *= 2;
				
					// There is a 2 in 150 chance, about 1.3%, to gain an attack skill point while
					// that skill is below 100.
					int dice = (int)(Math.random()*150);
					if(dice<2&&damager.getRPGClass().getAttack_skill()<100)
						damager.addAttackSkillPoint();
				}
              
			}
		}
		
		if(damage>=0) {
			event.setDamage(damage);
		}
		else {
			event.setDamage(0.0);
		}
	}
}
