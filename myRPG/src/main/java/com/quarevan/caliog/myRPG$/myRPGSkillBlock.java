package com.quarevan.caliog.myRPG$;

import java.util.HashMap;

public class myRPGSkillBlock {

	/**
	 * Per player name, maps each skill name to the name of the block assigned to it.
	 */
	private HashMap<String, HashMap<String, String>> skillBlock;
	
	public myRPGSkillBlock(){
		this.skillBlock = new HashMap<String, HashMap<String, String>>();
	}
	
	/**
	 * Removes the Block of a Skill for a Player
	 * @param playerName
	 * @param blockName
	 */
	public void removeSkillBlock(String playerName, String blockName){
		// Removal goes through the reverse lookup, so it removes whichever skill currently holds
		// blockName; nothing changes for an unknown player.
		if(this.skillBlock.containsKey(playerName))
			this.skillBlock.get(playerName).remove(this.getBlockSkill(playerName, blockName));
	}
	
	/**
	 * Sets a Block for a Skill
	 * @param playerName
	 * @param skillName
	 * @param blockName the Block to assign to the Skill
	 */
	public void setSkillBlock(String playerName, String skillName, String blockName){
		HashMap<String, String> playerSkills;
		if(this.skillBlock.containsKey(playerName))
			playerSkills = this.skillBlock.get(playerName);
		else
			playerSkills = new HashMap<String,String>();
		playerSkills.put(skillName, blockName);
		// Needed when the player's map was just created; for an existing map this re-puts the same
		// object.
		this.skillBlock.put(playerName, playerSkills);
	}
	
	/**
	 * Gets the Skill assigned to a Block for a Player
	 * @param playerName
	 * @return null if Skill is not blocked OR DO NOT EXISTS
	 */
	public String getBlockSkill(String playerName, String blockName){
		HashMap<String, String> playerSkills = this.skillBlock.get(playerName);
		if(playerSkills == null)
			return null;
		// If several skills share the block, the first key in HashMap iteration order wins, and
		// that order is unspecified.
		if(playerSkills.containsValue(blockName)){
			Object[] keys = playerSkills.keySet().toArray();
			for(int i=0; i < keys.length; i++){
				if(playerSkills.get(keys[i]).equals(blockName))
					return (String)keys[i];
			}
			return null;
		}else
			return null;
	}
	
}
