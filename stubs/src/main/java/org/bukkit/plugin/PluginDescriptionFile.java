/* Stand-in for Bukkit's org.bukkit.plugin.PluginDescriptionFile (the host API), written for myRPG's callers. */
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** The contents of plugin.yml: name, version, main class and commands. */
public class PluginDescriptionFile {
	private final String name;
	private final String version;
	private final String main;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<String, Map<String, Object>>();

	public PluginDescriptionFile(String name, String version, String main) {
		this.name = name;
		this.version = version;
		this.main = main;
	}

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(InputStream stream) {
		Map<String, Object> map = (Map<String, Object>) new Yaml(new SafeConstructor(new LoaderOptions())).load(stream);
		// A missing key becomes the string "null" here, where Bukkit refuses a plugin.yml lacking
		// name, version or main by throwing InvalidDescriptionException.
		name = String.valueOf(map.get("name"));
		version = String.valueOf(map.get("version"));
		main = String.valueOf(map.get("main"));
		if (map.get("commands") instanceof Map) {
			for (Map.Entry<Object, Object> entry : ((Map<Object, Object>) map.get("commands")).entrySet()) {
				Map<String, Object> command = new LinkedHashMap<String, Object>();
				if (entry.getValue() instanceof Map) {
					for (Map.Entry<Object, Object> e : ((Map<Object, Object>) entry.getValue()).entrySet()) {
						command.put(String.valueOf(e.getKey()), e.getValue());
					}
				}
				commands.put(String.valueOf(entry.getKey()), command);
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getMain() {
		return main;
	}

	/** "name vversion". */
	public String getFullName() {
		return name + " v" + version;
	}

	/** Command name to its plugin.yml entries (aliases, usage, description ...). */
	public Map<String, Map<String, Object>> getCommands() {
		return commands;
	}
}
