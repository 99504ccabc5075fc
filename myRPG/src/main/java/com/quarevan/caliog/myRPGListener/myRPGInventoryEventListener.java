/*
 * Runs the trading screen of trader NPCs and guards anvils. In a trader view, raw slots below 36
 * are the trader's side: dropping a held stack there sells it to the trader, and clicking an item
 * there with an empty cursor buys it. Traders with their own inventory move stock and pay or
 * charge the first owner found online. Every click schedules an inventory resync, and closing the
 * view strips price lore from the player's items and stops the view's task.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG$.myRPGInventoryViewTrader;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class myRPGInventoryEventListener implements Listener {

	@EventHandler(priority=EventPriority.NORMAL)
	public void onInvClickEvent(InventoryClickEvent event) {
		if(event.getView() instanceof myRPGInventoryViewTrader && event.getView().getPlayer() instanceof Player) {
			// Each trader click schedules a resync of the player's inventory, so the client sees
			// the state the server keeps after cancels and cursor changes.
			myRPGUtils.scheduleSyncPlayerInv((Player) event.getView().getPlayer());
			if(event.isShiftClick()) {
				// Shift clicks would move stacks past the price checks, so they are always
				// cancelled.
				event.setCancelled(true);
				return;
				
			} else if(event.getRawSlot() == 35) {
				((myRPGInventoryViewTrader) event.getView()).toggleBuyView();
				// Raw slot 35 toggles the buy view; the cursor is emptied and the click cancelled
				// so slot 35 never takes an item.
				event.setCursor(new ItemStack(Material.AIR));
				event.setCancelled(true);
				myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());
				return;
			} else if(event.getRawSlot() == 34) {
				((myRPGInventoryViewTrader) event.getView()).toggleEditView();
				// Raw slot 34 toggles the edit view in the same way.
				event.setCursor(new ItemStack(Material.AIR));
				event.setCancelled(true);
				myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());
				return;
				
			}
			// In edit view clicks pass through unchanged, so stock can be arranged freely.
			if(((myRPGInventoryViewTrader) event.getView()).isEditView()) return;
			
			myRPGPlayer player = myRPGPlayerManager.getPlayer((Player) event.getView().getPlayer());
			if(!(myNPCFile.getNpc(player.getSelectedNpcId()) instanceof myRPGNPCTrader)) return;
			myRPGNPCTrader trader = ((myRPGInventoryViewTrader) event.getView()).getTrader();
			
			// A held stack means the player is selling to the trader.
			if(event.getCursor() != null && !event.getCursor().getType().equals(Material.AIR)) {
				ItemStack stack = event.getCursor();
				if(event.getRawSlot() < 36) {
					// An amount of -1 means the trader does not buy this item. Example: buy amount
					// 16, price 5, stack of 32: 32 % 16 is 0, so the player gets 5 * (32 / 16) =
					// 10. A stack of 20 leaves 4 over and is refused, but the click is still
					// cancelled.
					if(trader.getBuyItemAmount(stack) != -1 && stack.getAmount() % trader.getBuyItemAmount(stack) == 0) {
						int money = trader.getBuyItemPrice(stack)*(stack.getAmount()/trader.getBuyItemAmount(stack));
						if(trader.hasInventory()) {
							// A trader with stock takes the item, and the owner pays through a
							// negative amount.
							trader.boughtItem(new myRPGItem(stack));
							giveMoney(trader.getOwners(), -money);
						}
						player.addMoney(money);
						// The held stack is used up by the sale.
						event.setCursor(new ItemStack(Material.AIR));
					}
					myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());
					event.setCancelled(true);
				} else {
					if(event.getRawSlot() == 34) {
					}
				}
			} else {
				// With an empty cursor, a click on the trader's side is a purchase.
				ItemStack stack = event.getCurrentItem();
				if(stack == null) return;
				if(event.getRawSlot() < 36) {
					if(((myRPGInventoryViewTrader) event.getView()).isBuyView() && ! ((myRPGInventoryViewTrader) event.getView()).isEditView()) {
						event.setCancelled(true);
						myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());
						return;
					}
					ItemMeta meta = stack.getItemMeta();
					// Price and stock lore is removed so the stack can match the trader's stored
					// item in the stock and price checks.
					meta.setLore(myRPGUtils.clearOldLores(meta.getLore(), "buy for"));
					meta.setLore(myRPGUtils.clearOldLores(meta.getLore(), "out of stock"));
					stack.setItemMeta(meta);
					// A trader without an inventory has unlimited stock; one with an inventory
					// must hold at least the clicked amount.
					if(!trader.hasInventory() || (trader.hasInventory() && trader.getInventory().containsAtLeast(stack, stack.getAmount()))) {
						if(trader.getSellItemAmount(stack) != -1) {
							if(stack.getAmount() % trader.getSellItemAmount(stack) == 0) {
								// Example: sell amount 1, price 3, clicked stack of 4 gives 3 * 4
								// = 12.
								int price = trader.getSellItemPrice(stack)*(stack.getAmount()/trader.getSellItemAmount(stack));
								if(player.hasMoney(price)) {
									player.addMoney(-price);
									if(trader.hasInventory()) {
										giveMoney(trader.getOwners(), price);
										trader.soldItem(new myRPGItem(stack));
									}
									// The bought stack is put on the cursor, and the cancel keeps
									// the server from handling the click any further.
									event.setCurrentItem(stack);
									event.setCursor(stack);
									event.setCancelled(true);
								} else {
									event.setCancelled(true);
								}
							}
						}
					} else {
						event.setCancelled(true);
						myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());
					}
				} else {
					if(event.getRawSlot() == 34) {
					}
				}
			}
			
			
			((myRPGInventoryViewTrader) event.getView()).work();
		} else if(event.getWhoClicked() instanceof Player && event.getInventory().getType().equals(InventoryType.ANVIL)) {
			// On an anvil, an item carrying an item class cannot be placed in raw slots 0 or 1.
			myRPGItem item = new myRPGItem(event.getCursor());
			if(item.getItemClass() == null) return;
			if((event.getRawSlot() == 0 || event.getRawSlot() == 1) && item.getItemClass() != null) {
				event.setCancelled(true);
			}
		}
	}
	// Pays the first owner that is currently known to the player manager.
	private void giveMoney(List<String> owners, int money) {
		// Owners are tried in list order; if none is found, the money goes to no one. A negative
		// amount charges the owner.
		for(String owner : owners) {
			myRPGPlayer player = myRPGPlayerManager.getPlayer(owner);
			if(player == null) continue;
			player.addMoney(money);
			return;
		}
	}
	
    @EventHandler(priority = EventPriority.NORMAL)
    public void onInvCloseEvent(InventoryCloseEvent event) {
		if(event.getView() instanceof myRPGInventoryViewTrader) {
			ItemStack[] contents = event.getView().getBottomInventory().getContents();
			for(int i = 0; i < contents.length; i++) {
				ItemStack content = contents[i];
				if(content != null) {
					if(content.hasItemMeta()) {
						ItemMeta meta = content.getItemMeta();
						if(meta.hasLore()) {
							// Removes every lore line matched by "for" or "stock" left by the
							// trader display before the contents are written back.
							List<String> lores = myRPGUtils.clearOldLores(meta.getLore(), "for");
							lores = myRPGUtils.clearOldLores(lores, "stock");
							meta.setLore(lores);
							content.setItemMeta(meta);
							contents[i] = content;
						}
					}					
				}
			}
			// Stops the repeating task that belongs to this view, so it no longer runs after the
			// view is closed.
			Bukkit.getScheduler().cancelTask(((myRPGInventoryViewTrader) event.getView()).getTaskId());
			event.getView().getBottomInventory().setContents(contents);
			myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());
		}
    	
	}


}
