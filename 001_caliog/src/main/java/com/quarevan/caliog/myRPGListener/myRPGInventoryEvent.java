/*
 * Runs the buy and sell logic of trader inventory views and strips shop lore when such a view
 * closes. A click first handles the toggle slots, then branches on whether the cursor holds an
 * item: a held item dropped into the trader's area is sold to the trader, and clicking a trader
 * item with an empty cursor buys it. Both paths change the player's money through myRPGPlayer, and
 * the trader's stock changes only when the trader has an inventory. Each handled trade ends by
 * resyncing the player's inventory and calling the view's work(). Outside trader views, items that
 * have an item class are kept out of the first two anvil slots.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG$.myRPGInventoryViewTrader;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class myRPGInventoryEvent {

	public myRPGInventoryEvent(InventoryClickEvent event, myRPG plugin) {

		if (event.getView() instanceof myRPGInventoryViewTrader
				&& event.getView().getPlayer() instanceof Player) {

			// Shift-clicks are always blocked in trader views, before any slot check.
			if (event.isShiftClick()) {
				event.setCancelled(true);
				return;
			}

			// Raw slots 35 and 34 are control buttons that switch the buy and edit modes; the
			// click is cancelled so the button item never moves.
			if (event.getRawSlot() == 35) {
				((myRPGInventoryViewTrader) event.getView()).toggleBuyView();
				event.setCancelled(true);
				return;

			} else if (event.getRawSlot() == 34) {
				((myRPGInventoryViewTrader) event.getView()).toggleEditView();
				event.setCancelled(true);
				return;
			}

			// In edit view the event is left uncancelled, so the default click moves items freely
			// and no money changes hands.
			if (((myRPGInventoryViewTrader) event.getView()).isEditView())
				return;

			myRPGPlayer player = plugin.getPlayerManager().getPlayer(
					(Player) event.getView().getPlayer());
			// Check if the player's selected npc is a trader
			if (!(plugin.getNpcFile().getNpc(player.getSelectedNpcId()) instanceof myRPGNPCTrader))
				return;

			myRPGNPCTrader trader = ((myRPGInventoryViewTrader) event.getView())
					.getTrader();

			// A non-air cursor means the player is offering an item to the trader.
			if (event.getCursor() != null
					&& !event.getCursor().getType().equals(Material.AIR)) {
				ItemStack stack = event.getCursor();
				// Check if item is on trader inventory
				if (event.getRawSlot() < 36) {
					// A sale is accepted only for whole multiples of the trader's unit; for
					// example, 16 items with a unit of 8 and a price of 5 pay 16 / 8 * 5 = 10,
					// while 12 items give remainder 4 and nothing is paid.
					if (trader.getBuyItemAmount(stack) != -1
							&& stack.getAmount() % trader.getBuyItemAmount(stack) == 0) {

						if (trader.hasInventory())
							trader.boughtItem(new myRPGItem(stack));

						player.addMoney(stack.getAmount()
								/ trader.getBuyItemAmount(stack)
								* trader.getBuyItemPrice(stack));
						event.setCursor(new ItemStack(Material.AIR));
					}
					// Cancelled whether or not the sale went through, so a rejected stack stays on
					// the cursor.
					event.setCancelled(true);
				} else if (event.getRawSlot() >= 36) {
				}

			} else {
				ItemStack stack = event.getCurrentItem();
				if (stack == null)
					return;

				if (event.getRawSlot() < 36) {

					if ((((myRPGInventoryViewTrader) event.getView())
							.isBuyView() && !((myRPGInventoryViewTrader) event
							.getView()).isEditView())) {
						event.setCancelled(true);
						return;
					}
					// Clearing old lores
					ItemMeta meta = stack.getItemMeta();
					// Shop lore lines are stripped before the stack is checked against stock and
					// the sell price.
					meta.setLore(myRPGUtils.clearOldLores(meta.getLore(),
							"buy for"));
					meta.setLore(myRPGUtils.clearOldLores(meta.getLore(),
							"out of stock"));
					stack.setItemMeta(meta);

					// With a trader inventory, a purchase is refused when fewer than the clicked
					// amount are in stock.
					if (trader.hasInventory()
							&& (trader.hasInventory() ? (!trader.getInventory()
									.containsAtLeast(stack, stack.getAmount()))
									: false)) {
						event.setCancelled(true);
					} else {
						if (trader.getSellItemAmount(stack) != -1
								&& (stack.getAmount() % trader
										.getSellItemAmount(stack) == 0)) {
							// Dividing before multiplying is exact here because the amount was
							// just checked to be a multiple of the unit.
							int price = (stack.getAmount() / (trader
									.getSellItemAmount(stack)))
									* (trader.getSellItemPrice(stack));

							if (player.hasMoney(price)) {
								player.addMoney((-1) * price);
								if (trader.hasInventory())
									trader.soldItem(new myRPGItem(stack));
								// The cleaned stack is written back to the slot and put on the
								// cursor, and the event is then cancelled so the default click
								// does not also move it.
								event.setCurrentItem(stack);
								event.setCursor(stack);

								event.setCancelled(true);
							} else {
								event.setCancelled(true);
							}
						}
					}
				} else if (event.getRawSlot() >= 36) {
				}

			}

			myRPGUtils.syncPlayerInv(player.getPlayer());
			((myRPGInventoryViewTrader) event.getView()).work();
			return;
		} else if (event.getWhoClicked() instanceof Player
				&& event.getInventory().getType()
						.equals(InventoryType.ANVIL)) {

			// The cursor item is wrapped to read its item class; items without one pass through
			// the anvil untouched.
			myRPGItem item = new myRPGItem(event.getCursor());
			if (item.getItemClass() == null)
				return;

			if (event.getRawSlot() == 0 || event.getRawSlot() == 1) {
				if (item.getItemClass() != null) {
					event.setCancelled(true);
					return;
				}
			}
		}
	}

	public myRPGInventoryEvent(InventoryCloseEvent event, myRPG plugin) {
		if (event.getView() instanceof myRPGInventoryViewTrader) {
			ItemStack[] contents = event.getView().getBottomInventory()
					.getContents();
			for (int i = 0; i < contents.length; i++) {
				ItemStack stack = contents[i];
				// Only stacks with lore can carry the "price" lines added while the view was open.
				if (stack != null && stack.hasItemMeta()) {
					ItemMeta meta = stack.getItemMeta();
					if (meta.hasLore()) {
						List<String> lores = myRPGUtils.clearOldLores(
								meta.getLore(), "price");
						meta.setLore(lores);
						stack.setItemMeta(meta);
						contents[i] = stack;
					}
				}
			}

			// Stops the repeating task whose id the view holds, so it does not keep running once
			// the view is gone.
			Bukkit.getScheduler().cancelTask(
					((myRPGInventoryViewTrader) event.getView()).getTaskId());
			// The cleaned array is written back in one call, then the client is resynced.
			event.getView().getBottomInventory().setContents(contents);
			myRPGUtils.syncPlayerInv((Player) event.getView().getPlayer());

			return;
		}
	}
}
