/* Stand-in for CraftBukkit's scheduler (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.scheduler;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/** Tasks run when the server's tick count reaches their next tick; a delay below 1 counts as 1 (the next tick). */
public class CraftScheduler implements BukkitScheduler {
	private static final class Task {
		final int id;
		final Plugin plugin;
		final Runnable runnable;
		final long period;
		long next;

		Task(int id, Plugin plugin, Runnable runnable, long next, long period) {
			this.id = id;
			this.plugin = plugin;
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<Integer, Task>();
	private final Logger logger;
	private int nextId = 1;
	private long currentTick;

	public CraftScheduler(Logger logger) {
		this.logger = logger;
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task) {
		return scheduleSyncDelayedTask(plugin, task, 0);
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return add(plugin, task, delay, -1);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		return add(plugin, task, delay, Math.max(1, period));
	}

	/**
	 * There is no check on the plugin or the task here, unlike CraftBukkit, which rejects a null
	 * plugin or task and throws when the plugin is disabled.
	 */
	private int add(Plugin plugin, Runnable task, long delay, long period) {
		int id = nextId++;
		tasks.put(id, new Task(id, plugin, task, currentTick + Math.max(1, delay), period));
		return id;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.values().removeIf(t -> t.plugin == plugin);
	}

	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	/** Advances to the given tick and runs the tasks due, earliest first, then by id. */
	public void tick(long tick) {
		currentTick = tick;
		List<Task> due = new ArrayList<Task>();
		for (Task t : tasks.values()) {
			if (t.next <= tick) {
				due.add(t);
			}
		}
		due.sort(Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
		for (Task t : due) {
			if (tasks.get(t.id) != t) {
				continue;
			}
			if (t.period > 0) {
				t.next = tick + t.period;
			} else {
				tasks.remove(t.id);
			}
			try {
				t.runnable.run();
			} catch (Throwable e) {
				logger.log(Level.WARNING, "Task #" + t.id + " for " + t.plugin + " generated an exception", e);
			}
		}
	}
}
