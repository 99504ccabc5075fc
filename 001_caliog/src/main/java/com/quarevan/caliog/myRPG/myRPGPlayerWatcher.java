/*
 * Every 5 ticks, after a 1-tick delay, checks each managed player outside disabled worlds. If the
 * held item's minimum level exceeds the player's level, it warns them and moves them to a usable
 * hotbar slot, or drops the held stack when no slot qualifies.
 */
package com.quarevan.caliog.myRPG;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGPlayerWatcher {

	public myRPGPlayerWatcher(final myRPG plugin) {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(plugin, new Runnable() {
			@Override
			public void run() {
				for (myRPGPlayer myPlayer : plugin.getPlayerManager().getPlayers()) {
					Player player = myPlayer.getPlayer();
					myRPGConfiguration config = new myRPGConfiguration();
					if (!config.isDisabledWorld(player.getWorld())) {
						ItemStack held = player.getItemInHand();
						myRPGItem item  = new myRPGItem(held);
						if (item.getMinLevel() > myPlayer.getLevel())
						{
							player.sendMessage(ChatColor.GREEN + "You need level " + ChatColor.YELLOW
									+ item.getMinLevel() + ChatColor.GREEN + " to bear this !");
							int slot = getNextFree(player, myPlayer.getLevel());
							if (slot != -1)
								player.getInventory().setHeldItemSlot(slot);
							else {
								// The slot is cleared before the drop so the stack is not
								// duplicated. held still refers to the stack read earlier.
								player.getInventory().clear(player.getInventory().getHeldItemSlot());
								player.getWorld().dropItem(player.getLocation(), held);
							}

						}
					}
				}

			}
		}, 1L, 5L);
	}

	/**
	 * Scans hotbar slots 0 to 8 in order and returns the first slot whose item the player's level
	 * allows, or -1 if none does.
	 */
	private int getNextFree(Player player, int playerLevel) {
		for (int i = 0; i < 9; i++) {
			myRPGItem myItem = new myRPGItem(player.getInventory().getItem(i));
			if (myItem.getMinLevel() <= playerLevel) {
				return i;
			}
		}
		return -1;
	}
}
