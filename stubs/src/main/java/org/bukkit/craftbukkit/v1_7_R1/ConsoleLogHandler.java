/* Stand-in for CraftBukkit's console logging (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.ChatColor;

/** Prints log records as "[LEVEL] [tag] text" (no tag for the server), colour codes stripped, then any stack trace. */
public class ConsoleLogHandler extends Handler {
	private final CraftServer server;
	private final String prefix;

	private ConsoleLogHandler(CraftServer server, String tag) {
		this.server = server;
		this.prefix = tag == null ? "" : "[" + tag + "] ";
	}

	/** A logger of its own that prints only through this handler. */
	public static Logger logger(CraftServer server, String tag) {
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.setLevel(Level.INFO);
		logger.addHandler(new ConsoleLogHandler(server, tag));
		return logger;
	}

	@Override
	public void publish(LogRecord record) {
		String message = record.getMessage();
		if (record.getParameters() != null && record.getParameters().length > 0) {
			message = java.text.MessageFormat.format(message, record.getParameters());
		}
		server.print("[" + record.getLevel().getName() + "] " + prefix + ChatColor.stripColor(message));
		if (record.getThrown() != null) {
			StringWriter trace = new StringWriter();
			record.getThrown().printStackTrace(new PrintWriter(trace));
			server.print(trace.toString().stripTrailing());
		}
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
