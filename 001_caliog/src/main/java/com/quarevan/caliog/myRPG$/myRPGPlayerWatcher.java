/*
 * Polls the managed players on a repeating server task and enforces what they may wear and hold.
 * For each online player with an RPG class outside the disabled worlds, armor pieces the class
 * can't use, or whose minimum level is too high, are given back and stripped from the armor slots.
 * A held item failing the same checks is pushed out of the hand. A held written book whose title
 * matches a known kind is then swapped for a freshly built book of that kind on a later tick.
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

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class myRPGPlayerWatcher{
	private final myRPG plugin;
	
	public myRPGPlayerWatcher(myRPG plugin){
		this.plugin = plugin;
		start();
	}//myRPGPlayerWatcher

	public void start(){
		// Runs on the main thread, starting at once and repeating every 4 ticks, which is five
		// times a second at the usual 20 ticks per second. The constructor is what starts it.
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
		    public void run() {
		    	List<myRPGPlayer> players = plugin.getPlayerManager().getPlayers();
		    	for(myRPGPlayer myPlayer : players){
		    		if(!myRPGConfiguration.isDisabledWorld(myPlayer.getPlayer().getWorld()) &&
		    				myPlayer != null && myPlayer.getRPGClass() != null && myPlayer.getPlayer().isOnline()){
		    			for(ItemStack stack : myPlayer.getPlayer().getInventory().getArmorContents()){
		    				myRPGItem item = new myRPGItem(stack);
		    				// Class compatibility is enforced only once the class is loaded and
		    				// only for items with a tool type; when that check doesn't apply, the
		    				// minimum-level rule is tested instead.
		    				if(myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null){
		    					myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
		    					myPlayer.giveItem(stack);
		    					removeFromArmor(myPlayer.getPlayer(), stack);
		    					myRPGUtils.syncPlayerInv(myPlayer.getPlayer());
		    				}//if
		    				else if(item.getMinLevel() > myPlayer.getLevel()){
		    					myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
		    					myPlayer.giveItem(stack);
		    					removeFromArmor(myPlayer.getPlayer(), stack);
		    					myRPGUtils.syncPlayerInv(myPlayer.getPlayer());
		    				}//if
		    			}//for
		    			ItemStack stack = myPlayer.getPlayer().getItemInHand();
		    			myRPGItem item = new myRPGItem(stack);
		    			if(myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null){
	    					myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
	    					myRPGUtils.pushItem(myPlayer, stack, plugin);
	    				}//if
	    				else if(item.getMinLevel() > myPlayer.getLevel()){
	    					myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
	    					myRPGUtils.pushItem(myPlayer, stack, plugin);
	    				}//if
		    			// Titles are tested in a fixed order, so a book titled with the player's
		    			// own name always becomes the player book even when a quest of that name
		    			// is loaded; the guild title is compared ignoring case, the others
		    			// exactly.
		    			if(stack.getType().equals(Material.WRITTEN_BOOK)){
		    				if((((BookMeta)stack.getItemMeta()).hasTitle())){
		    					if(((BookMeta)stack.getItemMeta()).getTitle().equals(myPlayer.getPlayer().getName()))
		    						planSetItemInHand(myPlayer.getPlayer(), new myRPGPlayerBook(myPlayer, plugin));
		    					else if(new myRPGQuest(((BookMeta)stack.getItemMeta()).getTitle()).isLoaded())
		    						planSetItemInHand(myPlayer.getPlayer(), new myRPGQuestBook(myPlayer, new myRPGQuest(((BookMeta)stack.getItemMeta()).getTitle()), plugin));
		    					else if(((BookMeta)stack.getItemMeta()).getTitle().equals("myCommandBook"))
		    						planSetItemInHand(myPlayer.getPlayer(), 
		    								new myRPGCommandBook(myPlayer, new myRPGCommandRegister(plugin).getPermittedCommands(myPlayer.getPlayer()), plugin));
		    					else if(myPlayer.getGuild() != null && ((BookMeta)stack.getItemMeta()).getTitle().equalsIgnoreCase(myPlayer.getGuild().getName())){
   							 		planSetItemInHand(myPlayer.getPlayer(), new myRPGGuildBook(myPlayer, plugin));
		    					}//else
		    				}//if
		    			}//if
		    		}//if
		    	}//for
		    }//run
		}, 0L, 4L);
	}//start
		
	/**
	 * Defers the swap to a delayed sync task with no delay, so the hand changes after the current
	 * scan rather than during it.
	 */
	private void planSetItemInHand(final Player player, final myRPGBook item){
		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
		      public void run(){
		    	  player.setItemInHand(item.getStack());
		      }//run
		    });//scheduleSyncDelayedTask
	}//planSetItemInHand
	
	/**
	 * Builds a new armor array that clears each slot whose stack equals the given one and copies
	 * the rest, then sets it in one call.
	 */
	private void removeFromArmor(Player player, ItemStack stack){
		ItemStack[] contents = new ItemStack[player.getInventory().getArmorContents().length];
		for(int i = 0; i < player.getInventory().getArmorContents().length; i++){
			if(player.getInventory().getArmorContents()[i].equals(stack)) contents[i] = null;
			else contents[i] = player.getInventory().getArmorContents()[i];
		}//for
		player.getInventory().setArmorContents(contents);
	}//removeFromArmor
	
}//myRPGPlayerWatcher
