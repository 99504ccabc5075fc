/* Stand-in for Bukkit's org.bukkit.plugin.ServicesManager (the host API), written for myRPG's callers. */
package org.bukkit.plugin;

public interface ServicesManager {
	<T> void register(Class<T> service, T provider);

	/** The provider registered last for the service, or null. */
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);
}
