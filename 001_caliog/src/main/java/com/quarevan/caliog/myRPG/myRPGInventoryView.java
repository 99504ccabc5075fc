/*
 * Shows a trade screen between a player and an NPC trader. The top inventory is a new inventory
 * with the trader's holder and size, and the bottom is the player's own inventory. A repeating
 * sync task calls work() right away and then every six ticks. Each run copies the trader's stock
 * into the top with a price line, coloured red when the player can't pay. It also adds a sell
 * price to the player's stacks the trader buys. The task runs until someone cancels it with
 * getTaskId.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class myRPGInventoryView extends InventoryView implements myRPGFinals {
	private Player player;
	private Inventory bottomInv;
	private Inventory topInv;
	private myRPGNPCTrader trader;
	private myRPGPlayer myPlayer;
	/**
	 * Scheduler id of the refresh task; without cancelling it, work keeps running on this view.
	 */
	private final int taskId;
	
	public myRPGInventoryView(myRPGPlayer player, myRPGNPCTrader trader) {
		this.player = player.getPlayer();
		this.myPlayer = player;
		this.topInv = Bukkit.getServer().createInventory(trader.getInventory().getHolder(), trader.getInventory().getSize(), "Trader Inventory");
		this.bottomInv = this.player.getInventory();
		this.trader = trader;
		
		// The task is owned by the plugin registered as "myRPG", with no delay and a period of six
		// ticks.
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
			@Override
			public void run() {
				work();
			}
		}, 0L, 6L);
	}
	
	public void work() {
		List<String> lores;
		int price;
		
		// Same length as the trader's contents, so slots line up one to one and empty slots stay
		// null.
		ItemStack[] contents = new ItemStack[trader.getInventory().getContents().length];
		for(int i = 0; i < trader.getInventory().getContents().length; i++) {
			ItemStack content = trader.getInventory().getContents()[i];
			if(content == null) {
				contents[i] = null;
			} else {
				// A copy gets the price, so the trader's own stack keeps its lore and each run adds
				// one price line to a fresh copy.
				content = content.clone();
				// Stacks without meta get a blank meta from the item factory so a lore can still
				// be set.
				ItemMeta meta = Bukkit.getServer().getItemFactory().getItemMeta(content.getType());
				
				if(content.hasItemMeta()) {
					meta = content.getItemMeta();
				}
				lores = new ArrayList<>();
				
				if(meta.hasLore()) {
					lores = meta.getLore();
				} 
				
				ChatColor cc = ChatColor.YELLOW;
				
				// The price is looked up by material, so every stack of one type shows the same
				// price.
				if(!myPlayer.hasMoney(trader.getSellItemPrice(content.getType()))) {
					cc = ChatColor.RED;
				}
				
				lores.add(cc + "Price: " + trader.getSellItemPrice(content.getType()));
				
				meta.setLore(lores);
				
				content.setItemMeta(meta);
				
				contents[i] = content;
			}
		}
		
		topInv.setContents(contents);
		
		contents = new ItemStack[player.getInventory().getContents().length];
		for(int i = 0; i < player.getInventory().getContents().length; i++) {
			ItemStack content = player.getInventory().getContents()[i];
			
			if(content == null) {
				contents[i] = null;
			} else {
				// A buy amount of -1 means the trader does not buy this material, so the stack is
				// passed through unchanged.
				if(trader.getBuyItemAmount(content.getType()) != -1) {
					lores = new ArrayList<>();
					
					ItemMeta meta = Bukkit.getServer().getItemFactory().getItemMeta(content.getType());
					
					if(content.hasItemMeta()) {
						meta = content.getItemMeta();
					}
					
					if(meta.hasLore()) {
						lores = meta.getLore();
					} 
					
					// Player stacks are changed in place rather than copied, and this runs every
					// six ticks, so the lore goes through clearOldLores before a new line is
					// added.
					lores = myRPGUtils.clearOldLores(lores, "price");
					
					// Sell price is shown only for whole multiples of the buy amount. For example,
					// with a buy amount of 16 and a price of 5, a stack of 32 shows 5*(32/16)=10,
					// while a stack of 20 leaves 4 over and shows none.
					if((content.getAmount() % trader.getBuyItemAmount(content.getType())) == 0) {
						price = trader.getBuyItemPrice(content.getType()) * (content.getAmount() / trader.getBuyItemAmount(content.getType()));
						lores.add(ChatColor.YELLOW + "Sellprice: " + price);
					}
										
					meta.setLore(lores);
					
					content.setItemMeta(meta);
					
					contents[i] = content;
				} else {
					contents[i] = content;
				}
			}
		}
		
		bottomInv.setContents(contents);
	}

	@Override
	public Inventory getBottomInventory() {
		return bottomInv;
	}

	@Override
	public HumanEntity getPlayer() {
		return player;
	}

	@Override
	public Inventory getTopInventory() {
		return topInv;
	}

	@Override
	public InventoryType getType() {
		return InventoryType.PLAYER;
	}

	public myRPGNPCTrader getTrader() {
		return trader;
	}

	public int getTaskId() {
		return taskId;
	}

}
