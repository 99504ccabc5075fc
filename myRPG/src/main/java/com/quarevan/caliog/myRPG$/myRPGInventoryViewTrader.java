/*
 * Shows a trader's stock to one player and refreshes it every 10 ticks through a repeating task
 * started in the constructor. Each run of work() picks the trader inventory for the current mode
 * (edit, buy or sell) and adds a price or out-of-stock line to every priced item. It places a
 * redstone torch toggle in slot 35 and, for owners or admins, a chest button in slot 34. Outside
 * edit view it then rewrites the player's own inventory with "Sell for" totals. The toggle methods
 * switch modes and, when leaving edit view, push the edited top inventory back through syncInv.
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
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class myRPGInventoryViewTrader extends InventoryView implements myRPGFinals{
	private Player player;
	private Inventory bottomInv;
	private Inventory topInv;
	private myRPGNPCTrader trader;
	private myRPGPlayer myPlayer;
	private final int taskId;
	private boolean buyView = false;
	private boolean editView = false;
	private boolean toggledToEdit = false;
	
	public myRPGInventoryViewTrader(myRPGPlayer player, myRPGNPCTrader trader){
		this.player = player.getPlayer();
		this.myPlayer = player;
		// The top inventory always has the sell inventory's size, whatever mode is shown later.
		topInv = Bukkit.getServer().createInventory(trader.getSellInventory().getHolder(), trader.getSellInventory().getSize(), "Trader Inventory");
		bottomInv = this.player.getInventory();
		this.trader = trader;
		// Runs work() on the main thread, starting at once and then every 10 ticks; the returned
		// id is kept for getTaskId.
		taskId = Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("myRPG"), new Runnable() {
			@Override
			public void run() {
				work();
			}
		}, 0, 10);
	}
	
	public void work(){
		Inventory traderInv;
		if(isEditView())
			traderInv = trader.getInventory();
		else if(isBuyView())
			traderInv = trader.getBuyInventory();
		else
			traderInv = trader.getSellInventory();
		ItemStack[] contents = new ItemStack[traderInv.getContents().length];
		
		if(!isEditView()){
			for(int i = 0; i < traderInv.getContents().length; i++){
				ItemStack content = traderInv.getContents()[i];
				// Only items the trader prices in the current mode are shown; a price of -1 means
				// unpriced, and such slots become empty.
				if(content != null && (!isBuyView() ? trader.getSellItemPrice(content) != -1 : trader.getBuyItemPrice(content) != -1)){
					ItemMeta meta = Bukkit.getServer().getItemFactory().getItemMeta(content.getType());
					if(content.hasItemMeta())
						meta = content.getItemMeta();
					List<String> lores = new ArrayList<String>();
					if(meta.hasLore())
						lores = meta.getLore();
					
					ChatColor cc = ChatColor.YELLOW;
					// This check only applies in sell view, so the inner test always picks the
					// sell price: red means the player cannot afford it.
					if(!isBuyView() && !myPlayer.hasMoney(isBuyView() ? trader.getBuyItemPrice(content) : trader.getSellItemPrice(content)))
						cc = ChatColor.RED;
				
					// Labels are from the player's side: in buy view the trader buys, so the
					// player sells.
					String s = (isBuyView() ? "Sell for " : "Buy for ") + (isBuyView() ? trader.getBuyItemPrice(content) : trader.getSellItemPrice(content)) + " " + (new myRPGConfiguration().getCurrencyName());
					// When the trader keeps real stock, an item whose full stack amount is missing
					// from that stock is marked out of stock instead of priced.
					if(!isBuyView() && trader.hasInventory() && !(trader.getInventory().containsAtLeast(content, content.getAmount()))){
						cc = ChatColor.RED;
						s = "Out of stock!";
					}
					
					lores.add(cc + s);
									
					meta.setLore(lores);
					content.setItemMeta(meta);
					contents[i] = content;
				}
				else{
					contents[i] = null;
				}
			}
		}
		else
			contents = traderInv.getContents();
		
		ItemStack torch = new ItemStack(isBuyView() ? Material.REDSTONE_TORCH_OFF : Material.REDSTONE_TORCH_ON, 1);
		ItemMeta tmeta = Bukkit.getServer().getItemFactory().getItemMeta(torch.getType());
		tmeta.setDisplayName((isBuyView() ? "Toggle to Buy" : "Toggle to Sell"));
		torch.setItemMeta(tmeta);
		// The length checks keep inventories smaller than 36 or 35 slots from indexing past the
		// end.
		if(contents.length > 35)
			contents[35] = torch;
		
		if(trader.hasInventory() && isAbleToEdit()){
			ItemStack chest = new ItemStack(Material.CHEST, 1);
			ItemMeta cmeta = Bukkit.getServer().getItemFactory().getItemMeta(chest.getType());
			cmeta.setDisplayName(isEditView() ? (isBuyView() ? "Back to Sell" : "Back to Buy") : "Edit Inventory");
			chest.setItemMeta(cmeta);
			if(contents.length > 34)
				contents[34] = chest;
		}
		
		// In edit view the top inventory is filled only once, so later runs do not overwrite the
		// player's edits; both toggles reset the flag.
		if(!toggledToEdit){
			topInv.setContents(contents);
			if(isEditView())
				toggledToEdit = true;
		}

		// Edit view leaves the player's inventory untouched.
		if(isEditView())
			return;
		
		contents = new ItemStack[player.getInventory().getContents().length];
		for(int i = 0; i < player.getInventory().getContents().length; i++){
			ItemStack content = player.getInventory().getContents()[i];
			
			if(content == null)
				contents[i] = null;
			else if(trader.getBuyItemAmount(content) > 0){
				List<String> lores = new ArrayList<String>();
				ItemMeta meta = Bukkit.getServer().getItemFactory().getItemMeta(content.getType());
				if(content.hasItemMeta())
					meta = content.getItemMeta();
				if(meta.hasLore())
					lores = meta.getLore();
				
				lores = myRPGUtils.clearOldLores(lores, "sell for");
				
				// A total is shown only for whole lots, e.g. lot size 4 at price 10 with a stack
				// of 12 gives 10 * 3 = "Sell for 30", while a stack of 10 gets no line.
				if(content.getAmount() % trader.getBuyItemAmount(content) == 0){
					int price = trader.getBuyItemPrice(content) * (content.getAmount() / trader.getBuyItemAmount(content));
					lores.add(ChatColor.YELLOW + "Sell for " + price);
				}
				
				meta.setLore(lores);
				content.setItemMeta(meta);
				contents[i] = content;
			}
			else
				contents[i] = content;
		}
		bottomInv.setContents(contents);
	}
	
	private boolean isAbleToEdit(){
		if(myPlayer.hasPermission("myrpg.npc.admin") || (trader.isOwner(myPlayer)))
			return true;
		return false;
	}
	
	@Override
	public Inventory getBottomInventory() {
		// Edit view returns the live player inventory instead of the stored one.
		return isEditView() ? player.getInventory() : bottomInv;
	}

	@Override
	public HumanEntity getPlayer() {
		return player;
	}
	
	public Inventory getTopInventory(){
		return topInv;
	}

	@Override
	public InventoryType getType() {
		return InventoryType.PLAYER;
	}
	
	public myRPGNPCTrader getTrader(){
		return trader;
	}
	
	public int getTaskId(){
		return taskId;
	}
	
	public boolean isBuyView(){
		return buyView;
	}
	
	public void toggleBuyView(){
		buyView = !buyView;
		// Switching buy mode also leaves edit view, so any edits are synced first.
		if(editView)
			trader.syncInv(topInv);
		editView = false;
		toggledToEdit = false;
	}
	
	public boolean isEditView(){
		// Players who cannot edit never see edit view, even if the flag is set.
		if(isAbleToEdit())
			return editView;
		else
			return false;
	}
	
	public void toggleEditView(){
		// Syncing only happens when leaving edit view, before the flag flips.
		if(editView)
			trader.syncInv(topInv);
		editView = !editView;
		toggledToEdit = false;
	}


}
