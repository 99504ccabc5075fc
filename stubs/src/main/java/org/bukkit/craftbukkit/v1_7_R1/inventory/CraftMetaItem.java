/* Stand-in for CraftBukkit's item meta (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.bukkit.inventory.meta.ItemMeta;

/** Display name and lore of an item. */
public class CraftMetaItem implements ItemMeta {
	private String displayName;
	private List<String> lore;

	/**
	 * An empty name counts as set here, unlike CraftBukkit, whose hasDisplayName is false for an
	 * empty string as well as for null.
	 */
	public boolean hasDisplayName() {
		return displayName != null;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String name) {
		displayName = name;
	}

	public boolean hasLore() {
		return lore != null && !lore.isEmpty();
	}

	public List<String> getLore() {
		return lore == null ? null : new ArrayList<String>(lore);
	}

	public void setLore(List<String> lore) {
		this.lore = lore == null ? null : new ArrayList<String>(lore);
	}

	boolean isEmpty() {
		return !hasDisplayName() && !hasLore();
	}

	@Override
	public CraftMetaItem clone() {
		try {
			CraftMetaItem copy = (CraftMetaItem) super.clone();
			copy.lore = lore == null ? null : new ArrayList<String>(lore);
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null || obj.getClass() != getClass()) {
			return false;
		}
		CraftMetaItem o = (CraftMetaItem) obj;
		return Objects.equals(displayName, o.displayName) && Objects.equals(hasLore() ? lore : null, o.hasLore() ? o.lore : null);
	}

	@Override
	public int hashCode() {
		return Objects.hash(displayName, hasLore() ? lore : null);
	}

	@Override
	public String toString() {
		return "meta{name=" + displayName + ", lore=" + lore + "}";
	}
}
