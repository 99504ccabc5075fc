/*
 * Handles three kinds of entity events, one per constructor: deaths, general damage and damage by
 * an entity, each returning at once in worlds the configuration disables. A death caused by a
 * player rewards that player with class experience and money, spawns a thrown experience bottle
 * and may drop one custom item. When the dead entity is an NPC, or is already flagged dead, its
 * NPC records are cleaned up instead and no reward is given. Damage is reshaped by the active
 * skills of classed players within 50 blocks, then reduced by the victim's defense and subject to
 * a dodge roll. Damage by an entity settles PvP cancellation from the configuration, duels and
 * guild enmity, then adds the attacker's attack value and a chance of a critical hit.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCGuard;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGItemClass;
import com.quarevan.caliog.myRPG$.myRPGItemLoader;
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

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R1.EntityLiving;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;

public class myRPGEntityEventListener implements myRPGFinals
{
  /**
   * Created per listener instance; the death path replaces it with a new object before reading mob
   * rewards.
   */
  private myRPGConfiguration config = new myRPGConfiguration();
    
  public myRPGEntityEventListener(EntityDeathEvent event, myRPG plugin)
  {
    if(config.isDisabledWorld(event.getEntity().getWorld()))
      return;
    
    entityDeathEvent(event, plugin);
  }
    
  private void entityDeathEvent(EntityDeathEvent event, myRPG plugin)
  {
    if(config.isDisabledWorld(event.getEntity().getWorld()))
      return;
    
    // The native dead flag is both tested and set here. Setting it after rewarding sends any later
    // death event for the same entity down the cleanup path, so the killer is not rewarded twice.
    EntityLiving handle = ((CraftLivingEntity) event.getEntity()).getHandle();
    Player player;
    myRPGPlayer myPlayer;
    // Only non-player entities and NPCs killed by a player count. Other player deaths are left
    // untouched.
    if((player = event.getEntity().getKiller()) != null
      && (!(event.getEntity() instanceof Player) || myNPCFile.isNpc(event.getEntity())))//Normal mob or NPC
    {
      myPlayer = plugin.getPlayerManager().getPlayer(player);
      // An NPC, or an entity already flagged dead, takes the NPC cleanup path instead. It drops
      // the matching NPC, removes a guard from its guild, zeroes XP when an NPC entity was the
      // killer, and grants no rewards. A copy of the list is walked, as removeNpc changes it.
      if(handle.dead || myNPCFile.isNpc(event.getEntity()))
      {
        for(myRPGNPC npc : new ArrayList<myRPGNPC>(plugin.getNpcFile().getNpcs()))
        {
          if(npc.getNpc().getBukkitEntity().equals(event.getEntity()))
          {
            plugin.getNpcFile().removeNpc(npc);
            if(npc.getType().equals(myRPGNPC.NPCType.GUARD) && ((myRPGNPCGuard) npc).getGuild() != null)
            {
              myRPGNPCGuard guard = (myRPGNPCGuard) npc;
              plugin.getGuildManager().getGuild(guard.getGuild().getName()).removeGuard(npc.getId());
            }
          }
          if(npc.getNpc().getBukkitEntity().equals(event.getEntity().getKiller()))
          {
            event.setDroppedExp(0);
          }
        }
        return;
      }

      if(myPlayer != null)
      {
      // Records the kill by entity type before any reward is computed.
      myPlayer.killedMob(event.getEntityType());
      String name = event.getEntityType().name();
      config = new myRPGConfiguration();
      if(config != null && myPlayer != null)
      {
        myPlayer.addExp(config.getMobExp(name));
        // With Minecraft levels in use, vanilla experience orbs are suppressed, but class
        // experience is still added.
        if(config.isUseMinecraftLevel())
          event.setDroppedExp(0);
        myPlayer.addMoney(config.getMobMoney(name));
        potionEffect(event.getEntity());
      }
      // The first item class whose drop mob matches and whose chance beats a fresh roll in [0,1)
      // drops one item at the eye location. The break limits each death to one drop: a chance of
      // 0.25 drops when the roll is below 0.25, about one time in four.
      if(!myRPGItemLoader.getClasses().isEmpty())
      {
        for (myRPGItemClass c : myRPGItemLoader.getClasses())
        {
          if(c != null && c.getDropMob() != null && c.getDropMob().equals(event.getEntityType()))
          {
            double rnd = Math.random();
            if(c.getDropChance() > rnd)
            {
              event.getEntity().getWorld().dropItemNaturally(event.getEntity().getEyeLocation(), new myRPGItem(c.getName(), 0, new ItemStack(c.getMaterial(), 1)).getStack());
              break;
            }
          }
        }
      }
      // Flags the entity dead so it is not rewarded again.
      handle.dead = true;
      }
    }
  }
  
  private void potionEffect(Entity dead)
  {
    // Spawns a thrown experience bottle at the body rather than applying a potion effect.
    dead.getWorld().spawnEntity(dead.getLocation(), EntityType.THROWN_EXP_BOTTLE);
  }
    
  /**
   * Works on a local damage value and writes it back once at the end, after skills, defense and
   * clamping.
   */
  public myRPGEntityEventListener(EntityDamageEvent event, myRPG plugin)
  {
    if(config.isDisabledWorld(event.getEntity().getWorld()))
      return;
    
    Player player;
    myRPGPlayer myPlayer = null;
    double damage = event.getDamage();

    // The victim counts as a player only if it is a real player, not an NPC.
    if(event.getEntityType().equals(EntityType.PLAYER) && !myNPCFile.isNpc(event.getEntity()))
    {
      player = (Player) event.getEntity();
      myPlayer = plugin.getPlayerManager().getPlayer(player);
    }
    else player = null;
    
    // The box reaches 50 blocks along each axis, and the victim is added so its own skills apply
    // too. When several classed players qualify, each later one can overwrite the damage set by an
    // earlier one.
    List<Entity> entities = event.getEntity().getNearbyEntities(50, 50, 50);
    entities.add(event.getEntity());
    for(int i = 0; i < entities.size(); i++)
    {
      if(entities.get(i) instanceof Player && plugin.getPlayerManager().getPlayer((Player)entities.get(i)) != null
        && plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass() != null)
      {
        myRPGSkill skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.EXPLOSION);
        if(skill != null && skill.isActive())
        {
          // An active explosion skill sets block-explosion damage to the skill's power for
          // everyone except the skill owner, who takes zero.
          if(event.getCause().equals(EntityDamageEvent.DamageCause.BLOCK_EXPLOSION))
          {
            if(!event.getEntity().equals(entities.get(i)))
              damage = skill.calculatePower();
            else damage = 0;
          }
        }
        
        skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.SNOWBALL);
        if(skill != null && skill.isActive())
        {
          if(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE))
          {
            // Projectile damage is the skill power split across the shots and rounded: power 12
            // over 4 shots gives 3.
            damage = Math.round(skill.calculatePower() / ((myRPGSkillSnowball) skill).calculateShoots());
            if(player != null)
            {
              float speed = player.getWalkSpeed();
              // The walk speed is slowed only when it is at least 0.2, so an already slowed player
              // is not slowed again. A percent of 0.5 turns 0.2 into 0.1, and the captured speed
              // is restored after the skill's duration in ticks.
              if (speed >= 0.2F)
              {
                player.setWalkSpeed(speed - speed * skill.getPercent());
                myRPGSender.youAreFreezed(player);
                Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
                {
                  @Override
                  public void run()
                  {
                    player.setWalkSpeed(speed);
                  }
                }
                , ((myRPGSkillSnowball)skill).getDuration());
              }
            }
          }
        }
        
        skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.FIRE_ARROW);
        if(skill != null && skill.isActive())
        {
          if(event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE))
          {
            // Fire and poison go on the victim whoever it is; poison needs no projectile cause,
            // only a living victim.
            event.getEntity().setFireTicks(((myRPGSkillFireArrow)skill).getDuration());
          }
        }
        
        skill = plugin.getPlayerManager().getPlayer((Player)entities.get(i)).getRPGClass().getSkill(Skill.SkillType.POISON_ARROW);
        // The poison amplifier is the skill power truncated to an int.
        if(skill != null && skill.isActive() && event.getEntity() instanceof LivingEntity)
        {
          ((LivingEntity)event.getEntity()).addPotionEffect(
            PotionEffectType.POISON.createEffect(((myRPGSkillPoisonArrow)skill).getDuration(), (int)skill.calculatePower()));
        }
      }
    }
 
    // Full defense is subtracted for melee and half for other causes, truncated: defense 7 removes
    // 7 from melee damage and 3 otherwise.
    if(myPlayer != null && myPlayer.getRPGClass() != null)
    {
      if(event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK))
        damage -= (int)myPlayer.getRPGClass().getDefense();
      else damage -= (int)(myPlayer.getRPGClass().getDefense() / 2);
      
      // The dodge roll is 0 to 349, so a dodge_defense of 35 cancels about 10% of hits.
      int rand = (int)(Math.random() * 350);
      if(rand < myPlayer.getRPGClass().getDodge_defense())
        event.setCancelled(true);
      
      // There is a 1 in 100 chance per hit to gain a defense skill point while the skill is below
      // 100.
      int dice = (int)(Math.random() * 100);
      if(dice < 1 && myPlayer.getRPGClass().getDefense_skill() < 100)
        myPlayer.addDefenseSkillPoint();
    }
    
    // Negative damage after defense is clamped to zero.
    if(damage <= 0)
      event.setDamage(0);
    else event.setDamage(damage);
  }
  
  public myRPGEntityEventListener(EntityDamageByEntityEvent event, myRPG plugin)
  {
    if(config.isDisabledWorld(event.getEntity().getWorld()))
      return;
    
    if(event.getDamager() instanceof Player && event.getEntity() instanceof Player)
    {
      if(myNPCFile.isNpc(event.getDamager()) || myNPCFile.isNpc(event.getEntity()))
        return;
      
      // Order matters here: the PvP-disabled cancel comes first, and a duel or an enemy guild then
      // un-cancels it, so both override the configuration.
      if(config.isPvPDisabled())
      {
        event.setCancelled(true);
      }
      if(plugin.getPlayerManager().isDuel((Player)event.getDamager(),(Player)event.getEntity()))
      {
        event.setCancelled(false);
      }
      if(plugin.getGuildManager().isEnemy((Player)event.getDamager(), (Player) event.getEntity()))
      {
        event.setCancelled(false);
      }
    }
    
    double damage = event.getDamage();
    // This qualifies for any cause when the damager is a player, but arrows only with melee or
    // projectile cause; NPC victims are always excluded.
    if((event.getDamager() instanceof Player ||
       (event.getDamager().getType().equals(EntityType.ARROW)) &&
       (event.getCause().equals(EntityDamageEvent.DamageCause.ENTITY_ATTACK)
        || event.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE)))
      && !plugin.getNpcFile().isEntityNpc(event.getEntity()))
    {
      myRPGPlayer damager = null;
      // An arrow is credited to its shooter only when the shooter is a player.
      if(event.getDamager().getType().equals(EntityType.PLAYER))
        damager = plugin.getPlayerManager().getPlayer((Player)event.getDamager());
      else if (event.getDamager().getType().equals(EntityType.ARROW) &&
        ((Arrow)event.getDamager()).getShooter() != null && ((Arrow)event.getDamager()).getShooter().getType().equals(EntityType.PLAYER))
      {
        damager = plugin.getPlayerManager().getPlayer(
          (Player)((Arrow)event.getDamager()).getShooter());
      }

      if(damager != null && damager.getRPGClass() != null)
      {
        // The attack is added before the critical check: base 5 with attack 3 gives 8, or 16 on a
        // critical. The roll is 0 to 400, so a critical_attack of 40 doubles about 10% of hits.
        damage += (int)damager.getRPGClass().getAttack();
        double rand = (Math.random() * 400);
        if(rand < damager.getRPGClass().getCritical_attack())
          damage *= 2;

        // Two of 150 outcomes pass, giving about a 1.3% chance per hit to gain an attack skill
        // point while the skill is below 100.
        int dice = (int)(Math.random() * 150);
        if(dice < 2 && damager.getRPGClass().getAttack_skill() < 100)
          damager.addAttackSkillPoint();
       }
    }
    // Negative damage is clamped to zero before being written back.
    if(damage >= 0)
      event.setDamage(damage);
    else event.setDamage(0);
  }
}
