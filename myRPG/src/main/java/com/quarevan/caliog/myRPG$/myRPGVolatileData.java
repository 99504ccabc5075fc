package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPGGuild;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * State that lives only while the server runs and is never saved.
 */
public abstract class myRPGVolatileData {
	
	/**
	 * Id of the NPC being copied with /npc copy, whose gear the spawned copy takes; -1 otherwise.
	 */
	public static int copiedId = -1;
	
	/**
	 * First corner of the territory each player is marking out (/territory start).
	 */
	public static Map<Player, Location> territorySelection = new HashMap<Player, Location>();
	
	/**
	 * Names of the players who applied to each guild and wait for an invitation.
	 */
	public static Map<myRPGGuild, Set<String>> candidates = new HashMap<myRPGGuild, Set<String>>();
	
	/**
	 * The player is no longer a candidate of any guild.
	 */
	public static void removeCandidate(Player player) {
		for (Set<String> set : candidates.values())
			set.remove(player.getName());
	}
}
