/*
 * Enforces equipment rules on online players who have an RPG class by polling on the main server
 * thread every four ticks. Each pass checks worn armor and the held item against class
 * compatibility and minimum level. Disallowed armor is handed back and cleared from its slot, and
 * a disallowed held item is pushed out. A written book titled with the player's name, a loaded
 * quest, "myCommandBook" or the player's guild name is replaced by a freshly built book on a
 * following tick.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGBook.myRPGBook;
import com.quarevan.caliog.myRPGBook.myRPGCommandBook;
import com.quarevan.caliog.myRPGBook.myRPGGuildBook;
import com.quarevan.caliog.myRPGBook.myRPGPlayerBook;
import com.quarevan.caliog.myRPGBook.myRPGQuestBook;
import com.quarevan.caliog.myRPGCommands.myRPGCommandRegister;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class  myRPGPlayerWatcher
{
  private final myRPG plugin;
    
  /**
   * Building a watcher starts polling at once, and each further call to start() adds another
   * repeating task.
   */
  public myRPGPlayerWatcher(myRPG plugin)
  {
    this.plugin = plugin;
    start();
  }
    
  public void start()
  {
    // A delay of 0 and a period of 4 run the check at once and then every 4 ticks, which is five
    // times a second at 20 ticks per second.
    Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable()
    {
      @Override
      public void run()
      {
        for(final myRPGPlayer myPlayer : plugin.getPlayerManager().getPlayers())
        {
           // Players without a class are skipped entirely, so they get neither equipment checks
           // nor book swaps.
           if(myPlayer != null && myPlayer.getRPGClass() != null)
           {
             if(myPlayer.getPlayer().isOnline())
             {
               for(ItemStack stack : myPlayer.getPlayer().getInventory().getArmorContents())
               {
                 myRPGItem item = new myRPGItem(stack);
                 // The class check applies only once the class is loaded and only to items with a
                 // tool type; an item failing it skips the level check because of the else-if.
                 if(myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null)
                 {
                   myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
                   // The stack is given back before the armor slot is cleared, into the inventory
                   // or, when that is full, dropped at the player, so the item is never lost.
                   myPlayer.giveItem(stack);
                   removeFromArmor(myPlayer.getPlayer(), stack);
                   myRPGUtils.syncPlayerInv(myPlayer.getPlayer());
                 }
                 else if(item.getMinLevel() > myPlayer.getLevel())
                 {
                   // Level rule: an armor piece with minimum level 10 worn by a level 8 player is
                   // returned and its slot cleared.
                   myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
                   myPlayer.giveItem(stack);
                   removeFromArmor(myPlayer.getPlayer(), stack);
                   myRPGUtils.syncPlayerInv(myPlayer.getPlayer());
                 }
               }
               
               // The held item goes through the same two checks, but it is moved out with pushItem
               // rather than cleared from an armor slot.
               final ItemStack stack = myPlayer.getPlayer().getItemInHand();
                myRPGItem item = new myRPGItem(stack);
                if(myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null)
                {
                  myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
                  myRPGUtils.pushItem(myPlayer, stack, plugin);
                }
                else if(item.getMinLevel() > myPlayer.getLevel())
                {
                  myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
                  myRPGUtils.pushItem(myPlayer, stack, plugin);
                }
                
                // Titles are tried in order: the player's name, a loaded quest, "myCommandBook",
                // then the guild name, which alone is compared case-insensitively. A quest object
                // is built for every titled book not named after the player.
                if(stack.getType().equals(Material.WRITTEN_BOOK) && ((BookMeta)stack.getItemMeta()).hasTitle())
                {
                  if(((BookMeta)stack.getItemMeta()).getTitle().equals(myPlayer.getPlayer().getName()))
                  {
                    planSetItemInHand(myPlayer.getPlayer(), new myRPGPlayerBook(myPlayer, plugin));
                  }
                  else if(new myRPGQuest(((BookMeta)stack.getItemMeta()).getTitle()).isLoaded())
                    planSetItemInHand(myPlayer.getPlayer(), new myRPGQuestBook(myPlayer, new myRPGQuest(((BookMeta)stack.getItemMeta()).getTitle()), plugin));
                  else if(((BookMeta)stack.getItemMeta()).getTitle().equals("myCommandBook"))
                  {
                    planSetItemInHand(myPlayer.getPlayer(), new myRPGCommandBook(myPlayer, new myRPGCommandRegister(plugin).getPermittedCommands(myPlayer.getPlayer()), plugin));
                  }
                  else if (myPlayer.getGuild() != null && ((BookMeta)stack.getItemMeta()).getTitle().equalsIgnoreCase(myPlayer.getGuild().getName()))
                    planSetItemInHand(myPlayer.getPlayer(), new myRPGGuildBook(myPlayer, plugin));
                  }
             }
           }
       }
      }
     }, 0L, 4L);
   }
    
  /**
   * The swap is scheduled as a delayed task, so it happens on a following tick rather than during
   * the current pass, and getStack() is called only when that task runs.
   */
  private void planSetItemInHand(final Player player, final myRPGBook item)
  {
    Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
      @Override
      public void run()
      {
        player.setItemInHand(item.getStack());
      }
    });
  }
    
  /**
   * Rebuilds the armor array, copying each slot except those equal to the given stack; two
   * identical pieces would both be cleared.
   */
  private void removeFromArmor(Player player, ItemStack stack)
  {
    ItemStack[] contents = new ItemStack[player.getInventory().getArmorContents().length];
    for(int i = 0; i < player.getInventory().getArmorContents().length; i++)
    {
      if(player.getInventory().getArmorContents()[i].equals(stack))
      {
        contents[i] = null;
      }
      else contents[i] = player.getInventory().getArmorContents()[i];
    }
    // The new array is written back in one call, replacing all armor slots together.
    player.getInventory().setArmorContents(contents);
  }
}
