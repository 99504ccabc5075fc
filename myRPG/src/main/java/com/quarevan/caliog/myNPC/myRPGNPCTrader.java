/*
 * Models a trader NPC that keeps two priced lists, items it sells and items it buys, plus an
 * optional stock of its own items. Each list is a pair of parallel arrays: the item at index i
 * costs the price at the same index, and the parse, add and remove methods replace both arrays
 * together to keep them aligned. The lists and the stock are saved and restored as strings
 * delimited by '#' and ';'. For display, a list or the stock is copied into a fresh Bukkit
 * inventory held by the NPC's entity. After a trade, soldItem or boughtItem rebuilds the stock
 * inventory, changes it and copies it back into the stock list through syncInv.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;
import com.quarevan.caliog.npclib.HumanNPC;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class myRPGNPCTrader extends myRPGNPC {

	/**
	 * Items the trader offers to players, parallel to sellItemPrices; null until set, parsed or
	 * added to.
	 */
	private myRPGItem[] buyItems = null;
	private myRPGItem[] sellItems = null;
	/**
	 * Price for buyItems[i] at the same index; must stay the same length as buyItems for the
	 * lookups below.
	 */
	private int[] buyItemPrices;
	private int[] sellItemPrices;
	/**
	 * The trader's own stock, kept apart from the two price lists and used only while hasInventory
	 * is true.
	 */
	private List<myRPGItem> items = new ArrayList<>();
	/**
	 * Flag that makes getInventory return null and getInventoryString return the "no items"
	 * marker.
	 */
	private boolean hasInventory=false;
	

	/**
	 * Both constructors fix the NPC type to TRADER; this one also takes an existing HumanNPC.
	 */
	public myRPGNPCTrader(String name, HumanNPC npc, myRPG plugin, int id) {
		super(name, npc, plugin, NPCType.TRADER, id);
	}
	
	public myRPGNPCTrader(String name, myRPG plugin, int id) {
		super(name, plugin, NPCType.TRADER, id);
	}

	/**
	 * Joins each stock item's string with '#', e.g. items A and B give "A#B#", then "A#B###", and
	 * finally "A#B".
	 */
	public String getInventoryString() {
		if(!this.hasInventory()) return "no items";
		String result = "";
		if(items != null && !items.isEmpty()) {
			for(myRPGItem item : items) {
				result += item.getItemString() + "#";
			}
		}
		// the trailing "#" plus "##" forms "###", which is stripped again
		result += "##";
		result = result.replaceAll("###", "");
		return result;
	}
	
	/**
	 * Reverses getInventoryString: the "no items" marker switches the stock off, and any other
	 * string switches it on and replaces the list with one item per '#' piece. A null string
	 * changes nothing.
	 */
	public void loadInventory(String s) {
		if(s==null) return;
		if(s.equals("no items")) {
			hasInventory=false;
			return;
		} else hasInventory=true;
		String[] elements = s.split("#");
		if(elements==null) return;
		items.clear();
		for(String element : elements) {
			if(element==null) continue;
			items.add(myRPGItem.getItem(element));
		}
	}

	/**
	 * Writes entries as "item#price" joined by ';', with no ';' after the last index, e.g. two
	 * entries priced 10 and 5 give "A#10;B#5". Null slots are skipped, and the loop stops at the
	 * shorter of the two arrays.
	 */
	public String getSellItemsString() {
		String result = "";
		if(sellItems != null) {
			for(int i = 0; i < sellItems.length && i < sellItemPrices.length; i++) {
				if (i == sellItems.length-1 && sellItems[i] != null) {
					result += sellItems[i].getItemString() + "#" + sellItemPrices[i];	
				} else if (sellItems[i] != null) {
					result += sellItems[i].getItemString() + "#" + sellItemPrices[i] + ";";
				}	
			}
		}
		return result;
	}

	public String getBuyItemsString() {
		String result = "";
		if(buyItems != null) {
			for(int i = 0; i < buyItems.length && i < buyItemPrices.length; i++) {
				if (i == buyItems.length-1 && buyItems[i] != null) {
					result += buyItems[i].getItemString() + "#" + buyItemPrices[i];	
				} else if (buyItems[i] != null) {
					result += buyItems[i].getItemString() + "#" + buyItemPrices[i] + ";";
				}	
			}
		}
		return result;
	}
	
	/**
	 * Parses the format of getSellItemsString. The string must not be null, and a price that is
	 * not an integer throws NumberFormatException. An entry without exactly one '#' leaves its
	 * slot null with price 0, so both arrays still have one slot per ';' piece.
	 */
	public void setSellItemsString(String itemsString) {
		
		String[] elements = itemsString.split(";");
		
		myRPGItem[] stacks = new myRPGItem[elements.length];
		int[] prices = new int[stacks.length];
		
		for(int i = 0; i < elements.length; i++) {
			
			String[] subelements = elements[i].split("#");
			
			if(subelements.length == 2) {
				myRPGItem item = myRPGItem.getItem(subelements[0]);
				int itemPrice = Integer.parseInt(subelements[1]);
				
				stacks[i] = item;
				prices[i] = itemPrice;
			}
		}
		// Both arrays are assigned only after the whole string has parsed, so a parse error leaves
		// the old list in place.
		this.sellItemPrices = prices;
		this.sellItems = stacks;
	}

	public void setBuyItemsString(String itemsString) {
		String[] elements = itemsString.split(";");
		
		myRPGItem[] stacks = new myRPGItem[elements.length];
		int[] prices = new int[stacks.length];
		
		for(int i = 0; i < elements.length; i++) {
			String[] subelements = elements[i].split("#");
			
			if(subelements.length == 2) {
				myRPGItem item = myRPGItem.getItem(subelements[0]);
				int itemPrice = Integer.parseInt(subelements[1]);
				
				stacks[i] = item;
				prices[i] = itemPrice;
			}
		}
		this.buyItemPrices = prices;
		this.buyItems = stacks;
	}

	/**
	 * Matches by item type, not by full equality, and removes only the first match from both
	 * arrays at the same index.
	 */
	public void removeSellItem(myRPGItem item) {
		if(sellItems == null || item == null) return;
		for(int i = 0; i < sellItems.length; i++) {
			if(sellItems[i] != null && sellItems[i].getType().equals(item.getType())) {
				sellItems = myRPGUtils.removeElementFromArrayViaIndex(sellItems, i);
				sellItemPrices = myRPGUtils.removeElementFromArrayViaIndex(sellItemPrices, i);
				return;
			}
		}
	}

	public void removeBuyItem(myRPGItem item) {
		if(buyItems == null || item == null) return;
		for(int i = 0; i < buyItems.length; i++) {
			if(buyItems[i] != null && buyItems[i].getType().equals(item.getType())) {
				buyItems = myRPGUtils.removeElementFromArrayViaIndex(buyItems, i);
				buyItemPrices = myRPGUtils.removeElementFromArrayViaIndex(buyItemPrices, i);
				return;
			}
		}
	}

	/**
	 * Every slot equal to the item is replaced with it and repriced; only when none matches is the
	 * item appended, together with its price.
	 */
	public void addNewSellItem(myRPGItem item, int price) {
		boolean found = false;
		if(sellItems != null) {
			for(int i = 0; i < sellItems.length; i++) {
				if(sellItems[i] != null && sellItems[i].equals(item)) {
					sellItems[i] = item;
					sellItemPrices[i] = price;
					found = true;
				}
			}	
		}
		if(!found) {
			sellItems = myRPGUtils.addElementToArray(sellItems, item);
			sellItemPrices = myRPGUtils.addElementToArray(sellItemPrices, price);
		}
	}

	/**
	 * Unlike addNewSellItem, a match keeps the stored item and only copies over the new stack
	 * amount and price.
	 */
	public void addNewBuyItem(myRPGItem item, int price) {
		boolean found = false;
		if(buyItems != null) {
			for(int i = 0; i < buyItems.length; i++) {
				if(buyItems[i] != null && buyItems[i].equals(item)) {
					buyItems[i].getStack().setAmount(item.getStack().getAmount());
					buyItemPrices[i] = price;
					found = true;
				}
			}	
		}
		if(!found) {
			buyItems = myRPGUtils.addElementToArray(buyItems, item);
			buyItemPrices = myRPGUtils.addElementToArray(buyItemPrices, price);
		}
	}

	public myRPGItem[] getBuyItems() {
		return buyItems;
	}

	public void setBuyItems(myRPGItem[] buyItems) {
		this.buyItems = buyItems;
	}

	public myRPGItem[] getSellItems() {
		return sellItems;
	}

	public void setSellItems(myRPGItem[] sellItems) {
		this.sellItems = sellItems;
	}

	public int[] getBuyItemPrices() {
		return buyItemPrices;
	}

	public void setBuyItemPrices(int[] buyItemPrices) {
		this.buyItemPrices = buyItemPrices;
	}

	public int[] getSellItemPrices() {
		return sellItemPrices;
	}

	public void setSellItemPrices(int[] sellItemPrices) {
		this.sellItemPrices = sellItemPrices;
	}

	/**
	 * Builds one coloured line per slot showing amount, display name, price and the configured
	 * currency name. Null slots leave null lines, and null is returned if either array is unset.
	 */
	public String[] getSellSentence() {
		String[] sentences = null;
		if(sellItemPrices == null || sellItems == null) return sentences;
		sentences = new String[sellItems.length];
		for(int i = 0; i < sellItems.length; i++) {
			if(sellItems[i] != null) {
				sentences[i] = ChatColor.GREEN + "Amount: " + ChatColor.YELLOW + sellItems[i].getStack().getAmount() + ChatColor.GREEN 
						+ "  Material: " + ChatColor.YELLOW + sellItems[i].getDisplayName() + ChatColor.GREEN
						+ "  Price: " + ChatColor.YELLOW + sellItemPrices[i] + ChatColor.GREEN + " " + new myRPGConfiguration().getCurrencyName() + "!";
			}
		}
		return sentences;
	}

	public String[] getBuySentence() {
		String[] sentences = null;
		if(buyItemPrices == null || buyItems == null) return sentences;
		sentences = new String[buyItems.length];
		for(int i = 0; i < buyItems.length; i++) {
			if(buyItems[i] != null) {
				sentences[i] = ChatColor.GREEN + "Amount: " + ChatColor.YELLOW + buyItems[i].getStack().getAmount() + ChatColor.GREEN 
						+ "  Material: " + ChatColor.YELLOW + buyItems[i].getDisplayName() + ChatColor.GREEN
						+ "  Price: " + ChatColor.YELLOW + buyItemPrices[i] + ChatColor.GREEN + " " + new myRPGConfiguration().getCurrencyName() + "!";
			}
		}
		return sentences;
	}
	
	/**
	 * Returns the listed stack amount for the first slot equal to the stack, or -1 when the stack
	 * or the list is null or nothing matches.
	 */
	public int getSellItemAmount(ItemStack stack) {
		if(stack == null || sellItems == null) return -1;
		for(int i = 0; i < sellItems.length; i++) {
			if(sellItems[i] != null && sellItems[i].equals(stack)) {
				return sellItems[i].getStack().getAmount();
			}
		}
		return -1;
	}
	
	/**
	 * Same lookup as getSellItemAmount, but returns the price at the matched index.
	 */
	public int getSellItemPrice(ItemStack stack) {
		if(stack == null || sellItems == null) return -1;
		for(int i = 0; i < sellItems.length; i++) {
			if(sellItems[i] != null && sellItems[i].equals(stack)) {
				return sellItemPrices[i];
			}
		}
		return -1;
	}
	
	public int getBuyItemAmount(ItemStack stack) {
		if(stack == null || buyItems == null) return -1;
		for(int i = 0; i < buyItems.length; i++) {
			if(buyItems[i] != null && buyItems[i].equals(stack)) {
				return buyItems[i].getStack().getAmount();
			}
		}
		return -1;
	}
	
	public int getBuyItemPrice(ItemStack stack) {
		if(stack == null || buyItems == null) return -1;
		for(int i = 0; i < buyItems.length; i++) {
			if(buyItems[i] != null && buyItems[i].equals(stack)) {
				return buyItemPrices[i];
			}
		}
		return -1;
	}
	
	public Inventory getSellInventory() {
		// The NPC's entity (a Player) is used as the inventory holder. It has
		// player-inventory size. Items that do not fit are dropped, because the leftover map from
		// addItem is ignored.
		Inventory inv = Bukkit.getServer().createInventory(this.getNpc().getBukkitEntity(), InventoryType.PLAYER.getDefaultSize());
		inv.clear();
		if(this.getSellItems() == null) return inv;
		for(myRPGItem item : this.getSellItems()) {
			if(item == null) continue;
			if(item.getStack() == null) continue;
			inv.addItem(item.getStack());
		}
		return inv;
	}
	
	/**
	 * Builds a player-sized inventory from the buy list, in the same way as getSellInventory.
	 */
	public Inventory getBuyInventory() {
		Inventory inv = Bukkit.getServer().createInventory(this.getNpc().getBukkitEntity(), InventoryType.PLAYER.getDefaultSize());
		inv.clear();
		if(this.getBuyItems() == null) return inv;
		for(myRPGItem item : this.getBuyItems()) {
			if(item == null) continue;
			inv.addItem(item.getStack());
		}
		return inv;
	}
	
	/**
	 * Rebuilds the stock as a new inventory on every call, so changes to it count only once they
	 * are passed to syncInv.
	 */
	public Inventory getInventory() {
		if(!this.hasInventory()) return null;
		Inventory inv = Bukkit.getServer().createInventory(this.getNpc().getBukkitEntity(), InventoryType.PLAYER.getDefaultSize());
		inv.clear();
		if(items == null || items.isEmpty()) return inv;
		for(myRPGItem item : this.items) {
			if(item == null) continue;
			if(item.getStack() == null) continue;
			inv.addItem(item.getStack());
		}
		return inv;
	}
	
	/**
	 * Collects the stock held of the item, then keeps the total less the sold stack's amount. For
	 * example, stacks of 10 and 6 with a sale of 4 clear both slots and put back a stack of 12; if
	 * the total is not above the amount sold, nothing is put back.
	 */
	public void soldItem(myRPGItem item) {
		Inventory inv = this.getInventory();
		int amount = 0;
		ItemStack[] contents = inv.getContents();
		// collect all matching stacks, then put back only what remains after the sale, if any
		for(int i = 0; i < inv.getContents().length; i++) {
			if(contents[i] != null && new myRPGItem(contents[i]).equals(item)) {
				amount += contents[i].getAmount();
				contents[i] = null;
			}
		}
		inv.setContents(contents);
		// The stack is cloned, so setting the remaining amount does not change the caller's item.
		ItemStack soldStack = item.getStack().clone();
		soldStack.setAmount(amount - soldStack.getAmount());
		if(soldStack.getAmount() > 0)
			inv.addItem(soldStack);
		this.syncInv(inv);
	}
	
	/**
	 * Adds a clone of the bought stack to the stock so the caller's item is not placed in the
	 * inventory.
	 */
	public void boughtItem(myRPGItem item) {
		Inventory inv = this.getInventory();
		inv.addItem(item.getStack().clone());
		this.syncInv(inv);
	}
	
	/**
	 * Clears the stock list and refills it with a new myRPGItem for each non-null slot read from
	 * the inventory.
	 */
	public void syncInv(Inventory inv) {
		items.clear();
		for(int i = 0; i < inv.getContents().length-2; i++) if(inv.getContents()[i] != null) items.add(new myRPGItem(inv.getContents()[i]));
	}

	public boolean hasInventory() {
		return hasInventory;
	}
	
	/**
	 * Flips stock use on or off without clearing the stored items, so toggling back restores the
	 * same stock.
	 */
	public void toggle() {
		hasInventory=!hasInventory;
	}
	
}
