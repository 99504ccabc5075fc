/* Stand-in for Bukkit's org.bukkit.event.entity.PlayerDeathEvent (the host API), written for myRPG's callers. */
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** Shares the handler list of EntityDeathEvent. */
public class PlayerDeathEvent extends EntityDeathEvent {
	public PlayerDeathEvent(Player player, List<ItemStack> drops, int droppedExp) {
		super(player, drops, droppedExp);
	}

	@Override
	public Player getEntity() {
		return (Player) entity;
	}
}
