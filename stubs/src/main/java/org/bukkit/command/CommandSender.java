/* Stand-in for Bukkit's org.bukkit.command.CommandSender (the host API), written for myRPG's callers. */
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean isOp();

	boolean hasPermission(String name);

	Server getServer();
}
