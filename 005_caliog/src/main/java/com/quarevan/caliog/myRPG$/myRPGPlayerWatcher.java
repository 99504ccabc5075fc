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

/**
 * 
 * Watches for players, handles actions for players
 *
 */

public class myRPGPlayerWatcher {
	
	private final myRPG plugin;
	
	public myRPGPlayerWatcher(myRPG plugin){
		this.plugin = plugin;
		start();
	}
	
	/* 
	 * Repeating task, every 10 ticks it checks:
	 * -armor and item in hand - if the player may bear them
	 * -item in hand - if it is a Book, if true modifies Book stack
	 * 
	 */
	public void start(){
		// Runs on the main thread with no first delay, then every 10 ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable(){

			@Override
			public void run() {
				for(myRPGPlayer myPlayer : plugin.getPlayerManager().getPlayers()){
					// Players without a class are skipped, because every check below calls
					// getRPGClass().
					if(myPlayer == null || myPlayer.getRPGClass() == null)
						continue;
					for(ItemStack stack : myPlayer.getPlayer().getInventory().getArmorContents()){
						
						myRPGItem item = new myRPGItem(stack);
						// The class check applies only once the class is loaded and only to items
						// with a tool type; the level check is the fallback.
						if(myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null){
							myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
							// The item is given back before it leaves the armor slot, into the
							// inventory or, when that is full, dropped at the player, so the player
							// keeps it.
							myPlayer.giveItem(stack);
							removeFromArmor(myPlayer.getPlayer(), stack);
							myRPGUtils.syncPlayerInv(myPlayer.getPlayer());
						}else if(item.getMinLevel() > myPlayer.getLevel()){
							myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
							myPlayer.giveItem(stack);
							removeFromArmor(myPlayer.getPlayer(), stack);
							myRPGUtils.syncPlayerInv(myPlayer.getPlayer());
						}
					}
					
					ItemStack stack = myPlayer.getPlayer().getItemInHand();
					myRPGItem item = new myRPGItem(stack);
					if(myPlayer.getRPGClass().isLoaded() && !myPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null){
						myRPGSender.dontKnowHowToBear(myPlayer.getPlayer());
						myRPGUtils.pushItem(myPlayer, stack, plugin);
					}else if(item.getMinLevel() > myPlayer.getLevel()){
						myRPGSender.youNeedLevelToBear(myPlayer.getPlayer(), item.getMinLevel());
						myRPGUtils.pushItem(myPlayer, stack, plugin);
					}
					
					// Title checks run in order: own name, then a loaded quest, then
					// "myCommandBook", then the guild name of a player in a guild.
					if(stack.getType().equals(Material.WRITTEN_BOOK) && ((BookMeta)stack.getItemMeta()).hasTitle()){
						if(((BookMeta)stack.getItemMeta()).getTitle().equals(myPlayer.getPlayer().getName())){
							planSetItemInHand(myPlayer.getPlayer(), new myRPGPlayerBook(myPlayer, plugin));
						}else if(new myRPGQuest(((BookMeta)stack.getItemMeta()).getTitle()).isLoaded()){
							planSetItemInHand(myPlayer.getPlayer(), new myRPGQuestBook(myPlayer, new myRPGQuest(((BookMeta)stack.getItemMeta()).getTitle()), plugin));
						}else if(((BookMeta)stack.getItemMeta()).getTitle().equals("myCommandBook")){
							planSetItemInHand(myPlayer.getPlayer(), new myRPGCommandBook(myPlayer, new myRPGCommandRegister(plugin).getPermittedCommands(myPlayer.getPlayer()), plugin));
						}else if(plugin.getGuildManager().getGuild(myPlayer.getPlayer()) != null && ((BookMeta)stack.getItemMeta()).getTitle().equalsIgnoreCase(plugin.getGuildManager().getGuild(myPlayer.getPlayer()).getName())){
							planSetItemInHand(myPlayer.getPlayer(), new myRPGGuildBook(myPlayer, plugin));
						}
					}
				}
			}
		}, 0l, 10l);
	}
	
	/**
	 * Swaps the book on a later tick rather than during the check pass.
	 */
	private void planSetItemInHand(final Player player, final myRPGBook item){
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
			public void run(){
				player.setItemInHand(item.getStack());
			}
		});
	}
	
	private void removeFromArmor(Player player, ItemStack stack){
		// Every armor slot equal to stack is cleared, not just the first one, and all other slots
		// are copied back unchanged.
		ItemStack[] contents = new ItemStack[player.getInventory().getArmorContents().length]; 
		for(int i = 0; i < player.getInventory().getArmorContents().length; i++){
			if(player.getInventory().getArmorContents()[i].equals(stack)){
				contents[i] = null;
			}else{
				contents[i] = player.getInventory().getArmorContents()[i];
			}
		}
		player.getInventory().setArmorContents(contents);
	}
}
