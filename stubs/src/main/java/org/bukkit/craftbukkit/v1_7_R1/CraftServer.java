/* Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_7_R1.CraftServer (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.Vault;
import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftItemFactory;
import org.bukkit.craftbukkit.v1_7_R1.scheduler.CraftScheduler;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The in-memory server: worlds (the main one is "world"), online players, ops and granted permission nodes, plugins
 * and their commands, the scheduler, and Vault. Creating one makes it Bukkit's server. All output goes to one stream.
 */
public class CraftServer implements Server {
	private record PluginCommand(Plugin plugin, Command command) {
	}

	private final PrintStream out;
	private final Logger logger;
	private final SimplePluginManager pluginManager = new SimplePluginManager(this);
	private final SimpleServicesManager servicesManager = new SimpleServicesManager();
	private final CraftScheduler scheduler;
	private final ConsoleCommandSender console = new ConsoleCommandSender(this);
	private final Map<String, CraftWorld> worlds = new LinkedHashMap<String, CraftWorld>();
	private final Map<String, CraftPlayer> online = new LinkedHashMap<String, CraftPlayer>();
	private final Set<String> ops = new HashSet<String>();
	private final Map<String, Set<String>> permissions = new HashMap<String, Set<String>>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private long currentTick;
	private int nextEntityId = 1;

	public CraftServer(PrintStream out) {
		this.out = out;
		this.logger = ConsoleLogHandler.logger(this, null);
		this.scheduler = new CraftScheduler(logger);
		Bukkit.setServer(this);
		getWorld("world");
		Vault vault = new Vault();
		vault.init(this, new PluginDescriptionFile("Vault", "1.2.32", Vault.class.getName()), new File("plugins", "Vault"),
				ConsoleLogHandler.logger(this, "Vault"));
		pluginManager.addPlugin(vault);
		pluginManager.enablePlugin(vault);
	}

	/** Prints one line of console output. */
	public void print(String line) {
		out.println(line);
		out.flush();
	}

	public String getBukkitVersion() {
		return "1.7.2-R0.1-SNAPSHOT";
	}

	public Logger getLogger() {
		return logger;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public SimplePluginManager getPluginManager() {
		return pluginManager;
	}

	public SimpleServicesManager getServicesManager() {
		return servicesManager;
	}

	public CraftScheduler getScheduler() {
		return scheduler;
	}

	public ItemFactory getItemFactory() {
		return CraftItemFactory.instance();
	}

	public Inventory createInventory(InventoryHolder owner, int size) {
		return createInventory(owner, size, "container.chest");
	}

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		// Any size is accepted here; Bukkit's server throws IllegalArgumentException unless the
		// size is a multiple of 9.
		return new CraftInventory(owner, size, title, InventoryType.CHEST);
	}

	/* worlds */

