package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG.myRPGMessages;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Only static helpers, so every command reports errors to the player in the same way.
 */
public abstract class myRPGSender {
	public static void noPermission(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-permission"));
	}

	public static void commandUsageError(myRPGCommandField field, Player player){
		String type = "";
		// Order matters: "positive" and "not-negative" are checked before plain "integer", so the
		// narrower wording wins.
		if(field.getType().contains("positive"))
			type += "positive integer";
		else if(field.getType().contains("not-negative"))
			type += "not-negative integer";
		else if(field.getType().contains("integer"))
			type += "integer";
		
		String message = field.getName()+" has to be a "+type+"!";
		player.sendMessage(ChatColor.RED+message);
	}
	
	public static void commandOptionError(myRPGCommandField field, Player player){
		// The field name holds the "|"-separated option list, so it is shown as the choices.
		player.sendMessage(ChatColor.RED+"You have to select out of "+field.getName()+"!");
	}
	
	public static void wrongNpcType(Player player, myRPGNPC.NPCType type){
		player.sendMessage(ChatColor.RED+"This npc is not a "+type.name().toLowerCase()+" !");
	}
	
	public static void noSelectedNpc(Player player){
		player.sendMessage(ChatColor.RED+myRPGMessages.getMessage("no-matching-npc"));
	}
}
