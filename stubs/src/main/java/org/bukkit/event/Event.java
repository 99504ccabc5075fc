/* Stand-in for Bukkit's org.bukkit.event.Event (the host API), written for myRPG's callers. */
package org.bukkit.event;

public abstract class Event {
	/** Whether an action (such as using the item in hand) goes ahead. */
	public enum Result {
		DENY, DEFAULT, ALLOW
	}

	public abstract HandlerList getHandlers();

	public String getEventName() {
		return getClass().getSimpleName();
	}
}
