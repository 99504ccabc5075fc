package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.entity.Player;

public class myRPGPlayerManager implements myRPGFinals{
	List<myRPGPlayer> players = new ArrayList<myRPGPlayer> ();
	/**
	 * Each running duel is stored once, keyed by one side, so lookups check both keys and values.
	 */
	HashMap<myRPGPlayer, myRPGPlayer> duels = new HashMap<myRPGPlayer, myRPGPlayer>();
	/**
	 * The key has offered a duel to the value; a player holds at most one pending offer.
	 */
	HashMap<myRPGPlayer, myRPGPlayer> offered_duels = new HashMap<myRPGPlayer, myRPGPlayer>();
	myRPGConfiguration config = new myRPGConfiguration();
	private final myRPG plugin;
	
	/**
	 * This class manages all the myRPGPlayers and their data<br>
	 * 
	 * @param plugin The plugin that is running<br>
	 */
	public myRPGPlayerManager(myRPG plugin){
		this.plugin = plugin;
		// Players already online are registered before the watcher starts, so its first pass sees
		// them.
		init();
		new myRPGPlayerWatcher(plugin);
	}//myRPGPlayerManager
	
	private void init(){
		Player[] onlinePlayers = plugin.getServer().getOnlinePlayers();
		for(Player player : onlinePlayers) {
			if(!containsPlayer(player.getName())) {
			addPlayer(new myRPGPlayer(player, plugin));
			}//if
		}//for
	}//init
	
	public myRPGPlayer getPlayer(Player player){
		return getPlayer(player.getName());
	}//getPlayer
	
	/**
	 * Names match ignoring case. A player in a disabled world counts as absent and null is
	 * returned.
	 */
	public myRPGPlayer getPlayer(String name){
		for(int i = 0; i < players.size(); i++){
			if(players.get(i).getPlayer().getName().equalsIgnoreCase(name) && isLegalWorld(players.get(i)))
				return players.get(i);
		}//for
		return null;
	}//getPlayer
	
	private boolean isLegalWorld(myRPGPlayer player){
		for(String world : myRPGConfiguration.getDisabledWorlds()){
			if(player.getPlayer().getWorld().getName().equals(world))
				return false;
		}//for
		return true;
	}//isLegalWorld
	
	/**
	 * Adds a myRPGPlayer to the list of players<br>
	 * <br>
	 * <b>Changes:</b> myRPGPlayer<br>
	 * 
	 * @param mPlayer The myRPGPlayer that is added to the list<br>
	 */
	public void addPlayer(myRPGPlayer mPlayer){
		players.add(mPlayer);
		mPlayer.setPlayerData();
	}//addPlayer
	
	/**
	 * Removes a player from the array after cancelling its tasks and saving its data<br>
	 * <br>
	 * <b>Changes:</b> myRPGPlayer<br>
	 * 
	 * @param player The player that is being removed<br>
	 */
	public void remove(Player player){
		for(myRPGPlayer p: players){
			if(p.getPlayer().getName().equals(player.getName())){
				p.cancelTasks();
				p.setPlayerData();
				// The break is needed: going on with the for-each after removing from the list
				// would throw ConcurrentModificationException.
				players.remove(p);
				break;
			}//if
		}//for
	}//remove
	
	/**
	 * This writes the Data of all myRPGPlayers in the array to their .yml file<br>
	 */
	public void writeFile(){
		for(myRPGPlayer player : players) player.setPlayerData();
	}//writeFile
	
	public List<myRPGPlayer> getPlayers() {
		return players;
	}//getPlayers

	/**
	 * Loads the class for every player.
	 */
	public void reloadClasses(){
		for(myRPGPlayer player : players) player.getRPGClass().loadClass();
	}//reloadClasses
	
	/**
	 * If the array contains a player with that name
	 * 
	 * @param name The name the array is being compared to<br>
	 * @return If the array contains a player with that name<br>
	 */
	public boolean containsPlayer(String name){
		// Unlike getPlayer, this ignores disabled worlds.
		for(myRPGPlayer player : players){
			if(player.getPlayer().getName().equalsIgnoreCase(name))
				return true;
		}//for
		return false;
	}//containsPlayer
	
	public boolean isDuel(Player p1, Player p2){
		if(duels.containsKey(getPlayer(p1))){
			return duels.get(getPlayer(p1)).equals(getPlayer(p2));
		}//if
		if(duels.containsKey(getPlayer(p2))){
			return duels.get(getPlayer(p2)).equals(getPlayer(p1));
		}//if
		return false;
	}//isDuel
	
	public boolean isDuel(Player player){
		if(!duels.containsKey(getPlayer(player)) && !duels.containsValue(getPlayer(player)))
			return false;
		return true;
	}//isDuel
	
	private boolean newDuel(myRPGPlayer p1, myRPGPlayer p2){
		// Nobody may be in two duels at once.
		if(duels.containsKey(p1) || duels.containsKey(p2) || duels.containsValue(p1) || duels.containsValue(p2)){
			return false;
		}//if
		// Every pending offer from or to either player is dropped when the duel starts. Removal is
		// collected first so the map is not changed while it is iterated.
		List<myRPGPlayer> removes = new ArrayList<myRPGPlayer>();
		for(myRPGPlayer pl : offered_duels.keySet()){
			if(pl.equals(p1) || pl.equals(p2) || offered_duels.get(pl).equals(p1) || offered_duels.get(pl).equals(p2))
				removes.add(pl);
		}//for
		for(myRPGPlayer pl : removes)
			offered_duels.remove(pl);
		duels.put(p1, p2);
		return true;
	}
	
	public boolean offerDuel(Player player, Player player2){
		// A reverse offer counts as acceptance and starts the duel. Otherwise this offer replaces
		// the player's earlier one.
		if(offered_duels.containsKey(getPlayer(player2)) && offered_duels.get(getPlayer(player2)).equals(getPlayer(player)))
			return newDuel(getPlayer(player), getPlayer(player2));
		offered_duels.put(getPlayer(player), getPlayer(player2));
		return false;
	}//offerDuel
	
	public boolean endDuel(Player player){
		// The given player is the loser. The other side is found whether the loser is key or
		// value, receives loser.percentExp(0) as exp, and the pair is removed. Returns false if
		// the player was in no duel.
		myRPGPlayer loser = getPlayer(player);
		myRPGPlayer winner = null;
		if(!duels.containsKey(loser)){
			if(!duels.containsValue(loser))
				return false;
			for(myRPGPlayer p1 : duels.keySet()){
				if(duels.get(p1).equals(loser)){
					winner = p1;
					// The break keeps the keySet iterator from being used after the map changed.
					duels.remove(p1);
					break;
				}//if
			}//for
		}//if
		else{
			winner = duels.get(loser);
			duels.remove(loser);
		}//else
		if(winner != null && loser != null) winner.addExp(loser.percentExp(0));
		return !duels.containsKey(getPlayer(player));
	}//endDuel

}//myRPGPlayerManager
