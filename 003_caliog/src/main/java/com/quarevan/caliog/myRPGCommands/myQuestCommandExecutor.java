/*
 * Handles the quest subcommands for one player: accepting a quest, listing active quests, showing
 * a quest's requirements and rewards, and turning a quest in. The first constructor binds a quest
 * and the NPC file, which accept, info and finish need. The second binds neither and is meant for
 * list only. Each call reads the player's progress from the plugin's player manager and replies in
 * chat. The replies use either the message table or text built here from item arrays and material
 * names.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPG.myRPGUtils;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;

public class myQuestCommandExecutor {
	
	/**
	 * The chat target. The same player's quest state is looked up once into myPlayer at
	 * construction.
	 */
	Player player;
	myRPGPlayer myPlayer;
	myRPGQuest quest;
	myRPGMessages messages;
	private myNPCFile npcFile;
	private myRPG plugin;

	public myQuestCommandExecutor (Player player, myRPGQuest quest, myRPGConfiguration config, myNPCFile npcFile){
		this.player = player;
		this.plugin = npcFile.getPlugin();
		// The player record is fetched once here, so later changes made elsewhere are seen only
		// through this same object.
		myPlayer = this.plugin.getPlayerManager().getPlayer(player);
		this.quest = quest;
		this.messages = new myRPGMessages();
		this.npcFile = npcFile;
	}
	
	/**
	 * Leaves quest and npcFile null, so only list() can be called on an instance built this way.
	 */
	public myQuestCommandExecutor (Player player, myRPGConfiguration config, myRPG plugin){
		this.plugin = plugin;
		this.player = player;
		this.myPlayer = this.plugin.getPlayerManager().getPlayer(player);
		this.messages = new myRPGMessages();
	}
	
	/**
	 * The checks run in a fixed order: level, then already completed, then NPC proximity, then
	 * already active. The first failure sends its message and stops. The quest is added only when
	 * every check passes.
	 */
	public void accept (){
		if(myPlayer.getLevel() < quest.getMinLevel()){
			// Placeholder keys are written as regex patterns with escaped braces, matching how the
			// message text is filled in.
			String[] keys = {"\\{LEVEL\\}"};
			String[] values = {String.valueOf(quest.getMinLevel())};
			player.sendMessage(messages.getMessage("to-low-level", keys, values));
			return;
		}
		
		if (myPlayer.isCompletedQuest(quest)){
			player.sendMessage(messages.getMessage("accept-finished-quest"));
			return;
		}
		
		// An empty NPC name means the quest can be accepted anywhere. Otherwise the player must
		// stand within range of that NPC.
		if (!"".equals(quest.getNpcName()) && !isNearToNPC(quest.getNpcName())){
			String key = "\\{NPC\\}";
			String value = quest.getNpcName();
			player.sendMessage(messages.getMessage("go-to-npc", key, value));
			return;
		} 
		
		if (!myPlayer.isActualQuest(quest)){ 
			// The success message is sent only when addQuest reports that the quest was added.
			if(myPlayer.addQuest(quest))
				player.sendMessage(messages.getMessage("accept-quest"));
		} else 
			player.sendMessage(messages.getMessage("accept-accepted-quest"));
	}
	
	public void list (){
		// A null array stands for "no active quests". It is checked before the array length is
		// read.
		if (myPlayer.getActualQuests() == null){
			player.sendMessage(messages.getMessage("no-current-quest"));
			return;
		}
		for (int i = 0; i < myPlayer.getActualQuests().length; i++) {
			// Numbering starts at 1, so the first active quest shows as "1. name".
			player.sendMessage(ChatColor.BLUE + String.valueOf(i + 1) + ". " + myPlayer.getActualQuests()[i]);
		}
	}
	
	public void info() {
		// Quests the player has not accepted get no reply at all.
		if (!myPlayer.isActualQuest(quest))
			return;
		
		String bringLine = formString(quest.getItem(), quest.getItemAmount());
		bringLine = ChatColor.BLUE + "Bring me: " + ChatColor.YELLOW + bringLine;
		
		String giveLine = formString(quest.getNewItem(), quest.getNewItemAmount());
		giveLine = ChatColor.BLUE + "I give you: " + ChatColor.YELLOW + giveLine;
		
		myRPGConfiguration econfig = new myRPGConfiguration(plugin);
		if(!quest.getBringItem().isEmpty())
			player.sendMessage(bringLine);
		if (!quest.getHashKill().isEmpty()){
			String killLine = ChatColor.BLUE + "Kill: " + ChatColor.YELLOW;
			
			for (EntityType type : quest.getHashKill().keySet()){
				// The kill map's values are cast to String and shown as the required count next to
				// the entity name.
				String n = (String) quest.getHashKill().get(type);
				killLine += n + " " + formName(type.name()) + "  ";
			} 
			
			player.sendMessage(killLine);
		}
			
		if(!quest.getGiveItem().isEmpty())
			player.sendMessage(giveLine);
		
		player.sendMessage(ChatColor.YELLOW + String.valueOf(quest.getNewExperience()) + ChatColor.BLUE + "Exp and money: " 
		+ ChatColor.YELLOW + quest.getNewMoney() + econfig.getCurrencyName() + ChatColor.BLUE + "!");
	}
	
	/**
	 * Requires an active quest. It first checks every bring requirement and the kill progress, and
	 * reports the first unmet condition, with items taking priority. Only when both are met does
	 * it take the items, pay money and experience, and hand out reward items. After that it moves
	 * the quest from the active list to the completed list and clears the kill progress.
	 */
	public void finish () {

		boolean containsAll=true; 
		boolean killedAll = false;
		
		if (!myPlayer.isActualQuest(quest))
			return;
		
		for (Material mat : quest.getBringItem().keySet()) {
			if (!myPlayer.hasMaterialAmount(mat, Integer.valueOf(quest.getBringItem().get(mat))))
				containsAll = false;
		}
		
		// A quest with no kill targets counts as fully killed. With targets, missing progress
		// counts as not done.
		if (!quest.getHashKill().isEmpty()){
			if (myPlayer.getQuestKill(quest.getQuestName()) != null)
				killedAll = quest.isAllKilled(myPlayer.getQuestKill(quest.getQuestName()));
			else
				killedAll = false;
		} else killedAll = true;
		
		if (!containsAll) {
			
			int[] missingItemIds=null;
			int[] missingItemAmounts=null;

			for (Material mat : quest.getBringItem().keySet()) {
				if (!myPlayer.hasMaterialAmount(mat, Integer.valueOf(quest.getBringItem().get(mat)))){
					// The missing amount is required minus held. For example, a requirement of 10
					// with 4 in the inventory reports 6.
					missingItemAmounts = myRPGUtils.addElementToArray(missingItemAmounts, Integer.valueOf(quest.getBringItem().get(mat)) - myPlayer.getMaterialAmount(mat));
					missingItemIds = myRPGUtils.addElementToArray(missingItemIds, mat.getId());
				}
			}
			player.sendMessage(ChatColor.BLUE + "You need to collect some more items " + formString(missingItemIds, missingItemAmounts));
			return;
		}
		else {
			if(!killedAll){
				player.sendMessage(ChatColor.BLUE + "You didn't kill all of the animals!");
				return;
			}
			else if(killedAll && containsAll){
				
				for (Material mat : quest.getBringItem().keySet()) {
					// Items are taken before any reward is given, and only after every material
					// was confirmed present.
					myPlayer.takeMaterial(mat, Integer.parseInt(quest.getBringItem().get(mat)));
				}
				
		 		int[] newItemIds=null;
				int[] newItemAmounts=null;
				
				for (Material mat : quest.getGiveItem().keySet()) {
					myRPGUtils.addElementToArray(newItemAmounts, Integer.valueOf(quest.getGiveItem().get(mat)));
					myRPGUtils.addElementToArray(newItemIds, mat.getId());
				}
				
				player.sendMessage(ChatColor.BLUE + "You get " + formString(quest.getNewItem(), quest.getNewItemAmount()));
				myRPGConfiguration econfig = new myRPGConfiguration(plugin);
				player.sendMessage(ChatColor.BLUE + "and the money: " + ChatColor.YELLOW + quest.getNewMoney() + " " + 
						econfig.getCurrencyName() + ChatColor.BLUE + "and your Exp: " 
						+ ChatColor.YELLOW +  String.valueOf(quest.getNewExperience()) + ChatColor.BLUE + "!");
				
				myPlayer.addMoney(quest.getNewMoney());
				myPlayer.addExp(quest.getNewExperience());

				for (Material mat : quest.getGiveItem().keySet()) {
					myPlayer.giveMaterial(mat, Integer.parseInt(quest.getGiveItem().get(mat)));
				}
				
				// The quest is removed from the active list by name, then recorded as completed,
				// so it can no longer be accepted or finished again.
				myPlayer.setActualQuests(myRPGUtils.removeElementFromArray(myPlayer.getActualQuests(), quest.getQuestName()));
				myPlayer.addCompletedQuest(quest);
				myPlayer.removeQuestKill(quest);
				
				return;
			}
		}

	}
	
	/**
	 * "Near" means within 5 blocks. Returns false if the NPC name is unknown, the NPC has no
	 * entity, there is no player, or the NPC is in another world.
	 */
	private boolean isNearToNPC(String npcName) {
		if (npcFile.getNpcByName(npcName) != null && npcFile.getNpcByName(npcName).getNpc() != null && this.player != null){
			if (npcFile.getNpcByName(npcName).getNpc().getBukkitEntity().getWorld().equals(this.player.getWorld()) && npcFile.getNpcByName(npcName).getNpc().getBukkitEntity().getLocation().distance(this.player.getLocation()) <= 5) 
				return true;
			else return false;
		} else return false;
	}

	/**
	 * Builds a list like "2 stone, 3 dirt , 1 wood!" from parallel arrays, with the last item
	 * preceded by " , " and "!" at the end. With three items, index 0 takes the trailing ", ",
	 * index 1 (length-2) takes no separator, and index 2 is prefixed with " , ". itemAmounts must
	 * be at least as long as itemIds. A null itemIds array yields an empty string.
	 */
	private String formString(int[] itemIds, int[] itemAmounts) {
		if (itemIds != null){
			String itemList="";
			for (int i=0; i<itemIds.length; i++) {
				if (i>0 && i==itemIds.length - 1){
					itemList += ChatColor.BLUE + " , ";
					itemList+=(ChatColor.YELLOW + String.valueOf(itemAmounts[i])+ " " + getItemName(itemIds[i]));
				} else if (itemIds.length == 1 || i == itemIds.length - 2) {
					itemList+=ChatColor.YELLOW+String.valueOf(itemAmounts[i])+ " " + getItemName(itemIds[i]);
				}
				else {
					itemList+=(ChatColor.YELLOW+String.valueOf(itemAmounts[i])+ " " + getItemName(itemIds[i]));
					itemList+=ChatColor.BLUE + ", ";
				}
			}
			itemList += ChatColor.BLUE+ "!";
			return itemList;
		} else 
			return "";
	}
	
	private String getItemName (int id) {
		// Looks the material up by numeric id and turns its enum name into display text.
		return formName(Material.getMaterial(id).name());
	}
	
	/**
	 * Underscores become spaces. Letters that directly follow a space, and the character at index
	 * 1, keep their case, and all other characters are lowercased.
	 */
	private String formName (String s) {
		String name = s.replaceAll("_", " ");
		
		String[] splits = name.split("");
		String newName = "";
		for ( int i = 0; i < splits.length; i++ ) {
			if ( i == 1 )
				newName += splits[i];
			else if ( i > 1 && splits[i-1].equals(" ") )
				newName += splits[i];
			else
				newName += splits[i].toLowerCase();
		}
		return newName;
	}
}
