/* Stand-in for Bukkit's org.bukkit.event.inventory.InventoryClickEvent (the host API), written for myRPG's callers. */
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.HandlerList;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/** A click on a raw slot of a view; the cursor is the stack the clicker holds on the mouse. */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private static final HandlerList handlers = new HandlerList();
	private final int rawSlot;
	private final boolean shiftClick;
	private boolean cancelled;

	public InventoryClickEvent(InventoryView view, int rawSlot, boolean shiftClick) {
		super(view);
		this.rawSlot = rawSlot;
		this.shiftClick = shiftClick;
	}

	public HumanEntity getWhoClicked() {
		return transaction.getPlayer();
	}

	public int getRawSlot() {
		return rawSlot;
	}

	public boolean isShiftClick() {
		return shiftClick;
	}

	public ItemStack getCursor() {
		return getWhoClicked().getItemOnCursor();
	}

	public void setCursor(ItemStack stack) {
		getWhoClicked().setItemOnCursor(stack);
	}

	public ItemStack getCurrentItem() {
		return transaction.getItem(rawSlot);
	}

	public void setCurrentItem(ItemStack stack) {
		transaction.setItem(rawSlot, stack);
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}

	public HandlerList getHandlers() {
		return handlers;
	}

	public static HandlerList getHandlerList() {
		return handlers;
	}
}
