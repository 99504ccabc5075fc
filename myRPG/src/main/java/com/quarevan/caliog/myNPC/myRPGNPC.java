/*
 * Holds the shared state of every plugin NPC: a name, a fixed numeric id, the wrapped human
 * entity, a stored home location, chat phrases, an optional walking path and a list of owner
 * names. Subclasses pass in their fixed NPCType and add data for their role. A caller can build
 * with an entity, which takes the location from where the entity stands. A caller can also build
 * without one and call setNpc and setLocation before using anything that reads them. renameNPC
 * uses String.valueOf(id) as the key for the NPC manager when it despawns and respawns.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.npclib.HumanNPC;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.PlayerInventory;

public abstract class myRPGNPC {
	private String name;
	private final int id;
	protected HumanNPC npc;
	
	private Location location;
	public static enum NPCType {
        QUESTER, TELEPORTER, TRADER, GUARD, SMITH, PRIEST;
        
        /**
         * Compares against the constant names after upper-casing, so "guard" or "Guard" gives
         * GUARD; an unknown name gives null, and a null argument fails on toUpperCase.
         */
        public static NPCType getType(String type)
        {
			for (NPCType t: NPCType.values()) {
				if(t.name().equals(type.toUpperCase())) {
					return t;
				}
			}
			return null;
        }

	};
	private boolean isLooking = false;
	protected final NPCType type;
	protected myRPG plugin;
	/**
	 * Stays at 0 unless set; the guard subclass ignores it while the guard belongs to a guild.
	 */
	protected int radius;
	private List<String> phrases = new ArrayList<String>();
	private myNPCPath path = null;
	private List<String> owners = new ArrayList<String>();
	
	public myRPGNPC(String name, myRPG plugin, NPCType type, int id) {
		this.plugin = plugin;
		this.name = name;
		this.type = type;
		this.id = id;
	}
	
	public myRPGNPC(String name, HumanNPC npc, myRPG plugin, NPCType type, int id) {
			this(name, plugin, type, id);
			this.location = npc.getBukkitEntity().getLocation();
			this.setNpc(npc);
	}
	
	public String getName() {
		return name;
	}
	
	public int getId() {
		return this.id;
	}
	
	public HumanNPC getNpc() {
		return npc;
	}

	public void setNpc(HumanNPC npc) {
		this.npc = npc;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * Where the NPC's entity stands now, which a path may have moved away from the location.
	 */
	public Location getEntityLocation() {
		return npc.getBukkitEntity().getLocation();
	}

	public void setXYZ(double x, double y, double z) {
		// Needs a stored location, because the world, yaw and pitch are copied from it; only the
		// coordinates change.
		this.location = new Location(location.getWorld(), x, y, z, location.getYaw(), location.getPitch());
	}
	
	public boolean isLooking() {
		return isLooking;
	}

	public void setIsLooking(boolean looking) {
		this.isLooking = looking;		
	}

	public NPCType getType() {
			return type;
	}
	
	public int getRadius() {
			return radius;
	}
	
	public void setRadius(int radius) {
			this.radius = radius;
	}

	public void walkPath() {
		// With no entity there is nothing to move, so a path set before setNpc stays idle until
		// walkPath is called again.
		if(path != null && npc != null) {
			path.walkPath(npc);
		}		
	}

	public myNPCPath getPath() {
		return path;
	}

	public void setPath(myNPCPath path) {
		// Stops the running path first so two paths never drive the same entity, then starts the
		// new one at once.
		removePath();
		this.path = path;
		walkPath();
	}

	/**
	 * An empty name, or one whose path fails to load, returns false and leaves the current path
	 * alone.
	 */
	public boolean createPath(String pathName) {
		if(pathName.length()>0) {
			myNPCPath newPath = new myNPCPath(plugin, plugin.getServer().getScheduler(), pathName);
			
			if(newPath.isLoaded()) {
				setPath(newPath);
				return true;
			} else {
				plugin.getLogger().warning("Failed to load Path: "+pathName);
			}
		}
		return false;		
	}

	public void removePath() {
		if(path != null) {
			// Tells the path to stop rather than cancelling it here; the field is cleared even
			// when no path was set.
			path.setRun(false);
		}
		this.path = null;		
	}

	public List<String> getPhrases() {
		return phrases;
	}

	public void setPhrases(List<String> phrases) {
		this.phrases = phrases;
	}

	public String getRandomPhrase() {
		// Scales a value in [0,1) to an index in [0,size), so the list must not be empty; with
		// three phrases, 0.7 gives index 2.
		return phrases.get((int) (Math.random() * phrases.size()));
	}
	
	public void addPhrase(String phrase) {
		phrases.add(phrase);
	}

	public void removePhrase(String text) {
		// Removes only the first phrase that starts with the text, ignoring case, so "hel" takes
		// out "Hello there" but not a later "Help me". The break right after remove is needed
		// because the loop walks the same list, and going on after a removal would make the
		// iterator fail.
		for(String phrase: phrases) {
			if(phrase.toLowerCase().startsWith(text.toLowerCase())) {
				this.phrases.remove(phrase);
				break;
			}
		}		
	}

	/**
	 * Despawns and respawns under the same id at the stored location, so the entity is recreated
	 * rather than renamed; the new entity takes over the old one's gear and walks the path.
	 */
	public void renameNPC(String name) {
		// The gear is read before the despawn because the old entity's inventory is what gets
		// copied onto the new one.
		PlayerInventory gear = npc.getBukkitEntity().getInventory();
		plugin.getNpcManager().despawnById(String.valueOf(this.id));
		npc = plugin.getNpcManager().spawnHumanNPC(name, this.location, String.valueOf(this.id));
		this.name = name;
		npc.getBukkitEntity().getInventory().setArmorContents(gear.getArmorContents());
		npc.getBukkitEntity().getInventory().setItemInHand(gear.getItemInHand());
		npc.updateEquipment();
		walkPath();
	}

	public List<String> getOwners() {
		return owners;
	}

	public void addOwner(myRPGPlayer owner) {
		// Owners are kept as player names; adding twice stores the name twice, and removeOwner
		// takes out one copy.
		owners.add(owner.getPlayer().getName());		
	}

	public void removeOwner(myRPGPlayer player) {
		owners.remove(player.getPlayer().getName());
	}
	public boolean isOwner(myRPGPlayer player) {
		return owners.contains(player.getPlayer().getName());
	}

	public void setOwners(List<String> ownerList) {
		this.owners = ownerList;		
	}
}
