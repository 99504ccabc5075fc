/* Stand-in for Bukkit's org.bukkit.inventory.PlayerInventory (the host API), written for myRPG's callers. */
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** 36 slots (the first 9 are the hotbar, the held slot starts at 0) and four armour slots. */
public interface PlayerInventory extends Inventory {
	/** Boots, leggings, chestplate, helmet. */
	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getHelmet();

	void setHelmet(ItemStack helmet);

	ItemStack getChestplate();

	void setChestplate(ItemStack chestplate);

	ItemStack getLeggings();

	void setLeggings(ItemStack leggings);

	ItemStack getBoots();

	void setBoots(ItemStack boots);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack stack);

	int getHeldItemSlot();

	/** Selects a hotbar slot, 0 to 8. */
	void setHeldItemSlot(int slot);

	HumanEntity getHolder();
}
