/*
 * Shows a trader NPC's stock to a player as a custom view, with a separate copy of the trader
 * inventory on top and the player's own inventory below. Every 10 ticks from construction, work
 * rebuilds both sides. Each trader item is tagged with its sell price, in red when the player
 * cannot afford it. Each player item the trader buys is tagged with what a stack of that size
 * fetches. The repeating task keeps running until it is cancelled by the id that getTaskId
 * returns.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG.myRPGPlayer;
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

public class myRPGInventoryView extends InventoryView implements myRPGFinals{

	private Player player;
	private Inventory bottomInv;
	private Inventory topInv;
	private myRPGNPCTrader trader;
	private myRPGPlayer myPlayer;
	private final int taskId;
	
	
	public myRPGInventoryView(myRPGPlayer player, myRPGNPCTrader trader) {
		super();
		this.player = player.getPlayer();
		this.myPlayer = player;
		// Same holder and size as the trader inventory, but a new inventory, so price lores
		// written to it never reach the trader's stock.
		this.topInv = Bukkit.getServer().createInventory(trader.getInventory().getHolder(), trader.getInventory().getSize(), "Trader Inventory");
		this.bottomInv = this.player.getInventory();
		this.trader = trader;
		// The first run has no delay, and the task then repeats every 10 ticks.
		this.taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
			@Override
			public void run() {
				work();
			}
		}, 0, 10l);
	}
	
	public void work(){
		ItemStack[] contents = new ItemStack[trader.getInventory().getContents().length];
		for(int i = 0; i < trader.getInventory().getContents().length; i++){
			ItemStack content = trader.getInventory().getContents()[i];
			if(content == null)
				contents[i] = null;
			else{
				// A copy gets the price, so the trader's own stack keeps its lore and each run adds
				// one price line to a fresh copy.
				content = content.clone();
				// Starts from a blank meta for the material and uses the item's own meta instead
				// when it has one.
				ItemMeta meta = Bukkit.getServer().getItemFactory().getItemMeta(content.getType());
				if(content.hasItemMeta())
					meta = content.getItemMeta();
				List<String> lores = new ArrayList<String>();
				if(meta.hasLore())
					lores = meta.getLore();
				ChatColor cc = ChatColor.YELLOW;
				// The price line is red when the player cannot pay the sell price for that
				// material, and yellow otherwise.
				if(!myPlayer.hasMoney(trader.getSellItemPrice(content.getType())))
					cc = ChatColor.RED;
				lores.add(cc+"Price: "+trader.getSellItemPrice(content.getType()));
				meta.setLore(lores);
				content.setItemMeta(meta);
				contents[i] = content;
			}
		}
		this.topInv.setContents(contents);
		contents = new ItemStack[this.player.getInventory().getContents().length];
		for(int i = 0; i < this.player.getInventory().getContents().length; i++){
			ItemStack content = player.getInventory().getContents()[i];
			if(content == null)
				contents[i] = null;
			else if(trader.getBuyItemAmount(content.getType()) != -1){
				List<String> lores = new ArrayList<String>();
				ItemMeta meta = Bukkit.getServer().getItemFactory().getItemMeta(content.getType());
				if(content.hasItemMeta())
					meta = content.getItemMeta();
				if(meta.hasLore())
					lores = meta.getLore();
				// These are the player's own stacks, rewritten every run, so clearOldLores is
				// applied with "price" before any new line is added.
				lores = myRPGUtils.clearOldLores(lores,"price");
				// A sell price shows only for whole multiples of the buy amount, e.g. with buy
				// amount 16 at price 4, 32 items show 4*(32/16)=8, while 20 items show none.
				if(content.getAmount() % trader.getBuyItemAmount(content.getType()) == 0){
					int price = trader.getBuyItemPrice(content.getType())*(content.getAmount()/trader.getBuyItemAmount(content.getType()));
					lores.add(ChatColor.YELLOW+"Sellprice: "+price);
				}
				meta.setLore(lores);
				content.setItemMeta(meta);
				contents[i] = content;
			} else{
				contents[i] = content;
			}
		}
		// Writing back into the player's inventory is what puts the updated lores on the player's
		// real items.
		this.bottomInv.setContents(contents);
	}
	
	@Override
	public Inventory getBottomInventory() {
		return this.bottomInv;
	}

	@Override
	public HumanEntity getPlayer() {
		return this.player;
	}

	@Override
	public Inventory getTopInventory() {
		return this.topInv;
	}

	@Override
	public InventoryType getType() {
		return InventoryType.PLAYER;
	}
	
	public myRPGNPCTrader getTrader(){
		return this.trader;
	}
	
	public int getTaskId(){
		return this.taskId;
	}
	
}
