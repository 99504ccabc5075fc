/* Stand-in for Bukkit's org.bukkit.event.EventPriority (the host API), written for myRPG's callers. */
package org.bukkit.event;

/** Listeners run in this order, LOWEST first and MONITOR last. */
public enum EventPriority {
	LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
