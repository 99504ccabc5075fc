/*
 * Keeps every online player as a myRPGPlayer in static state shared by all callers, along with two
 * duel maps. offered_duels maps a challenger to the player it challenged, and duels maps one
 * fighter to the other. offerDuel records an offer, or starts a duel through newDuel when the
 * reverse offer already exists; endDuel removes the duel and pays the winner from the loser's
 * experience. init clears all of this state and repopulates it from the players online.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * 
 * Handles the players in the server
 */
public class myRPGPlayerManager implements myRPGFinals {
	
	/**
	 * addPlayer keeps at most one entry per exact player name.
	 */
	static List<myRPGPlayer> players = new ArrayList<myRPGPlayer>();
	
	/**
	 * A player belongs to a duel whether it is stored as the key or as the value.
	 */
	static HashMap<myRPGPlayer, myRPGPlayer> duels = new HashMap<myRPGPlayer, myRPGPlayer>();
	static HashMap<myRPGPlayer, myRPGPlayer> offered_duels = new HashMap<myRPGPlayer, myRPGPlayer>();
	
	static myRPGConfiguration config = new myRPGConfiguration();
	
	/**
	 * Starts with the players already online, for a reload; the join listener adds later ones.
	 */
	public static void init(){
		players.clear();
		duels.clear();
		offered_duels.clear();
		// This local array shadows the static list, so the loop below reads the online players.
		Player[] players = Bukkit.getServer().getOnlinePlayers();
		for(int i = 0; i < players.length; i++)
			addPlayer(new myRPGPlayer(players[i]));

	}
	
	public static myRPGPlayer getPlayer(Player player){
		return getPlayer(player.getName());
	}
	
	/**
	 * The match ignores case, and a listed player standing in a disabled world is not found, so
	 * the method returns null.
	 */
	public static myRPGPlayer getPlayer(String name){
		for(int i = 0; i < players.size(); i++)
			if(players.get(i).getPlayer().getName().equalsIgnoreCase(name) && isLegalWorld(players.get(i)))
				return players.get(i);
		return null;
	}
	
	private static boolean isLegalWorld(myRPGPlayer player) {
		for(String world : config.getDisabledWorlds()){
			if(player.getPlayer().getWorld().getName().equals(world))
				return false;
		}
		return true;
	}

	public static void addPlayer(myRPGPlayer mPlayer){
		// Breaking right after the removal keeps the for-each loop from continuing over a list it
		// has just changed.
		for(myRPGPlayer player : players){
			if(player.getPlayer().getName().equals(mPlayer.getPlayer().getName())){
				players.remove(player);
				break;
			}
		}
		players.add(mPlayer);
	}
	
	public static void remove(Player player){
		for(int i = 0; i < players.size(); i++)
			if(players.get(i).getPlayer().getName().equals(player.getName()))
				players.remove(i);
	}
	
	public static void save(){
		// players.yml is kept for checkPlayers (onDisable), which deletes it once every listed
		// player has its own file.
		File file = new File("plugins/myRPG/data/players.yml");
		try {
			// If createNewFile throws, the loop is skipped and no player data is written.
			file.createNewFile();
			for(myRPGPlayer player : players){
				player.setPlayerData();				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public static List<myRPGPlayer> getPlayers(){
		return players;
	}
	
	public static void reloadClasses(){
		for(myRPGPlayer player : players){
			player.getRPGClass().loadClass();
		}
	}
	
	/**
	 * Unlike getPlayer, this matches the exact case and ignores disabled worlds.
	 */
	public static boolean containsPlayer(String name){
		for(myRPGPlayer player : players){
			if(player.getPlayer().getName().equals(name))
				return true;
		}
		
		return false;
	}
	
	public static boolean isDuel(Player p1, Player p2){
		if(duels.containsKey(getPlayer(p1)))
			return duels.get(getPlayer(p1)).equals(getPlayer(p2));
		else if(duels.containsKey(getPlayer(p2)))
			return duels.get(getPlayer(p2)).equals(getPlayer(p1));
		else
			return false;
	}
	
	public static boolean isDuel(Player player){
		if(duels.containsKey(getPlayer(player)) || duels.containsValue(getPlayer(player)))
			return true;
		else
			return false;
	}
	
	private static boolean newDuel(myRPGPlayer p1, myRPGPlayer p2){
		// Refuses when either player is already in a duel; otherwise every offer naming either
		// player is dropped.
		if(!duels.containsKey(p1) && !duels.containsKey(p2) && !duels.containsValue(p1) && !duels.containsValue(p2)){
			// Keys are collected first and removed afterwards, so the key set is not changed while
			// it is being iterated.
			List<myRPGPlayer> removes = new ArrayList<myRPGPlayer>();
			for(myRPGPlayer pl : offered_duels.keySet()){
				if(pl.equals(p1) || pl.equals(p2) || offered_duels.get(pl).equals(p1) || offered_duels.get(pl).equals(p2))
					removes.add(pl);
			}
			for(myRPGPlayer pl : removes){
				offered_duels.remove(pl);
			}
			duels.put(p1, p2);
			return true;
		}else return false;
	}
	
	/**
	 * Example: A offers B and gets false. When B then offers A, the entry A to B is found,
	 * newDuel(B, A) stores B to A, and true is returned. A player has one open offer at a time,
	 * because a new offer replaces the old value.
	 */
	public static boolean offerDuel(Player player, Player player2){
		if(offered_duels.containsKey(getPlayer(player2)) && offered_duels.get(getPlayer(player2)).equals(getPlayer(player)))
			return newDuel(getPlayer(player), getPlayer(player2));
		else
			offered_duels.put(getPlayer(player), getPlayer(player2));
		return false;
	}
	
	public static boolean endDuel(Player player){
		// The caller's player is treated as the loser, and the other side of the duel as the
		// winner.
		myRPGPlayer loser = getPlayer(player);
		myRPGPlayer winner = null;
		
		if(!duels.containsKey(loser)){
			if(!duels.containsValue(loser))
				return false;
			else
				for(myRPGPlayer p1 : duels.keySet())
					if(duels.get(p1).equals(loser)){ 
						winner = p1;
						duels.remove(p1); 
						break;
					}
		}else{
			winner = duels.get(loser);
			duels.remove(loser);
		}
		
		if(winner != null && loser != null)
			winner.addExp(loser.percentExp(0f));
		
		// After a removal this is true; the early return above gives false when the player is in
		// no duel.
		return !duels.containsKey(getPlayer(player));
	}
}
