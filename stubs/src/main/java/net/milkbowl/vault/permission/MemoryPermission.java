/* Stand-in provider for Vault's permissions (the host's Vault), written for myRPG's callers. */
package net.milkbowl.vault.permission;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.entity.Player;

/** Nodes are granted on the server (so Player.hasPermission sees them); groups are kept by player name. */
public class MemoryPermission extends Permission {
	private final CraftServer server;
	private final Map<String, Set<String>> groups = new HashMap<String, Set<String>>();

	public MemoryPermission(CraftServer server) {
		this.server = server;
	}

	public boolean playerHas(Player player, String permission) {
		return player.hasPermission(permission);
	}

	public boolean playerAdd(Player player, String permission) {
		server.grantPermission(player.getName(), permission);
		return true;
	}

	public String[] getPlayerGroups(Player player) {
		Set<String> set = groups.get(player.getName().toLowerCase());
		return set == null ? new String[0] : set.toArray(new String[0]);
	}

	public boolean playerAddGroup(Player player, String group) {
		return groups.computeIfAbsent(player.getName().toLowerCase(), k -> new LinkedHashSet<String>()).add(group);
	}
}
