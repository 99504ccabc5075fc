/* Stand-in for Bukkit's plugin manager implementation (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Keeps the plugins and, per event handler list, the @EventHandler methods registered for it. */
public class SimplePluginManager implements PluginManager {
	private record Registered(Plugin plugin, Listener listener, Method method, Class<?> eventType, EventPriority priority,
			boolean ignoreCancelled) {
	}

	private final CraftServer server;
	private final Map<String, Plugin> plugins = new LinkedHashMap<String, Plugin>();
	private final Map<HandlerList, List<Registered>> handlers = new HashMap<HandlerList, List<Registered>>();

	public SimplePluginManager(CraftServer server) {
		this.server = server;
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		// Only methods declared by the listener's own class are scanned, and a disabled plugin is
		// not refused; Bukkit also scans inherited public methods and throws
		// IllegalPluginAccessException for a disabled plugin.
		for (Method method : listener.getClass().getDeclaredMethods()) {
			EventHandler annotation = method.getAnnotation(EventHandler.class);
			if (annotation == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
				continue;
			}
			Class<?> eventType = method.getParameterTypes()[0];
			method.setAccessible(true);
			handlers.computeIfAbsent(handlerList(eventType), k -> new ArrayList<Registered>())
					.add(new Registered(plugin, listener, method, eventType, annotation.priority(), annotation.ignoreCancelled()));
		}
	}

	/** The static getHandlerList() of the event class or of the nearest superclass that has one. */
	private static HandlerList handlerList(Class<?> eventType) {
		for (Class<?> c = eventType; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod("getHandlerList");
				m.setAccessible(true);
				return (HandlerList) m.invoke(null);
			} catch (NoSuchMethodException e) {
				// look in the superclass
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(e);
			}
		}
		throw new IllegalArgumentException("No static getHandlerList() for " + eventType.getName());
	}

	public void callEvent(Event event) {
		List<Registered> list = handlers.get(event.getHandlers());
		if (list == null) {
			return;
		}
		list = new ArrayList<Registered>(list);
		list.sort(Comparator.comparing(Registered::priority));
		for (Registered r : list) {
			if (!r.eventType().isInstance(event)) {
				continue;
			}
			if (r.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
				continue;
			}
			try {
				r.method().invoke(r.listener(), event);
			} catch (InvocationTargetException e) {
				server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to " + r.plugin(), e.getCause());
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		Plugin plugin = plugins.get(name);
		return plugin != null && plugin.isEnabled();
	}

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	/** Enables the plugin; an exception from onEnable is logged. */
	public void enablePlugin(JavaPlugin plugin) {
		try {
			plugin.setEnabled(true);
		} catch (Throwable e) {
			server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), e);
		}
	}

	/** onDisable, then the plugin's tasks are cancelled and its listeners dropped. */
	public void disablePlugin(JavaPlugin plugin) {
		if (!plugin.isEnabled()) {
			return;
		}
		try {
			plugin.setEnabled(false);
		} catch (Throwable e) {
			server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getDescription().getFullName(), e);
		}
		// Service registrations are kept; Bukkit's disablePlugin also unregisters the plugin's
		// services and plugin channels.
		server.getScheduler().cancelTasks(plugin);
		unregisterAll(plugin);
	}

	/** Drops the plugin's listeners from every handler list (HandlerList.unregisterAll). */
	public void unregisterAll(Plugin plugin) {
		for (List<Registered> list : handlers.values()) {
			list.removeIf(r -> r.plugin() == plugin);
		}
	}
}
