/* Stand-in for Bukkit's org.bukkit.scheduler.BukkitScheduler (the host API), written for myRPG's callers. */
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

/** Tasks run on server ticks; a delay of 0 means the next tick. Answers task ids. */
public interface BukkitScheduler {
	int scheduleSyncDelayedTask(Plugin plugin, Runnable task);

	int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay);

	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);

	void cancelTasks(Plugin plugin);

	/** True while the task waits for its next run. */
	boolean isQueued(int taskId);
}
