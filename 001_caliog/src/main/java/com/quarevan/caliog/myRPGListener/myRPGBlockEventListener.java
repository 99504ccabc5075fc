/*
 * Handles block events entirely in the constructors, and each constructor returns at once in a
 * disabled world. Breaking a block credits the breaker with the experience and money configured
 * for that block's material name. Placing a block that the player has bound to a skill cancels the
 * placement and fires the skill if the player's class has it. It then resyncs the player's
 * inventory ten ticks later.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import org.bukkit.Bukkit;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;

@SuppressWarnings("deprecation")
public class myRPGBlockEventListener implements myRPGFinals{

  public myRPGBlockEventListener(BlockBreakEvent event, myRPG plugin) {
    if(myRPGConfiguration.isDisabledWorld(event.getBlock().getWorld()))
        return;
    blockBreakEvent(event, plugin);
  }
  
  public myRPGBlockEventListener(BlockPlaceEvent event, myRPG plugin) {
    if(myRPGConfiguration.isDisabledWorld(event.getBlock().getWorld()))
        return;
    
    myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(event.getPlayer());
    // The binding is looked up by player name and material name, such as "STONE". A null result
    // means the block is placed normally.
    String skillName = plugin.skillblock.getBlockSkill(event.getPlayer().getName(), 
    event.getBlock().getType().name());
    
    if (skillName != null) {
        // The placement is cancelled whenever a binding exists, even when the player's class lacks
        // that skill.
        event.setCancelled(true);
        if (myPlayer.getRPGClass().isSkill(skillName)) {
            myPlayer.getRPGClass().doSkill(skillName);
          }
          // The resync is scheduled on the main thread ten ticks after the cancelled placement,
          // rather than run inside the event.
          Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { public void run() { myRPGUtils.syncPlayerInv(event.getPlayer()); }  }, 10L);
      }
    }    
  
  private void blockBreakEvent(BlockBreakEvent event, myRPG plugin) {
    myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(event.getPlayer());
    
    // The material name is the key for both configured rewards.
    String name = event.getBlock().getType().name();
    
    myPlayer.addExp(myRPGConfiguration.getBlockExp(name));
    myPlayer.addMoney(myRPGConfiguration.getBlockMoney(name));
  }
}
