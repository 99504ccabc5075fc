/*
 * Builds a three-page written book for one quest. The first page holds the quest name and the
 * giving NPC's message, the second the tasks (items to collect and where to bring them, kill
 * progress, required level), and the third the rewards. If the quest's NPC is not found, no pages
 * are written and the stack is set to null, so getStack returns null for that book.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGUtils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public class myRPGQuestBook extends myRPGBook{

	private myRPGQuest quest;
	
	public myRPGQuestBook(myRPGPlayer player, myRPGQuest quest, myRPG plugin){
		// This is set before init because init calls getTitle and getAuthor, and both read the
		// quest.
		this.quest = quest;
		super.init(player, new ItemStack(Material.WRITTEN_BOOK,1), plugin);
		if(plugin.getNpcFile().getNpc(quest.getNpcId()) != null)
			this.questInfo(plugin);
		else
			this.stack = null;
	}
	
	/**
	 * sets Questinformation to the Book
	 */
	private void questInfo(myRPG plugin){
		String page1 = "";
		/*Quest name*/
		page1 += this.quest.getQuestName()+":\n\n\n";
		/*Nachricht des npcs*/
		page1 += "&9"+plugin.getNpcFile().getNpc(quest.getNpcId()).getName()+": \"&2"+this.quest.getInfoMessage()+"&9\"";
		String page2 = "";
		/*collect items*/
		if(!quest.getCollectItems().isEmpty()){
			page2 += "&0Collect these items: \n";
			page2 += myRPGCommandFunctions.formString(this.quest.getCollectItems())+"\n";
			String targetNPC = plugin.getNpcFile().getNpc(quest.getNpcId()).getName();
			// The items go to the target NPC only when its id is not -1 and that id is in use;
			// otherwise they go to the quest's own NPC.
			if(quest.getTargetNPCId() != -1 && plugin.getNpcFile().isUsedId(quest.getTargetNPCId()))
				targetNPC = plugin.getNpcFile().getNpc(quest.getTargetNPCId()).getName();
			page2 +="&0 and bring them to &1"+targetNPC+"\n\n";
		}
		/*Kill Mobs*/
		if(!quest.getHashKill().isEmpty()){
			page2 += "&1You killed: \n";
			for(EntityType type: quest.getKill()){
				int killed = 0;
				// Kills so far come from the player's map for this quest; a missing map or a
				// missing mob type counts as zero.
				if(this.player.getQuestKill(this.quest.getQuestName()) != null){
					HashMap<EntityType, Integer> map = this.player.getQuestKill(this.quest.getQuestName());
					if(map.containsKey(type)){
						killed = map.get(type);
					}
				}
				page2 += "&2"+killed+"&1/"+this.quest.getHashKill().get(type)+" &1"+myRPGUtils.formName(type.name()) + "s, ";
			}
			// Adds a marker so the last separator can be swapped for a closing mark: '3/5 Zombies,
			// ..' becomes '3/5 Zombies&2!'.
			page2 += "..";
			page2 = page2.replace(", ..", "&2!");
		}
		if(quest.getReachLevel() > 0)
			page2 += "&0You have to reach level &2"+quest.getReachLevel()+"&0 to complete the Quest!\n";
		/*Rewards*/
		String page3 = "";
		page3 += "Rewards:\n\n";
		if(quest.getRewards() != null && quest.getRewards().size() != 0){
			page3 += "Items: ";
			page3 += myRPGCommandFunctions.formString(quest.getRewards())+"\n\n";
		}
		if(quest.getNewMoney() > 0)
			page3 += "&0Money: &2" + quest.getNewMoney()+" &1"+new myRPGConfiguration().getCurrencyName()+"!\n\n";
		if(quest.getNewExperience() > 0)
			page3 += "&0Exp: &2"+quest.getNewExperience()+"&1!";
		
		List<String> pages = new ArrayList<String>();
		pages.add(ChatColor.translateAlternateColorCodes('&', page1));
		pages.add(ChatColor.translateAlternateColorCodes('&', page2));
		pages.add(ChatColor.translateAlternateColorCodes('&', page3));
		
		this.meta.setPages(pages);
		this.stack.setItemMeta(this.meta);
	}
	
	@Override
	public String getTitle() {
		return this.quest.getQuestName();
	}

	@Override
	public String getAuthor() {
		// Falls back to the fixed author when the quest's NPC is missing, which is the same case
		// in which the constructor sets the stack to null.
		if(plugin != null && quest!= null && plugin.getNpcFile().getNpc(quest.getNpcId()) != null)
			return plugin.getNpcFile().getNpc(quest.getNpcId()).getName();
		return "myRPG";
	}

}
