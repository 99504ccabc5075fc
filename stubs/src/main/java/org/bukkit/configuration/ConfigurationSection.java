/* Stand-in for Bukkit's org.bukkit.configuration.ConfigurationSection (the host API), written for myRPG's callers. */
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

import org.bukkit.inventory.ItemStack;

/** A map of values by dotted path ("a.b.c" reaches into nested sections). */
public interface ConfigurationSection {
	String getName();

	Set<String> getKeys(boolean deep);

	/** True when the path has a value here or in the defaults. */
	boolean contains(String path);

	/** True when the path has a value here (defaults not counted). */
	boolean isSet(String path);

	Object get(String path);

	Object get(String path, Object def);

	void set(String path, Object value);

	ConfigurationSection createSection(String path);

	ConfigurationSection getConfigurationSection(String path);

	boolean isConfigurationSection(String path);

	String getString(String path);

	String getString(String path, String def);

	boolean isString(String path);

	int getInt(String path);

	int getInt(String path, int def);

	boolean isInt(String path);

	double getDouble(String path);

	double getDouble(String path, double def);

	long getLong(String path);

	long getLong(String path, long def);

	boolean getBoolean(String path);

	boolean getBoolean(String path, boolean def);

	boolean isList(String path);

	List<String> getStringList(String path);

	List<Integer> getIntegerList(String path);

	ItemStack getItemStack(String path);

	ItemStack getItemStack(String path, ItemStack def);
}
