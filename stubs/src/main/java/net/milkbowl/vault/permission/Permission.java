/* Stand-in for Vault's net.milkbowl.vault.permission.Permission, written for myRPG's callers. */
package net.milkbowl.vault.permission;

import org.bukkit.entity.Player;

public abstract class Permission {
	public abstract boolean playerHas(Player player, String permission);

	public abstract boolean playerAdd(Player player, String permission);

	public abstract String[] getPlayerGroups(Player player);

	public abstract boolean playerAddGroup(Player player, String group);
}
