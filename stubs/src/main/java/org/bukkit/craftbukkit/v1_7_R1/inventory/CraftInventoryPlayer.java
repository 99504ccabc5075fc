/* Stand-in for CraftBukkit's player inventory (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** 36 slots (the held one starts at 0) and armour kept as boots, leggings, chestplate, helmet. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	private final ItemStack[] armor = new ItemStack[4];
	private int heldSlot;

	public CraftInventoryPlayer(HumanEntity holder) {
		super(holder, 36, "container.inventory", InventoryType.PLAYER);
	}

	@Override
	public HumanEntity getHolder() {
		return (HumanEntity) super.getHolder();
	}

	/** Empty armour slots come back as AIR stacks, never null. */
	public ItemStack[] getArmorContents() {
		ItemStack[] contents = Arrays.copyOf(armor, armor.length);
		for (int i = 0; i < contents.length; i++) {
			if (contents[i] == null) {
				contents[i] = new ItemStack(Material.AIR, 0);
			}
		}
		return contents;
	}

	public void setArmorContents(ItemStack[] stacks) {
		for (int i = 0; i < armor.length; i++) {
			armor[i] = i < stacks.length ? copy(stacks[i]) : null;
		}
	}

	public ItemStack getHelmet() {
		return armor[3];
	}

	public void setHelmet(ItemStack helmet) {
		armor[3] = copy(helmet);
	}

	public ItemStack getChestplate() {
		return armor[2];
	}

	public void setChestplate(ItemStack chestplate) {
		armor[2] = copy(chestplate);
	}

	public ItemStack getLeggings() {
		return armor[1];
	}

	public void setLeggings(ItemStack leggings) {
		armor[1] = copy(leggings);
	}

	public ItemStack getBoots() {
		return armor[0];
	}

	public void setBoots(ItemStack boots) {
		armor[0] = copy(boots);
	}

	public int getHeldItemSlot() {
		return heldSlot;
	}

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8) {
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		}
		heldSlot = slot;
	}

	/** The held stack; an empty hand gives a new AIR stack of amount 0. */
	public ItemStack getItemInHand() {
		ItemStack held = getItem(getHeldItemSlot());
		return held != null ? held : new ItemStack(Material.AIR, 0);
	}

	public void setItemInHand(ItemStack stack) {
		setItem(getHeldItemSlot(), stack);
	}

	/** Empties the slots and the armour. */
	@Override
	public void clear() {
		super.clear();
		Arrays.fill(armor, null);
	}
}
