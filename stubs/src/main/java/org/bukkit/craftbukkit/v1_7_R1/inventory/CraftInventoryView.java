/* Stand-in for CraftBukkit's inventory view (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/** The view Player.openInventory(inventory) opens: that inventory on top, the player's below. */
public class CraftInventoryView extends InventoryView {
	private final Inventory top;
	private final HumanEntity player;

	public CraftInventoryView(HumanEntity player, Inventory top) {
		this.player = player;
		this.top = top;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Inventory getBottomInventory() {
		return player.getInventory();
	}

	public HumanEntity getPlayer() {
		return player;
	}

	public InventoryType getType() {
		return top.getType();
	}
}
