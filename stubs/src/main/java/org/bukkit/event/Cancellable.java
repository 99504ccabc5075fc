/* Stand-in for Bukkit's org.bukkit.event.Cancellable (the host API), written for myRPG's callers. */
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
