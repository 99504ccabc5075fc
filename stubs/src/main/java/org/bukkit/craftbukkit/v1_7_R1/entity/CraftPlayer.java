/* Stand-in for CraftBukkit's org.bukkit.craftbukkit.v1_7_R1.entity.CraftPlayer (the host server), written for myRPG's callers. */
package org.bukkit.craftbukkit.v1_7_R1.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.v1_7_R1.EntityLiving;
import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.craftbukkit.v1_7_R1.CraftWorld;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryPlayer;
import org.bukkit.craftbukkit.v1_7_R1.inventory.CraftInventoryView;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * A player: a joined one, or an NPC whose handle is an EntityPlayer made by a plugin (never online). Messages print
 * to the console as "[NAME] text" without colour codes.
 */
public class CraftPlayer extends CraftLivingEntity implements Player {
	private final String name;
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
	private InventoryView openView;
	private ItemStack cursor;
	private float walkSpeed = 0.2f;
	private int level;
	private float exp;

	public CraftPlayer(CraftWorld world, String name, EntityLiving handle) {
		super(world, world.getSpawnLocation(), EntityType.PLAYER, handle);
		this.name = name;
	}

	/** True for a plugin-made human entity (an NPC). */
	public boolean isNpc() {
		return getHandle() instanceof EntityPlayer;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public boolean isOnline() {
		return getServer().getPlayerExact(name) == this;
	}

	public void sendMessage(String message) {
		for (String line : String.valueOf(message).split("\n", -1)) {
			getServer().print("[" + name + "] " + ChatColor.stripColor(line));
		}
	}

	public boolean isOp() {
		return getServer().isOp(name);
	}

	/** Ops have every node; others only the nodes granted to them. */
	public boolean hasPermission(String node) {
		return isOp() || getServer().hasGrantedPermission(name, node);
	}

	public Player getPlayer() {
		return this;
	}

	/** Nobody flies here. */
	public boolean isFlying() {
		return false;
	}

	public boolean performCommand(String command) {
		return getServer().dispatchCommand(this, command);
	}

	public long getPlayerTime() {
		return getWorld().getFullTime();
	}

	public float getWalkSpeed() {
		return walkSpeed;
	}

	public void setWalkSpeed(float value) {
		walkSpeed = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public float getExp() {
		return exp;
	}

	public void setExp(float exp) {
		this.exp = exp;
	}

	/** Adds experience points, going up levels as the bar fills. */
	public void giveExp(int amount) {
		exp += (float) amount / expToLevel();
		while (exp >= 1.0f) {
			exp = (exp - 1.0f) * expToLevel();
			level++;
			exp /= expToLevel();
		}
	}

	private int expToLevel() {
		return level >= 30 ? 62 + (level - 30) * 7 : level >= 15 ? 17 + (level - 15) * 3 : 17;
	}

	public void updateInventory() {
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	public void setItemInHand(ItemStack item) {
		inventory.setItemInHand(item);
	}

	public InventoryView getOpenInventory() {
		return openView;
	}

	public InventoryView openInventory(Inventory top) {
		InventoryView view = new CraftInventoryView(this, top);
		openInventory(view);
		return view;
	}

	/** Closes the open view first (see closeInventory). */
	public void openInventory(InventoryView view) {
		closeInventory();
		openView = view;
	}

	/** Fires InventoryCloseEvent for the open view, then closes it; a stack on the cursor goes back to the inventory. */
	public void closeInventory() {
		InventoryView view = openView;
		if (view != null) {
			getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
			if (openView == view) {
				openView = null;
			}
			if (cursor != null && cursor.getType() != Material.AIR) {
				inventory.addItem(cursor);
			}
			cursor = null;
		}
	}

	public ItemStack getItemOnCursor() {
		return cursor;
	}

	public void setItemOnCursor(ItemStack item) {
		cursor = item;
	}

	/** Moves the player; an online player changing world gets a PlayerChangedWorldEvent. */
	@Override
	public boolean teleport(Location location) {
		CraftWorld from = getWorld();
		moveTo(location);
		if (from != getWorld() && isOnline()) {
			getServer().getPluginManager().callEvent(new PlayerChangedWorldEvent(this, from));
		}
		return true;
	}

	/**
	 * PlayerDeathEvent with the inventory's stacks as drops and a death message for every online player; the inventory
	 * is emptied and the drops dropped. A player
	 * then respawns at the main world's spawn with full health; an NPC leaves its world.
	 */
	@Override
	protected void die() {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (ItemStack[] part : new ItemStack[][] { inventory.getContents(), inventory.getArmorContents() }) {
			for (ItemStack stack : part) {
				if (stack != null && stack.getType() != Material.AIR) {
					drops.add(stack.clone());
				}
			}
		}
		PlayerDeathEvent event = new PlayerDeathEvent(this, drops, 0,
				getKiller() == null ? getName() + " died" : getName() + " was slain by " + getKiller().getName());
		getServer().getPluginManager().callEvent(event);
		if (event.getDeathMessage() != null) {
			getServer().broadcastMessage(event.getDeathMessage());
		}
		inventory.clear();
		dropAll(event.getDrops());
		if (isNpc()) {
			remove();
		} else {
			resetLife();
			teleport(getServer().getMainWorld().getSpawnLocation());
		}
	}

	@Override
	public String toString() {
		return "CraftPlayer{name=" + name + "}";
	}
}
