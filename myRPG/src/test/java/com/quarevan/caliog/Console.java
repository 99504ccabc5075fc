package com.quarevan.caliog;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: the console start of the README (org.bukkit.craftbukkit.Main with the plugin) in a
 * server folder of its own, fed with console words. Each run is a start of the server in the same
 * folder, so a second run finds what the first one saved.
 */
public class Console {

	public final Path dir;

	public Console() throws IOException {
		dir = Files.createTempDirectory("myRPG");
	}

	/**
	 * Starts the server, runs the lines (then "stop") and returns everything it printed.
	 */
	public String run(String... lines) throws Exception {
		String plugin = Paths.get(Console.class.getResource("/plugin.yml").toURI()).getParent().toString();
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				System.getProperty("java.class.path"), "org.bukkit.craftbukkit.Main", plugin).directory(dir.toFile())
				.redirectErrorStream(true).start();
		try (Writer in = new OutputStreamWriter(p.getOutputStream(), UTF_8)) {
			for (String line : lines)
				in.write(line + "\n");
			in.write("stop\n");
		}
		String out = new String(p.getInputStream().readAllBytes(), UTF_8);
		p.waitFor(1, TimeUnit.MINUTES);
		return out;
	}

	/**
	 * A file of the plugin, under plugins/myRPG.
	 */
	public Path file(String path) {
		return dir.resolve("plugins/myRPG/" + path);
	}

	/**
	 * Writes a file of the plugin before a start, e.g. settings that the defaults then complete.
	 */
	public void write(String path, String text) throws IOException {
		Files.createDirectories(file(path).getParent());
		Files.writeString(file(path), text);
	}
}
