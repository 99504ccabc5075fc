/* Stand-in for Bukkit's org.bukkit.configuration.MemorySection (the host API), written for myRPG's callers. */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;

/** A section kept in memory; values not set here are looked up in the root's defaults. */
public class MemorySection implements ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<String, Object>();
	private final MemorySection parent;
	private final String name;
	private final String path;

	protected MemorySection() {
		parent = null;
		name = "";
		path = "";
	}

	protected MemorySection(MemorySection parent, String name) {
		this.parent = parent;
		this.name = name;
		this.path = parent.path.isEmpty() ? name : parent.path + "." + name;
	}

	public String getName() {
		return name;
	}

	private ConfigurationSection defaults() {
		MemorySection root = this;
		while (root.parent != null) {
			root = root.parent;
		}
		return root instanceof FileConfiguration ? ((FileConfiguration) root).getDefaults() : null;
	}

	private Object defaultValue(String relative) {
		ConfigurationSection defaults = defaults();
		return defaults == null ? null : defaults.get(path.isEmpty() ? relative : path + "." + relative);
	}

	/**
	 * Unlike Bukkit, which adds the defaults' keys when the root's copyDefaults option is on, this
	 * stub lists only the keys stored in this section and its child sections.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<String>();
		for (Map.Entry<String, Object> entry : map.entrySet()) {
			keys.add(entry.getKey());
			if (deep && entry.getValue() instanceof ConfigurationSection) {
				for (String sub : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
					keys.add(entry.getKey() + "." + sub);
				}
			}
		}
		return keys;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	/**
	 * This stub never looks at the copyDefaults option, whereas Bukkit's isSet counts default
	 * values as set whenever that option is on.
	 */
	public boolean isSet(String path) {
		return get(path, null) != null;
	}

	/** The value here, else the default's, else null. */
	public Object get(String path) {
		Object value = get(path, null);
		return value != null ? value : defaultValue(path);
	}

	/** The value set here, else def. */
	public Object get(String path, Object def) {
		int dot = path.indexOf('.');
		if (dot < 0) {
			Object value = map.get(path);
			return value != null ? value : def;
		}
		Object section = map.get(path.substring(0, dot));
		return section instanceof ConfigurationSection ? ((ConfigurationSection) section).get(path.substring(dot + 1), def) : def;
	}

	/** Sets the value, making the sections on the way; null removes it and a Map becomes a section. */
	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			Object section = map.get(key);
			if (!(section instanceof MemorySection)) {
				if (value == null) {
					return;
				}
				section = new MemorySection(this, key);
				map.put(key, section);
			}
			((MemorySection) section).set(path.substring(dot + 1), value);
			return;
		}
		if (value == null) {
			map.remove(path);
		} else if (value instanceof Map) {
			MemorySection section = new MemorySection(this, path);
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) value).entrySet()) {
				section.set(String.valueOf(entry.getKey()), entry.getValue());
			}
			map.put(path, section);
		} else {
			map.put(path, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			String key = path.substring(0, dot);
			Object section = map.get(key);
			if (!(section instanceof MemorySection)) {
				section = new MemorySection(this, key);
				map.put(key, section);
			}
			return ((MemorySection) section).createSection(path.substring(dot + 1));
		}
		MemorySection section = new MemorySection(this, path);
		map.put(path, section);
		return section;
	}

	/** The section at the path; when only the defaults have one, an empty one is made here. */
	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path, null);
		if (value != null) {
			return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
		}
		return defaultValue(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	public boolean isConfigurationSection(String path) {
		return get(path) instanceof ConfigurationSection;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value != null ? value.toString() : def;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Number number = toNumber(get(path));
		return number != null ? number.intValue() : def;
	}

	public boolean isInt(String path) {
		return get(path) instanceof Integer;
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Number number = toNumber(get(path));
		return number != null ? number.doubleValue() : def;
	}

	public long getLong(String path) {
		return getLong(path, 0);
	}

	public long getLong(String path, long def) {
		Number number = toNumber(get(path));
		return number != null ? number.longValue() : def;
	}

	public boolean getBoolean(String path) {
		return getBoolean(path, false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object value = get(path);
		return value instanceof Boolean ? (Boolean) value : def;
	}

	private List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	public boolean isList(String path) {
		return get(path) instanceof List;
	}

	public List<String> getStringList(String path) {
		List<String> result = new ArrayList<String>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				if (o instanceof String || o instanceof Number || o instanceof Boolean || o instanceof Character) {
					result.add(o.toString());
				}
			}
		}
		return result;
	}

	public List<Integer> getIntegerList(String path) {
		List<Integer> result = new ArrayList<Integer>();
		List<?> list = getList(path);
		if (list != null) {
			for (Object o : list) {
				Number number = toNumber(o);
				if (number != null) {
					result.add(number.intValue());
				}
			}
		}
		return result;
	}

	public ItemStack getItemStack(String path) {
		return getItemStack(path, null);
	}

	public ItemStack getItemStack(String path, ItemStack def) {
		Object value = get(path);
		return value instanceof ItemStack ? (ItemStack) value : def;
	}

	/**
	 * Unlike Bukkit, whose getInt, getDouble and getLong give the default for any non-Number
	 * value, this stub also parses numeric strings: a stored "12" makes getInt give 12, and " 2.7
	 * " makes getInt give 2 and getDouble give 2.7.
	 */
	private static Number toNumber(Object value) {
		if (value instanceof Number) {
			return (Number) value;
		}
		if (value instanceof String) {
			try {
				return Double.valueOf(((String) value).trim());
			} catch (NumberFormatException e) {
				return null;
			}
		}
		return null;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[path='" + path + "']";
	}
}