	public CraftWorld getWorld(String name) {
		if (name == null) {
			return null;
		}
		// Any unknown name creates and keeps a new world, matched without case, where Bukkit's
		// getWorld gives null for a world that is not loaded.
		return worlds.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new CraftWorld(this, name));
	}

	public List<World> getWorlds() {
		return new ArrayList<World>(worlds.values());
	}

	public CraftWorld getMainWorld() {
		return getWorld("world");
	}

	/* players */

	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	public CraftPlayer getPlayerExact(String name) {
		return name == null ? null : online.get(name.toLowerCase(Locale.ROOT));
	}

	public Player getPlayer(String name) {
		CraftPlayer exact = getPlayerExact(name);
		if (exact != null || name == null) {
			return exact;
		}
		String start = name.toLowerCase(Locale.ROOT);
		CraftPlayer best = null;
		for (CraftPlayer p : online.values()) {
			if (p.getName().toLowerCase(Locale.ROOT).startsWith(start) && (best == null || p.getName().length() < best.getName().length())) {
				best = p;
			}
		}
		return best;
	}

	/** A new player at the main world's spawn, online, then PlayerJoinEvent. An online name gives that player. */
	public CraftPlayer join(String name) {
		CraftPlayer player = getPlayerExact(name);
		if (player != null) {
			return player;
		}
		player = new CraftPlayer(getMainWorld(), name, null);
		online.put(name.toLowerCase(Locale.ROOT), player);
		getMainWorld().addEntity(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** Closes the player's open view, then PlayerQuitEvent; the player is then gone. */
	public void quit(CraftPlayer player) {
		player.closeInventory();
		pluginManager.callEvent(new PlayerQuitEvent(player));
		online.remove(player.getName().toLowerCase(Locale.ROOT));
		player.remove();
	}

	public int broadcastMessage(String message) {
		Player[] players = getOnlinePlayers();
		// Only online players get the message here; Bukkit sends it to every subscriber of the
		// users' broadcast channel, the console included.
		for (Player p : players) {
			p.sendMessage(message);
		}
		return players.length;
	}

	/** The NPC whose EntityPlayer was made with this id, in any world, or null. */
	public CraftPlayer findNpc(String id) {
		for (CraftWorld world : worlds.values()) {
			for (Entity e : world.getEntities()) {
				if (e instanceof CraftPlayer && ((CraftPlayer) e).isNpc() && ((EntityPlayer) ((CraftPlayer) e).getHandle()).getId().equals(id)) {
					return (CraftPlayer) e;
				}
			}
		}
		return null;
	}

	/* ops and permissions, by player name */

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase(Locale.ROOT));
	}

	public void setOp(String name, boolean op) {
		if (op) {
			ops.add(name.toLowerCase(Locale.ROOT));
		} else {
			ops.remove(name.toLowerCase(Locale.ROOT));
		}
	}

	public void grantPermission(String name, String node) {
		permissions.computeIfAbsent(name.toLowerCase(Locale.ROOT), k -> new HashSet<String>()).add(node.toLowerCase(Locale.ROOT));
	}

	public boolean hasGrantedPermission(String name, String node) {
		Set<String> nodes = permissions.get(name.toLowerCase(Locale.ROOT));
		return nodes != null && nodes.contains(node.toLowerCase(Locale.ROOT));
	}

	/* plugins and commands */

	/** Adds, enables and lists the commands of a plugin that has been given its description. */
	public void enablePlugin(JavaPlugin plugin) {
		pluginManager.addPlugin(plugin);
		for (Map.Entry<String, Map<String, Object>> entry : plugin.getDescription().getCommands().entrySet()) {
			Map<String, Object> values = entry.getValue();
			List<String> aliases = new ArrayList<String>();
			Object alias = values.get("aliases");
			if (alias instanceof List) {
				for (Object a : (List<?>) alias) {
					aliases.add(String.valueOf(a));
				}
			} else if (alias != null) {
				aliases.add(String.valueOf(alias));
			}
			Object usage = values.get("usage");
			// The description's permission key is not read, so no permission check is made before
			// onCommand, unlike Bukkit's PluginCommand, which tests the permission first.
			PluginCommand command = new PluginCommand(plugin, new Command(entry.getKey(), usage == null ? "" : String.valueOf(usage)));
			for (String name : aliases) {
				commands.putIfAbsent(name.toLowerCase(Locale.ROOT), command);
			}
			commands.put(entry.getKey().toLowerCase(Locale.ROOT), command);
		}
		pluginManager.enablePlugin(plugin);
	}

	/**
	 * Runs "label args..." for the sender: the plugin's onCommand; false sends the command's usage. An unknown label
	 * sends "Unknown command." and answers false.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] parts = commandLine.split(" ");
		String label = parts[0];
		PluginCommand command = commands.get(label.toLowerCase(Locale.ROOT));
		if (command == null || !command.plugin().isEnabled()) {
			sender.sendMessage("Unknown command.");
			return false;
		}
		String[] args = Arrays.copyOfRange(parts, 1, parts.length);
		boolean done;
		try {
			done = command.plugin().onCommand(sender, command.command(), label, args);
		} catch (Throwable e) {
			logger.log(Level.SEVERE, "Unhandled exception executing command '" + commandLine + "' in plugin " + command.plugin(), e);
			sender.sendMessage("An internal error occurred while attempting to perform this command");
			return true;
		}
		String usage = command.command().getUsage();
		if (!done && !usage.isEmpty()) {
			sender.sendMessage(usage.replace("<command>", label));
		}
		return true;
	}

	/* time */

	public long getCurrentTick() {
		return currentTick;
	}

	/** One server tick: the scheduler's due tasks, then each world (time, projectiles). */
	public void tick() {
		currentTick++;
		scheduler.tick(currentTick);
		for (CraftWorld world : new ArrayList<CraftWorld>(worlds.values())) {
			world.tick(currentTick);
		}
	}

	public int nextEntityId() {
		return nextEntityId++;
	}
}
