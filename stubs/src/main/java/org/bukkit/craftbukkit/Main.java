/* Stand-in for CraftBukkit's org.bukkit.craftbukkit.Main (the host server's start), written for myRPG's callers. */
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.craftbukkit.v1_7_R1.ConsoleLogHandler;
import org.bukkit.craftbukkit.v1_7_R1.CraftServer;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftLivingEntity;
import org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The console server: {@code java org.bukkit.craftbukkit.Main plugin.jar} loads the plugin, enables it, runs one tick and
 * then runs the lines of standard input until "stop" or the end. In-process: {@code new Main(out)}, {@code load(loader)},
 * {@code line("join A")} ..., {@code line("stop")}.
 */
public class Main {
	private final CraftServer server;
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private boolean stopped;

	/** A new server (now Bukkit's server) printing all console output to out. */
	public Main(PrintStream out) {
		server = new CraftServer(out);
	}

	public CraftServer getServer() {
		return server;
	}

	public boolean isStopped() {
		return stopped;
	}

	/** Loads the plugin of the jar through a class loader whose parent is the server's. */
	public JavaPlugin load(File jar) throws IOException, ReflectiveOperationException {
		return load(new URLClassLoader(new URL[] { jar.toURI().toURL() }, Main.class.getClassLoader()));
	}

	/**
	 * Makes the plugins folder (in the working folder) if needed, reads plugin.yml from the loader, makes the main
	 * class, gives it its description, data folder plugins/NAME, server and logger, enables it (with its commands) and
	 * runs the first server tick.
	 */
	public JavaPlugin load(ClassLoader loader) throws IOException, ReflectiveOperationException {
		new File("plugins").mkdirs();
		URL url = loader.getResource("plugin.yml");
		if (url == null) {
			throw new IOException("No plugin.yml");
		}
		PluginDescriptionFile description;
		try (InputStream in = url.openStream()) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
		plugin.init(server, description, new File("plugins", description.getName()), ConsoleLogHandler.logger(server, description.getName()));
		plugins.add(plugin);
		server.enablePlugin(plugin);
		server.tick();
		return plugin;
	}

	/** Disables the plugins (onDisable, then their tasks are cancelled); later lines do nothing. */
	public void stop() {
		if (stopped) {
			return;
		}
		stopped = true;
		for (int i = plugins.size() - 1; i >= 0; i--) {
			server.getPluginManager().disablePlugin(plugins.get(i));
		}
	}

	/** Runs one console line; answers false once the server has stopped. */
	public boolean line(String line) {
		if (stopped) {
			return false;
		}
		String text = line.trim();
		try {
			if (!text.isEmpty() && !run(text)) {
				server.print("Unknown word: " + line);
			}
		} catch (RuntimeException e) {
			server.getLogger().log(Level.SEVERE, "Error running '" + text + "'", e);
		}
		return !stopped;
	}

	private boolean run(String text) {
		if (text.startsWith("/")) {
			server.dispatchCommand(server.getConsoleSender(), text.substring(1));
			return true;
		}
		String[] w = text.split(" +");
		switch (w[0]) {
		case "stop":
			if (w.length == 1) {
				stop();
				return true;
			}
			break;
		case "tick":
			Integer n = w.length == 2 ? number(w[1]) : null;
			if (n != null) {
				for (int i = 0; i < n; i++) {
					server.tick();
				}
				return true;
			}
			return false;
		case "join":
			if (w.length == 2) {
				server.join(w[1]);
				return true;
			}
			return false;
		case "op":
			if (w.length == 2) {
				server.setOp(w[1], true);
				return true;
			}
			return false;
		case "perm":
			if (w.length == 3) {
				server.grantPermission(w[1], w[2]);
				return true;
			}
			return false;
		default:
			break;
		}
		return w.length >= 2 && playerWord(w, text);
	}

