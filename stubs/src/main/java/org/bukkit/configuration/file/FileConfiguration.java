/* Stand-in for Bukkit's org.bukkit.configuration.file.FileConfiguration (the host API), written for myRPG's callers. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.MemorySection;

/** The root section of a configuration that is read from and written to a file. */
public abstract class FileConfiguration extends MemorySection {
	private ConfigurationSection defaults;
	private final FileConfigurationOptions options = new FileConfigurationOptions();

	public ConfigurationSection getDefaults() {
		return defaults;
	}

	public void setDefaults(ConfigurationSection defaults) {
		this.defaults = defaults;
	}

	public FileConfigurationOptions options() {
		return options;
	}

	public abstract String saveToString();

	/** Replaces the contents; IllegalArgumentException when the text is not a YAML map. */
	public abstract void loadFromString(String contents);

	/** Writes the file (UTF-8), making its folders. */
	public void save(File file) throws IOException {
		if (file.getAbsoluteFile().getParentFile() != null) {
			file.getAbsoluteFile().getParentFile().mkdirs();
		}
		Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
	}

	public void save(String file) throws IOException {
		save(new File(file));
	}

	public void load(File file) throws IOException {
		loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	/** Copies the defaults' values into every path not set here (used before saving with copyDefaults). */
	protected void copyDefaultsIn() {
		if (defaults == null || !options.copyDefaults()) {
			return;
		}
		for (String key : defaults.getKeys(true)) {
			Object value = defaults.get(key);
			if (value instanceof ConfigurationSection) {
				if (!isConfigurationSection(key) && !isSet(key)) {
					createSection(key);
				}
			} else if (!isSet(key)) {
				set(key, value);
			}
		}
	}
}
