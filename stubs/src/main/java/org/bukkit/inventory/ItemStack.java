/* Stand-in for Bukkit's org.bukkit.inventory.ItemStack (the host API), written for myRPG's callers. */
package org.bukkit.inventory;

import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
	/**
	 * Fixed once built; Bukkit's ItemStack also has setType, which this stub lacks.
	 */
	private final Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		setItemMeta(stack.meta);
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public short getDurability() {
		return durability;
	}

	public void setDurability(short durability) {
		this.durability = durability;
	}

	public int getMaxStackSize() {
		return type.getMaxStackSize();
	}

	/** A copy of the meta (a new empty one when the stack has none), or null for AIR. */
	public ItemMeta getItemMeta() {
		return meta == null ? CraftItemFactory.instance().getItemMeta(type) : meta.clone();
	}

	public boolean hasItemMeta() {
		return meta != null && !CraftItemFactory.instance().isEmpty(meta);
	}

	/** Keeps a copy of the meta; null removes it. */
	public boolean setItemMeta(ItemMeta itemMeta) {
		// Always answers true and keeps any meta, whereas Bukkit answers false and leaves the
		// stack unchanged when the meta does not fit the material.
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	/** Same type, durability and meta; the amount may differ. */
	public boolean isSimilar(ItemStack stack) {
		if (stack == null) {
			return false;
		}
		if (stack == this) {
			return true;
		}
		return type == stack.type && durability == stack.durability && hasItemMeta() == stack.hasItemMeta()
				&& (!hasItemMeta() || meta.equals(stack.meta));
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount;
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
	}

	@Override
	public ItemStack clone() {
		try {
			ItemStack copy = (ItemStack) super.clone();
			copy.meta = meta == null ? null : meta.clone();
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", damage " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
	}
}
