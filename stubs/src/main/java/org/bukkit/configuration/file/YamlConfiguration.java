/* Stand-in for Bukkit's org.bukkit.configuration.file.YamlConfiguration (the host API), written for myRPG's callers. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.NoSuchFileException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;
import org.yaml.snakeyaml.representer.Representer;

/**
 * YAML files through SnakeYAML (block style). An ItemStack is written as a map marked "==: ItemStack" holding
 * type, amount, damage and meta (display-name, lore, title, author, pages) and read back as an ItemStack.
 */
public class YamlConfiguration extends FileConfiguration {
	private static final String MARK = "==";
	private static final String ITEM = "ItemStack";

	private static Yaml yaml() {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		options.setIndent(2);
		return new Yaml(new SafeConstructor(new LoaderOptions()), new Representer(options), options);
	}

	/** The file's configuration; empty when the file is missing or cannot be read (the reason is logged). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration config = new YamlConfiguration();
		try {
			config.load(file);
		} catch (FileNotFoundException | NoSuchFileException e) {
			// a missing file reads as empty
		} catch (IOException | IllegalArgumentException e) {
			if (Bukkit.getServer() != null) {
				Bukkit.getLogger().severe("Cannot load " + file + ": " + e);
			}
		}
		return config;
	}

	@Override
	public String saveToString() {
		copyDefaultsIn();
		String dump = yaml().dump(toPlain(this));
		return dump.equals("{}\n") ? "" : dump;
	}

	@Override
	public void loadFromString(String contents) {
		Object data;
		try {
			data = yaml().load(contents);
		} catch (RuntimeException e) {
			// Bukkit's loadFromString throws the checked InvalidConfigurationException for bad
			// YAML or a non-map top level, whereas this stub throws the unchecked
			// IllegalArgumentException, which loadConfiguration catches and logs.
			throw new IllegalArgumentException("Invalid YAML", e);
		}
		map.clear();
		if (data == null) {
			return;
		}
		if (!(data instanceof Map)) {
			throw new IllegalArgumentException("Top level is not a map");
		}
		for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
			set(String.valueOf(entry.getKey()), fromPlain(entry.getValue()));
		}
	}

	/** Sections become maps and item stacks marked maps, so SnakeYAML can write them. */
	private static Object toPlain(Object value) {
		if (value instanceof ConfigurationSection) {
			ConfigurationSection section = (ConfigurationSection) value;
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (String key : section.getKeys(false)) {
				out.put(key, toPlain(section.get(key, null)));
			}
			return out;
		}
		if (value instanceof ItemStack) {
			return itemToMap((ItemStack) value);
		}
		if (value instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (List<?>) value) {
				out.add(toPlain(o));
			}
			return out;
		}
		return value;
	}

	/** Maps marked as item stacks become ItemStacks (also inside lists); other maps stay maps for set() to turn into sections. */
	private static Object fromPlain(Object value) {
		if (value instanceof Map) {
			Map<?, ?> in = (Map<?, ?>) value;
			if (ITEM.equals(in.get(MARK))) {
				return mapToItem(in);
			}
			Map<String, Object> out = new LinkedHashMap<String, Object>();
			for (Map.Entry<?, ?> entry : in.entrySet()) {
				out.put(String.valueOf(entry.getKey()), fromPlain(entry.getValue()));
			}
			return out;
		}
		if (value instanceof List) {
			List<Object> out = new ArrayList<Object>();
			for (Object o : (List<?>) value) {
				out.add(o instanceof Map && ITEM.equals(((Map<?, ?>) o).get(MARK)) ? mapToItem((Map<?, ?>) o) : o);
			}
			return out;
		}
		return value;
	}

	/**
	 * Only the fields written below survive a save and load; enchantments and any other item meta
	 * are dropped, whereas Bukkit serializes the item's whole meta.
	 */
	private static Map<String, Object> itemToMap(ItemStack stack) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put(MARK, ITEM);
		out.put("type", stack.getType().name());
		out.put("amount", stack.getAmount());
		out.put("damage", (int) stack.getDurability());
		if (stack.hasItemMeta()) {
			ItemMeta meta = stack.getItemMeta();
			Map<String, Object> m = new LinkedHashMap<String, Object>();
			if (meta.hasDisplayName()) {
				m.put("display-name", meta.getDisplayName());
			}
			if (meta.hasLore()) {
				m.put("lore", meta.getLore());
			}
			if (meta instanceof BookMeta) {
				BookMeta book = (BookMeta) meta;
				if (book.hasTitle()) {
					m.put("title", book.getTitle());
				}
				if (book.hasAuthor()) {
					m.put("author", book.getAuthor());
				}
				if (book.hasPages()) {
					m.put("pages", book.getPages());
				}
			}
			out.put("meta", m);
		}
		return out;
	}

	private static ItemStack mapToItem(Map<?, ?> in) {
		Material type = Material.matchMaterial(String.valueOf(in.get("type")));
		if (type == null) {
			type = Material.AIR;
		}
		int amount = in.get("amount") instanceof Number ? ((Number) in.get("amount")).intValue() : 1;
		short damage = in.get("damage") instanceof Number ? ((Number) in.get("damage")).shortValue() : 0;
		ItemStack stack = new ItemStack(type, amount, damage);
		if (in.get("meta") instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) in.get("meta");
			ItemMeta meta = stack.getItemMeta();
			if (meta != null) {
				if (m.get("display-name") != null) {
					meta.setDisplayName(String.valueOf(m.get("display-name")));
				}
				if (m.get("lore") instanceof List) {
					meta.setLore(strings((List<?>) m.get("lore")));
				}
				if (meta instanceof BookMeta) {
					BookMeta book = (BookMeta) meta;
					if (m.get("title") != null) {
						book.setTitle(String.valueOf(m.get("title")));
					}
					if (m.get("author") != null) {
						book.setAuthor(String.valueOf(m.get("author")));
					}
					if (m.get("pages") instanceof List) {
						book.setPages(strings((List<?>) m.get("pages")));
					}
				}
				stack.setItemMeta(meta);
			}
		}
		return stack;
	}

	private static List<String> strings(List<?> list) {
		List<String> out = new ArrayList<String>();
		for (Object o : list) {
			out.add(String.valueOf(o));
		}
		return out;
	}
}
