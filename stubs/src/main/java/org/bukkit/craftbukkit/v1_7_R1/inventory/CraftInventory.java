/* Stand-in for CraftBukkit's inventory (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/** Slots of item stacks; a slot keeps a copy of what is put in, and AIR or null leaves it empty. */
public class CraftInventory implements Inventory {
	protected final ItemStack[] items;
	private final String title;
	private final InventoryType type;
	private final InventoryHolder holder;

	public CraftInventory(InventoryHolder holder, int size, String title, InventoryType type) {
		this.holder = holder;
		this.items = new ItemStack[size];
		this.title = title;
		this.type = type;
	}

	public int getSize() {
		return items.length;
	}

	public String getTitle() {
		return title;
	}

	public InventoryType getType() {
		return type;
	}

	public InventoryHolder getHolder() {
		return holder;
	}

	public ItemStack getItem(int index) {
		return items[index];
	}

	public void setItem(int index, ItemStack item) {
		items[index] = copy(item);
	}

	static ItemStack copy(ItemStack item) {
		return item == null || item.getType() == Material.AIR ? null : item.clone();
	}

	/**
	 * A null element fails here with a NullPointerException at getAmount, unlike CraftBukkit,
	 * which checks the array first and throws IllegalArgumentException for a null item.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
		HashMap<Integer, ItemStack> left = new HashMap<Integer, ItemStack>();
		for (int i = 0; i < stacks.length; i++) {
			ItemStack stack = stacks[i];
			int amount = stack.getAmount();
			int max = stack.getMaxStackSize();
			if (amount <= 0) {
				// as the host does: a stack of no items joins the first similar stack that is not
				// full, or else it is stored as it is in the first free slot
				int slot = 0;
				while (slot < items.length && !(items[slot] != null && items[slot].isSimilar(stack) && items[slot].getAmount() < max)) {
					slot++;
				}
				if (slot < items.length) {
					items[slot].setAmount(items[slot].getAmount() + amount);
				} else if (firstEmpty() != -1) {
					items[firstEmpty()] = stack.clone();
				} else {
					left.put(i, stack.clone());
				}
				continue;
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				ItemStack here = items[slot];
				if (here != null && here.isSimilar(stack) && here.getAmount() < max) {
					int moved = Math.min(amount, max - here.getAmount());
					here.setAmount(here.getAmount() + moved);
					amount -= moved;
				}
			}
			for (int slot = 0; slot < items.length && amount > 0; slot++) {
				if (items[slot] == null) {
					ItemStack put = stack.clone();
					put.setAmount(Math.min(amount, max));
					items[slot] = put;
					amount -= put.getAmount();
				}
			}
			if (amount > 0) {
				ItemStack rest = stack.clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	public ItemStack[] getContents() {
		return Arrays.copyOf(items, items.length);
	}

	/**
	 * An array longer than the inventory is cut to size here, unlike CraftBukkit, which throws
	 * IllegalArgumentException when more stacks are given than there are slots.
	 */
	public void setContents(ItemStack[] stacks) {
		for (int i = 0; i < items.length; i++) {
			items[i] = i < stacks.length ? copy(stacks[i]) : null;
		}
	}

	public int firstEmpty() {
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * A null material just counts nothing here, unlike CraftBukkit, which throws on a null
	 * material.
	 */
	public boolean contains(Material material, int amount) {
		int found = 0;
		for (ItemStack here : items) {
			if (here != null && here.getType() == material) {
				found += here.getAmount();
			}
		}
		return found >= amount;
	}

	public void remove(Material material) {
		for (int i = 0; i < items.length; i++) {
			if (items[i] != null && items[i].getType() == material) {
				items[i] = null;
			}
		}
	}

	public boolean containsAtLeast(ItemStack item, int amount) {
		if (item == null) {
			return false;
		}
		int found = 0;
		for (ItemStack here : items) {
			if (here != null && here.isSimilar(item)) {
				found += here.getAmount();
			}
		}
		return found >= amount;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public void clear(int index) {
		items[index] = null;
	}
}
