package com.quarevan.caliog.myRPGCommands.Utils;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCGearFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPGItem;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Static helpers shared by the command classes.
 */
public abstract class myRPGCommandFunctions
{
	/**
	 * Writes the NPCGearFile.
	 */
	public static void writeGearFile() {
		myNPCGearFile[] gearFiles = null;
		if(myNPCFile.getNpcs() != null)
		{
			gearFiles = new myNPCGearFile[myNPCFile.getNpcs().size()];
			int counter = 0;
			for(myRPGNPC npc : myNPCFile.getNpcs())
			{
				gearFiles[counter] = new myNPCGearFile(npc.getId());
				counter ++;
			}
		}
		
		File file = new File("plugins/myRPG/data/npcgears.yml");
		// The gear file is emptied before writing, so only gears written below remain.
		file.delete();
		
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}

		if(gearFiles != null)
		{
			for(int i = 0; i < gearFiles.length; i ++) {
				// Only gear files reporting isLoaded are written back.
				if(gearFiles[i].isLoaded())
				{
					gearFiles[i].writeItems();
				}
			}

		}	
	}
	
	/**
	 * Is the type of this NPC wrong? Sends a help message if the NPC has the wrong type
	 * and also returns true if the NPC does not exist!
	 */
	public static boolean isWrongNpcType(myRPGNPC npc, myRPGNPC.NPCType type, Player player)
	{
		// True for a wrong type and for a null NPC. Only the wrong-type case messages the player.
		if(npc != null && !npc.getType().equals(type))
		{
			myRPGSender.wrongNpcType(player, type);
			return true;
		}
		else if (npc == null)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/**
	 * Is the quest in this list of quests?
	 */
	public static boolean isAlreadyQuest(String[] quests, String name)
	{
		// A null list holds no quests. Names compare case-insensitively.
		if(quests == null) return false;
		for(int i = 0; i < quests.length; i ++)
		{
			if(quests[i].equalsIgnoreCase(name))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a bar with the given progress in the given length
	 */
	public static String getBar(float progress, int length)
	{
		// The cast truncates. For progress 0.5 and length 10, plength is 5, giving five dark-green
		// dashes, then five red dashes, between blue bars.
		int plength = (int) (progress*length);
		String bar = ChatColor.BLUE + "|" + ChatColor.DARK_GREEN;
		for(int j = 1; j <= length; j ++) 
		{
			if(j > plength) bar += ChatColor.RED;
			bar += "-";
		}
		bar += ChatColor.BLUE + "|"; 
		return bar;
	}
	
	/**
	 * Returns a String for this reward list
	 */
	public static String formString(List<myRPGItem> list) {
		if (list != null) {
			String text = "";
			for (myRPGItem item : list) {
				text += ChatColor.DARK_GREEN + "" + item.getStack().getAmount()
						+ " " + ChatColor.DARK_BLUE + item.getDisplayName();
				text += ChatColor.GREEN + ", ";
			}

			// The last item leaves a trailing ", ". Adding ",#" makes ", ,#", which the replace
			// strips before "!" is appended; an empty list leaves only ",#", stripped as well.
			text += ",#";
			return (text.replace(", ,#", "").replace(",#", "") + ChatColor.GREEN + "!");
		} else {
			return "";
		}
	}
}
