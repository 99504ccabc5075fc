/*
 * Looks up chat messages by path in the shared messages configuration, translating '&' colour
 * codes and applying regex substitutions.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class myRPGMessages implements myRPGFinals{
	
	/**
	 * messages.yml as loaded on enable.
	 */
	public static FileConfiguration messages;
	
	public static String getMessage(String path, String regex, String replacement){
		String[] regexes = {regex};
		String[] replacements = {replacement};
		return getMessage(path, regexes, replacements);
	}//getMessage
	
	public static String getMessage(String path){
		String[] array = null;
		return getMessage(path, array, array);
	}//getMessage
	
	public static String getMessage(String path, String[] regex, String[] replacement){
		// Colour codes are translated before any substitution, so an '&' inside a replacement
		// stays literal.
		String message = edit(messages.getString(path));
		
		if(message == null || message.equals(""))
			return "";
		if(regex != null){
			for(int i = 0; i < regex.length; i++){
				if(regex[i] == null)
					regex[i] = "";
				if(replacement[i] == null)
					replacement[i] = "";
				// Pairs are applied in array order with replaceAll, so patterns are regular
				// expressions. Null entries are overwritten with empty strings in the caller's
				// arrays.
				message = message.replaceAll(regex[i], replacement[i]);
			}//for
			return message;
		}//if
		return message;
	}//getMessage
	
	private static String edit(String string){
		if(string == null)
			return "";
		return ChatColor.translateAlternateColorCodes('&', string);
	}//edit
	
}//myRPGMessages