	private boolean playerWord(String[] w, String text) {
		String rest = text.substring(w[0].length()).trim();
		String word = w[1].startsWith("/") ? "/" : w[1];
		if (!isPlayerWord(word, w)) {
			return false;
		}
		CraftPlayer player = server.getPlayerExact(w[0]);
		if (player == null) {
			server.print("No player " + w[0]);
			return true;
		}
		switch (word) {
		case "/":
			server.dispatchCommand(player, rest.substring(1));
			return true;
		case "say":
			chat(player, rest.substring(3).trim());
			return true;
		case "hold":
		case "give": {
			Material type = Material.matchMaterial(w[2]);
			Integer amount = w.length == 4 ? number(w[3]) : Integer.valueOf(1);
			if (type == null || amount == null) {
				return false;
			}
			if (word.equals("hold")) {
				player.setItemInHand(new ItemStack(type, amount));
			} else {
				player.getInventory().addItem(new ItemStack(type, amount));
			}
			return true;
		}
		case "use": {
			ItemStack hand = player.getInventory().getItem(player.getInventory().getHeldItemSlot());
			PlayerInteractEvent event = new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, hand, null, BlockFace.SELF);
			server.getPluginManager().callEvent(event);
			// unless cancelled, a piece of armour in hand is put on when its slot is free
			ItemStack[] armour = player.getInventory().getArmorContents();
			String[] slots = { "_BOOTS", "_LEGGINGS", "_CHESTPLATE", "_HELMET" };
			for (int i = 0; i < slots.length && hand != null && !event.isCancelled(); i++) {
				if (hand.getType().name().endsWith(slots[i]) && armour[i].getType() == Material.AIR) {
					armour[i] = hand;
					player.getInventory().setArmorContents(armour);
					player.setItemInHand(null);
				}
			}
			return true;
		}
		case "break":
		case "place": {
			Material type = Material.matchMaterial(w[2]);
			if (type == null) {
				return false;
			}
			Block block = player.getLocation().getBlock();
			if (word.equals("break")) {
				block.setType(type);
				BlockBreakEvent event = new BlockBreakEvent(block, player);
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					block.setType(Material.AIR);
				}
			} else {
				Material old = block.getType();
				block.setType(type);
				BlockPlaceEvent event = new BlockPlaceEvent(block, block.getRelative(BlockFace.DOWN), player.getItemInHand(), player, true);
				server.getPluginManager().callEvent(event);
				if (event.isCancelled() || !event.canBuild()) {
					block.setType(old);
				}
			}
			return true;
		}
		case "kill": {
			EntityType type = mob(w[2]);
			if (type == null) {
				return false;
			}
			CraftLivingEntity mob = spawnNear(player, type);
			mob.hurt(player, DamageCause.ENTITY_ATTACK, mob.getHealth());
			return true;
		}
		case "hit": {
			CraftLivingEntity target;
			if (w.length == 4) {
				target = server.findNpc(w[3]);
				if (target == null) {
					server.print("No npc " + w[3]);
					return true;
				}
			} else if (server.getPlayerExact(w[2]) != null) {
				target = server.getPlayerExact(w[2]);
			} else {
				EntityType type = mob(w[2]);
				if (type == null) {
					return false;
				}
				target = nearest(player, type);
				if (target == null) {
					target = spawnNear(player, type);
				}
			}
			target.hurt(player, DamageCause.ENTITY_ATTACK, 1);
			return true;
		}
		case "click": {
			CraftPlayer npc = server.findNpc(w[3]);
			if (npc == null) {
				server.print("No npc " + w[3]);
			} else {
				server.getPluginManager().callEvent(new PlayerInteractEntityEvent(player, npc));
			}
			return true;
		}
		case "slot": {
			Integer slot = number(w[2]);
			if (slot == null) {
				return false;
			}
			InventoryView view = player.getOpenInventory();
			if (view == null) {
				server.print(player.getName() + " has no open inventory");
			} else {
				InventoryClickEvent event = new InventoryClickEvent(view, slot, false);
				server.getPluginManager().callEvent(event);
				if (!event.isCancelled()) {
					// a left click: the cursor's stack and the slot's change places
					ItemStack held = player.getItemOnCursor();
					// The cursor and slot stacks are always swapped, even when they are the same
					// material; in the game a left click on a matching stack merges the two
					// instead.
					player.setItemOnCursor(view.getItem(slot));
					view.setItem(slot, held);
				}
			}
			return true;
		}
		case "close":
			player.closeInventory();
			return true;
		case "tp": {
			Double x = decimal(w[2]);
			Double y = decimal(w[3]);
			Double z = decimal(w[4]);
			if (x == null || y == null || z == null) {
				return false;
			}
			CraftWorld world = w.length == 6 ? server.getWorld(w[5]) : player.getWorld();
			Location at = player.getLocation();
			player.teleport(new Location(world, x, y, z, at.getYaw(), at.getPitch()));
			return true;
		}
		case "die":
			player.setHealth(0);
			return true;
		case "quit":
			server.quit(player);
			return true;
		default:
			return false;
		}
	}

	/** Whether the word after the name is one of the player words with the right number of parts. */
	private static boolean isPlayerWord(String word, String[] w) {
		switch (word) {
		case "/":
			return w[1].length() > 1;
		case "say":
			return w.length >= 3;
		case "hold":
		case "give":
			return w.length == 3 || w.length == 4;
		case "break":
		case "place":
		case "kill":
		case "slot":
			return w.length == 3;
		case "hit":
			return w.length == 3 || (w.length == 4 && w[2].equals("npc"));
		case "click":
			return w.length == 4 && w[2].equals("npc");
		case "tp":
			return w.length == 5 || w.length == 6;
		case "use":
		case "close":
		case "die":
		case "quit":
			return w.length == 2;
		default:
			return false;
		}
	}

	/** AsyncPlayerChatEvent to all online players; unless cancelled the formatted line goes to each recipient. */
	private void chat(CraftPlayer player, String message) {
		// This event is fired on the thread that runs the console line, whereas CraftBukkit fires
		// player chat events asynchronously, away from the main server thread.
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message, new LinkedHashSet<Player>(Arrays.asList(server.getOnlinePlayers())));
		server.getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			String formatted = String.format(event.getFormat(), player.getDisplayName(), event.getMessage());
			for (Player recipient : event.getRecipients()) {
				recipient.sendMessage(formatted);
			}
		}
	}

	private static EntityType mob(String name) {
		try {
			EntityType type = EntityType.valueOf(name.toUpperCase(Locale.ROOT));
			return type.isAlive() && type != EntityType.PLAYER ? type : null;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	private static CraftLivingEntity spawnNear(CraftPlayer player, EntityType type) {
		return (CraftLivingEntity) player.getWorld().spawnEntity(player.getLocation().add(2, 0, 0), type);
	}

	private static CraftLivingEntity nearest(CraftPlayer player, EntityType type) {
		CraftLivingEntity best = null;
		for (Entity e : player.getWorld().getEntities()) {
			if (e.getType() == type && e instanceof CraftLivingEntity && !((CraftLivingEntity) e).isDead()
					&& (best == null || e.getLocation().distance(player.getLocation()) < best.getLocation().distance(player.getLocation()))) {
				best = (CraftLivingEntity) e;
			}
		}
		return best;
	}

	private static Integer number(String s) {
		try {
			return Integer.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static Double decimal(String s) {
		try {
			return Double.valueOf(s);
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Unlike CraftBukkit's Main, which parses server options, starts a Minecraft server and loads
	 * every jar in the plugins folder, this main takes exactly one plugin jar and then reads
	 * scripted console lines until "stop" or the end of input, exiting with status 2 on a wrong
	 * argument count.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length != 1) {
			System.err.println("Usage: java org.bukkit.craftbukkit.Main plugin.jar");
			System.exit(2);
		}
		Main main = new Main(System.out);
		main.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		String line;
		while (!main.isStopped() && (line = in.readLine()) != null) {
			main.line(line);
		}
		main.stop();
		System.exit(0);
	}
}
