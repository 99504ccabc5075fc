/* Stand-in for Bukkit's org.bukkit.event.HandlerList (the host API), written for myRPG's callers. */
package org.bukkit.event;

/** One per event class; the plugin manager of the running server keeps the listeners registered for it. */
public class HandlerList {
}
