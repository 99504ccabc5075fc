/* Stand-in for Bukkit's org.bukkit.command.Command (the host API), written for myRPG's callers. */
package org.bukkit.command;

/** A command of a plugin's plugin.yml. */
public class Command {
	private final String name;
	private final String usage;

	public Command(String name, String usage) {
		this.name = name;
		this.usage = usage;
	}

	public String getName() {
		return name;
	}

	public String getUsage() {
		return usage;
	}
}
