/* Stand-in for CraftBukkit's console command sender (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

/** The console: may do everything; its messages print as "[CONSOLE] text". */
public class ConsoleCommandSender implements CommandSender {
	private final CraftServer server;

	public ConsoleCommandSender(CraftServer server) {
		this.server = server;
	}

	public void sendMessage(String message) {
		for (String line : String.valueOf(message).split("\n", -1)) {
			server.print("[CONSOLE] " + ChatColor.stripColor(line));
		}
	}

	public String getName() {
		return "CONSOLE";
	}

	public boolean isOp() {
		return true;
	}

	public boolean hasPermission(String name) {
		return true;
	}

	public CraftServer getServer() {
		return server;
	}
}
