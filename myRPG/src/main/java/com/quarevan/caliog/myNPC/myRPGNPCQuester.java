/*
 * Models a quest-giving NPC that keeps quest names in an array, which starts as null and grows or
 * shrinks by copying.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;
import com.quarevan.caliog.npclib.HumanNPC;

public class myRPGNPCQuester extends myRPGNPC {
	private String[] quests;
	
	public myRPGNPCQuester(String name, HumanNPC npc, myRPG plugin, int id) {
		super(name, npc, plugin, NPCType.QUESTER, id);
	}
	
	public myRPGNPCQuester(String name, myRPG plugin, int id) {
		super(name, plugin, NPCType.QUESTER, id);
	}
	
	public void setQuests(String[] quests) {
		this.quests = quests;
	}

	public void addQuest(String questName) {
		// Copies into an array one longer and puts the new name last; a null array becomes a
		// one-element array. Duplicates are not checked.
		if(quests!= null) {
		String[] newQuests = new String[quests.length+1];
			for(int i = 0; i < quests.length; i++) {
				newQuests[i] = quests[i];
			}
			newQuests[quests.length] = questName;
			this.quests = newQuests;
		} else {
			String[] newQuests = new String[1];
			newQuests[0] = questName;
			this.quests = newQuests;
		}
	}
	
	public String getQuestsPhrase() {
		String phrase = "";
		if(quests== null) {
			return "";
		}
		for(int i = 0; i < quests.length; i++) {
			// Joins the names with commas, skipping empty names except the last, which is always
			// added; for example {"a","","b"} gives "a,b". The array must not be empty, because
			// the last index is read in every case.
			if(i!=quests.length-1&&!quests[i].equalsIgnoreCase("")) {
				phrase+= quests[i]+",";
			}
		}
		phrase += quests[quests.length-1];
		return phrase;
	}
	
	public String[] getQuests() {
		return quests;
	}

	public void removeQuest(String questName) {
		this.quests = myRPGUtils.removeElementFromArray(quests, questName);		
	}
}
