/* Stand-in for Bukkit's org.bukkit.plugin.RegisteredServiceProvider (the host API), written for myRPG's callers. */
package org.bukkit.plugin;

public class RegisteredServiceProvider<T> {
	private final T provider;

	public RegisteredServiceProvider(T provider) {
		this.provider = provider;
	}

	public T getProvider() {
		return provider;
	}
}
