/* Stand-in for Bukkit's org.bukkit.entity.Player (the host API), written for myRPG's callers. */
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends HumanEntity, CommandSender {
	String getDisplayName();

	boolean isOnline();

	/** This player (the online player of the name). */
	Player getPlayer();

	boolean isFlying();

	boolean performCommand(String command);

	/** The time of the player's world in ticks. */
	long getPlayerTime();

	float getWalkSpeed();

	void setWalkSpeed(float value);

	int getLevel();

	void setLevel(int level);

	float getExp();

	void setExp(float exp);

	void giveExp(int amount);

	void updateInventory();
}
