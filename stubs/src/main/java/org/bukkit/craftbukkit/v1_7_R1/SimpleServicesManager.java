/* Stand-in for Bukkit's services manager implementation (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;

public class SimpleServicesManager implements ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new HashMap<Class<?>, RegisteredServiceProvider<?>>();

	public <T> void register(Class<T> service, T provider) {
		// Keeps one provider per service, unlike Bukkit's priority-ranked list.
		providers.put(service, new RegisteredServiceProvider<T>(provider));
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}
}
