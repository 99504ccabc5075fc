/* Stand-in for Bukkit's org.bukkit.event.Listener (the host API), written for myRPG's callers. */
package org.bukkit.event;

public interface Listener {
}
