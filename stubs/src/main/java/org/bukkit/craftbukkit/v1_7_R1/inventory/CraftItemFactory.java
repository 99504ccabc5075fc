/* Stand-in for CraftBukkit's item factory (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.meta.ItemMeta;

public final class CraftItemFactory implements ItemFactory {
	private static final CraftItemFactory INSTANCE = new CraftItemFactory();

	private CraftItemFactory() {
	}

	public static CraftItemFactory instance() {
		return INSTANCE;
	}

	public ItemMeta getItemMeta(Material material) {
		if (material == null || material == Material.AIR) {
			return null;
		}
		if (material == Material.WRITTEN_BOOK || material == Material.BOOK_AND_QUILL) {
			return new CraftMetaBook();
		}
		return new CraftMetaItem();
	}

	/** True when the meta holds nothing, so a stack with it counts as having no meta. */
	public boolean isEmpty(ItemMeta meta) {
		return ((CraftMetaItem) meta).isEmpty();
	}
}
