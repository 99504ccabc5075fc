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
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandRegister;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

/**
 * Every online player with a class is rechecked on a repeating main-thread task. The task runs
 * every 4 ticks, starting immediately.
 */
public class myRPGPlayerWatcher {

	private final myRPG plugin;

	public myRPGPlayerWatcher(myRPG myRPG) {
		this.plugin = myRPG;
		start();
	}

	public void start() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				// Iterates over a copy so that players added or removed while the loop runs do not
				// disturb the iteration.
				List<myRPGPlayer> list = new ArrayList<myRPGPlayer>(
						myRPGPlayerManager.getPlayers());

				for (myRPGPlayer myRPGPlayer : list) {
					if (myRPGConfiguration.isDisabledWorld(myRPGPlayer.getPlayer().getWorld()))
						continue;

					// Players without a class are never checked.
					if (myRPGPlayer == null
							|| myRPGPlayer.getRPGClass() == null)
						continue;
					
					if (myRPGPlayer.getPlayer().isOnline()) {
						// checking equipped items
						for (ItemStack itemStack : myRPGPlayer.getPlayer().getInventory().getArmorContents()) {
							myRPGItem item = new myRPGItem(itemStack);
							// The class-compatibility check applies only when the class is loaded
							// and the item has a tool type. Armor the class can't use, or below the
							// player's level, goes back into the inventory before its slot is cleared.
							if (myRPGPlayer.getRPGClass().isLoaded() && !myRPGPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null) {
								myRPGSender.dontKnowHowToBear(myRPGPlayer.getPlayer());
								myRPGPlayer.giveItem(itemStack);
								removeFromArmor(myRPGPlayer.getPlayer(), itemStack);
								myRPGUtils.syncPlayerInv(myRPGPlayer.getPlayer());
							} else if (item.getMinLevel() > myRPGPlayer.getLevel()) {
								myRPGSender.youNeedLevelToBear(myRPGPlayer.getPlayer(), item.getMinLevel());
								myRPGPlayer.giveItem(itemStack);
								removeFromArmor(myRPGPlayer.getPlayer(), itemStack);
								myRPGUtils.syncPlayerInv(myRPGPlayer.getPlayer());
							}
						}
						// checking item in hand
						ItemStack itemInHand = myRPGPlayer.getPlayer().getItemInHand();
						myRPGItem item = new myRPGItem(itemInHand);
						if (myRPGPlayer.getRPGClass().isLoaded() && !myRPGPlayer.getRPGClass().isCompatibleItem(item) && item.getToolType() != null){
							myRPGSender.dontKnowHowToBear(myRPGPlayer.getPlayer());
							myRPGUtils.pushItem(myRPGPlayer, itemInHand, plugin);
						} else if (item.getMinLevel() > myRPGPlayer.getLevel()) {
							myRPGSender.youNeedLevelToBear(myRPGPlayer.getPlayer(), item.getMinLevel());
							myRPGUtils.pushItem(myRPGPlayer, itemInHand, plugin);
						}
						// checking for plugin books
						// title exists
						if(itemInHand.getType().equals(Material.WRITTEN_BOOK) && ((BookMeta)itemInHand.getItemMeta()).hasTitle()){
							// if player's name
							if(((BookMeta)itemInHand.getItemMeta()).getTitle().equals(myRPGPlayer.getPlayer().getName())){
								planSetItemInHand(myRPGPlayer.getPlayer(), new myRPGPlayerBook(myRPGPlayer, plugin));
							// if quest exists
							} else if(new myRPGQuest(((BookMeta)itemInHand.getItemMeta()).getTitle()).isLoaded()){
								planSetItemInHand(myRPGPlayer.getPlayer(), new myRPGQuestBook(myRPGPlayer, new myRPGQuest(((BookMeta)itemInHand.getItemMeta()).getTitle()), plugin));
							}
							// if command book
							else if(((BookMeta)itemInHand.getItemMeta()).getTitle().equals("myCommandBook")){
								planSetItemInHand(myRPGPlayer.getPlayer(), new myRPGCommandBook(myRPGPlayer, new myRPGCommandRegister(plugin).getPermittedCommands(myRPGPlayer.getPlayer()), plugin));
							} else if(myRPGPlayer.getGuild() != null && ((BookMeta)itemInHand.getItemMeta()).getTitle().equalsIgnoreCase(myRPGPlayer.getGuild().getName())){
								planSetItemInHand(myRPGPlayer.getPlayer(), new myRPGGuildBook(myRPGPlayer, plugin));
							}
						}
					}
				}
			}
		}, 0L, 4L);
	}
	
	/**
	 * The swap is deferred to a later tick instead of happening inside the loop. Whatever the
	 * player holds at that moment is replaced, unless the book has no stack (a quest that no NPC
	 * gives).
	 */
	private void planSetItemInHand(final Player player, final myRPGBook item){
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, 
		new Runnable(){
			public void run(){
				if(item.getStack() != null)
					player.setItemInHand(item.getStack());
			}
		});
	}

	/**
	 * Clears every armor slot equal to the item, so identical pieces in two slots are both
	 * removed. The new contents are applied in one call.
	 */
	private void removeFromArmor(Player player, ItemStack itemToRemove) {
		ItemStack[] newArmorContents = new ItemStack[player.getInventory()
				.getArmorContents().length];

		for (int i = 0; i < player.getInventory().getArmorContents().length; i++) {
			// Asked of the item to remove, since an empty slot may be null.
			if (itemToRemove.equals(player.getInventory().getArmorContents()[i]))
				newArmorContents[i] = null;
			else
				newArmorContents[i] = player.getInventory().getArmorContents()[i];
		}

		player.getInventory().setArmorContents(newArmorContents);
	}
}
