/*
 * Creates the plugin's folder and file tree on startup and fills newly made YAML files from
 * bundled resources. The constructor first turns the configured default paths into "default_"
 * sibling paths, then creates every path from the interface constants plus those defaults, then
 * calls syncConfig for each live file and its default copy. The call order matters: createAndCopy
 * appends the prefixed defaults, so makeDefaults must run before it, and syncConfig runs only once
 * both files have been written.
 */
package com.quarevan.caliog.myRPGResources;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class myRPGFileCreator implements myRPGFinals {

	/**
	 * Holds the live config and messages paths at first; makeDefaults then swaps them for their
	 * "default_" versions.
	 */
	private List<String> defaults = new ArrayList<String>();

	public myRPGFileCreator() {

		this.defaults.add(configFilePath);
		this.defaults.add(messagesFilePath);

		this.makeDefaults();
		this.createAndCopy(this.collectFilePaths());
		this.copyDefaults();

	}

	private void makeDefaults() {

		List<String> prefixed = new ArrayList<String>();

		for (String d : this.defaults) {

			String[] parts = d.split("/");

			// Example: "plugins/myRPG/myConfig/config.yml" has last segment "config.yml", giving
			// "plugins/myRPG/myConfig/default_config.yml".
			prefixed.add(d.replace(parts[parts.length - 1], "default_" + parts[parts.length - 1]));

		}

		this.defaults = prefixed;

	}

	private void copyDefaults() {

		// Stripping the prefix gives back the live file that pairs with each default copy.
		for (String path : this.defaults)
			myRPGUtils.syncConfig(path.replace("default_", ""), path);

	}

	private void createAndCopy(final List<String> paths) {

		if (paths == null)
			return;

		int counter = 0;

		paths.addAll(this.defaults);

		for (final String path : paths) {

			// createIfMissing runs first for every path, so folders and files get created even
			// when nothing is copied. Default files pass whether new or not, so they are rewritten
			// from the resource on each start.
			if ((this.createIfMissing(path) || path.contains("default_")) && path.endsWith(".yml")) {

				if (!path.contains("default_"))
					counter++;
				else {
					if (!new File(path).exists())
						this.createIfMissing(path);
				}

				// The resource name is the last path segment without the prefix, resolved relative
				// to this class's package. Example: ".../default_config.yml" loads "config.yml".
				final URL url = this.getClass().getResource(path.split("/")[path.split("/").length - 1].replace("default_", ""));

				try {
					final FileOutputStream output = new FileOutputStream(path);
					final InputStream input = url.openStream();
					final byte[] buffer = new byte[4096];

					int bytesRead = input.read(buffer);

					while (bytesRead != -1) {
						output.write(buffer, 0, bytesRead);
						bytesRead = input.read(buffer);

					}

					output.close();
					input.close();

				} catch (final IOException e) {
					e.printStackTrace();
				}

			}

		}

		// Only new live files are counted; default copies never add to the count.
		if (counter > 0)
			Bukkit.getPluginManager().getPlugin("myRPG").getLogger().info("Created " + counter + " new files in plugins/myRPG !");

	}

	public List<String> collectFilePaths() {

		try {
			String path = null;
			final List<String> paths = new ArrayList<String>();

			// every constant of myRPGFinals except the plugin name is a path
			for (final Field f : myRPGFinals.class.getDeclaredFields()) {

				// The fields are static, so the instance argument is ignored. The cast relies on
				// every constant being a String.
				path = (String) f.get(this);

				if (!path.equals("myRPG"))
					paths.add(path);

			}

			return paths;

		} catch (IllegalArgumentException | IllegalAccessException e) {
			e.printStackTrace();
		}

		// Returning null on reflection failure makes createAndCopy return at once.
		return null;

	}

	private boolean createIfMissing(final String path) {

		final File file = new File(path);

		if (!file.exists()) {
			try {

				// A trailing slash marks a folder constant. mkdir makes only one level, so the
				// parent folder must already exist.
				if (path.endsWith("/"))
					file.mkdir();
				else
					file.createNewFile();

				return true;

			} catch (final IOException e) {
				e.printStackTrace();
			}

		}

		return false;

	}

}
