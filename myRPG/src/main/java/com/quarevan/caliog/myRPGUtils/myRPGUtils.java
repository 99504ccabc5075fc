package com.quarevan.caliog.myRPGUtils;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCQuester;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGUtils {
	
	/**
	 * True if the string is a float >= 0
	 * 
	 * @param value
	 * @return True if not negative float
	 */
	public boolean isNotNegativeFloat(String value) {
        if(isFloat(value) && Float.parseFloat(value)>=0)
            return true;
        else
            return false;
    }
	
	/**
	 * Returns the first quest of the NPC the player can take, or null
	 */
	public static myRPGQuest searchFittingQuest(Player player, myRPGNPC myNpc, myRPG plugin) {
		// Only quester NPCs carry quests.
		if(!(myNpc instanceof myRPGNPCQuester))
			return null;
		String[] questNames = ((myRPGNPCQuester) myNpc).getQuests();
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
		
		//If NPC has no Quests
		if(questNames==null)
			return null;
			
		
		// The order of the array decides. A quest is taken when the player's level meets its
		// minimum, it is neither completed nor active, the race matches if one is required, and
		// any previous chain quest is completed. Empty names are skipped.
		for(String q: questNames){
			if(q.equals(""))
				continue;
			myRPGQuest myQuest = new myRPGQuest(q);
			

			if(	myQuest.getMinLevel() 						<= myPlayer.getLevel()		&&
				!myPlayer.isCompletedQuest(myQuest)							&&
				!myPlayer.isActualQuest(myQuest)							&&
				(!(myQuest.requiresRace())	|| (myPlayer.getRace()!= null &&
				myQuest.isRequiredRace(myPlayer.getRace())))&&
				(myQuest.getPreviousChainQuest()==null || (
				 myPlayer.isCompletedQuest(new myRPGQuest(myQuest.getPreviousChainQuest()))))){
				
				return myQuest;
			}else
				continue;
		}
		return null;
	}
	
	/**
	 * True if this is a valid float
	 * @param s
	 * @return True if valid float
	 */
	public boolean isFloat(String s) {
		try {
			Float.parseFloat(s);
		}
		catch( NumberFormatException nfe ){
			return false;
		}
		return true;
	}
	
	/**
	 * True if Integer >= 0
	 * @param value
	 * @return
	 */
	public static boolean isNotNegativeInteger(String value) {
        if(isInteger(value) && Integer.parseInt(value)>=0)
            return true;
        else
            return false;
    }
	
	/**
	 * Returns true if the passed String is an int value > 0.
	 * 
	 * @param value
	 * @return True if is positive Integer
	 */
	public static boolean isPositiveInteger(String value) {
        if(isInteger(value) && Integer.parseInt(value)>0)
            return true;
        else
            return false;
    }
	
	/**
	 * Returns true if the passed String can be used as valid int value.
	 * 
	 * @param value
	 * @return True if is Integer
	 */
	public static boolean isInteger(String value) {
        if (value == null)
            return false;

        try {
            Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
            return false;
        }

        return true;
    }
	

	/**
	 * Converts a List<Integer> to a int Array
	 * @param list
	 * @return int[]
	 */
	public static int[] toIntArray(List<Integer> list){
	    // A null element throws NullPointerException on unboxing.
	    int[] array = new int[list.size()];
	    for(int i = 0; i < list.size(); i++)
	        array[i] = list.get(i);
	    return array;
	}
	
	/**
	 * Converts a List<?> object to a simple Array<Strings>. Elements who are not Strings are left null
	 * @param list
	 * @return String[]
	 */
	public static String[] toStringArray(List<?> list){
	    // An empty list gives null, not an empty array. Elements that are not Strings stay null.
	    String[] array = new String[list.size()];
	    for(int i = 0; i < list.size(); i++)
	    	if(list.get(i) instanceof String)
	    		array[i] = (String) list.get(i);
	    if(array.length<1)
	    	return null;
	    return array;
	}
	
	/**
	 * Add an element to the Array
	 * @param array
	 * @param element
	 * @return
	 */
	public static int[] addElementToArray(int[] array, int element) {
		// A null array counts as empty. A new array is always returned and the input is left
		// unchanged.
		if(array != null){
			int[] newarray = new int[array.length+1];
			for(int i = 0; i < array.length; i++)
				newarray[i] = array[i];
			newarray[array.length] = element;
			return newarray;
		} else{
			int[] newarray = new int[1];
			newarray[0] = element;
			return newarray;
		}
	}
	
	/**
	 * Removes the occurrences of the specified element
	 * @param array
	 * @param element
	 * @return Array
	 */
	public Object[] ArrayRemove(Object[] array, Object element) {
		// The result is sized for exactly one removal: {a,b,c} without b gives {a,c}, {a} without a
		// gives null. Without a match the array stays as it is.
		if(array != null && !Arrays.asList(array).contains(element))
			return array;
		if(array== null || array.length==1) 
			return null;
		if(array.length>1){
			Object[] tmp = new Object[array.length-1];
			int count = 0;
			for(int i = 0; i < array.length; i++) {
				if(!array[i].equals(element)) {
					tmp[count] = array[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}
	
	/**
	 * Removes an element from an int array and returns the new one
	 * @param array
	 * @param index
	 * @return
	 */
	public int[] removeElementFromArray(int[] array, int index){
		// An index past the end gives null. Removing the only element also gives null rather than
		// an empty array.
		if(array == null || array.length <= index || (array.length==1&&index==0))
			return null;
		else{
			int[] newarray = new int[array.length-1];
			int count=0;
			for(int i = 0; i<array.length; i++){
				if(i==index)
					continue;
				else{
					newarray[count] = array[i];
					count++;
				}
			}
			return newarray;
		}
	}
	
	/**
	 * Removes the element via its index from the Array
	 * @param sellItems
	 * @param index
	 * @return myRPGItem[]
	 */
	public static myRPGItem[] removeElementFromArrayViaIndex(myRPGItem[] sellItems, int index) {
		// Same rules as the int version: {x,y,z} at index 1 gives {x,z}.
		if(sellItems == null || sellItems.length <= index || (sellItems.length==1&&index==0))
			return null;
		else{
			myRPGItem[] newarray = new myRPGItem[sellItems.length-1];
			int count = 0;
			for(int i = 0; i<sellItems.length; i++){
				if(i==index)
					continue;
				else{
					newarray[count] = sellItems[i];
					count++;
				}
			}
			return newarray;
		}
	}
	
	/**
	 * Remove an element from an Array
	 * @param array
	 * @param index
	 * @return
	 */
	public static int[] removeElementFromArrayViaIndex(int[] array, int index) {
		if(array == null || array.length <= index || (array.length==1&&index==0))
			return null;
		else{
			int[] newarray = new int[array.length-1];
			int count = 0;
			for(int i = 0; i<array.length; i++){
				if(i==index)
					continue;
				else{
					newarray[count] = array[i];
					count++;
				}
			}
			return newarray;
		}
	}
	
	
	/**
	 * Remove an element from an Array
	 * @param array
	 * @param element
	 * @return
	 */
	public static String[] removeElementFromArray(String[] array, String element) {
		// This follows the same sizing as ArrayRemove: exactly one match is assumed. Without a
		// match the array stays as it is.
		if(array != null && !Arrays.asList(array).contains(element))
			return array;
		if(array== null || array.length==1) 
			return null;
		if(array.length>1){
			String[] tmp = new String[array.length-1];
			int count = 0;
			for(int i = 0; i < array.length; i++) {
				if(!array[i].equals(element)) {
					tmp[count] = array[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}
	
	/**
	 * Remove element via Material
	 * @param invContent
	 * @param saveItem
	 * @return New Item Array
	 */
	public ItemStack[] removeElementFromArray(ItemStack[] invContent, Material saveItem) {
		if(invContent== null || invContent.length==1) 
			return null;
		if(invContent.length>1){
			ItemStack[] tmp = new ItemStack[invContent.length-1];
			int count = 0;
			for(int i = 0; i < invContent.length; i++) {
				// Null slots are skipped, so the result ends in nulls. {A,null,B} without A gives
				// {B,null}.
				if(invContent[i]==null)
					continue;
				if(!(invContent[i].getType().equals(saveItem))) {
					tmp[count] = invContent[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}
	
	/**
	 * Remove Item via Itemstack
	 * @param invContent
	 * @param saveItem
	 * @return
	 */
	public ItemStack[] removeElementFromArray(ItemStack[] invContent, ItemStack saveItem) {
		if(invContent== null || invContent.length==1) 
			return null;
		if(invContent.length>1){
			ItemStack[] tmp = new ItemStack[invContent.length-1];
			int count = 0;
			for(int i = 0; i < invContent.length; i++) {
				if(invContent[i]==null)
					continue;
				// Matching uses ItemStack.equals, so amount and meta count as well as type.
				if(!(invContent[i].equals(saveItem))) {
					tmp[count] = invContent[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}

	
	/**
	 * Remove Element from NPC Array
	 * @param npcs
	 * @param npc
	 * @return
	 */
	public static myRPGNPC[] removeElementFromArray(myRPGNPC[] npcs,
			myRPGNPC npc) {
		// Without a match the array stays as it is.
		if(npcs != null && !Arrays.asList(npcs).contains(npc))
			return npcs;
		if(npcs== null || npcs.length==1) 
			return null;
		if(npcs.length>1){
			myRPGNPC[] tmp = new myRPGNPC[npcs.length-1];
			int count = 0;
			for(int i = 0; i < npcs.length; i++) {
				if(!npcs[i].equals(npc)) {
					tmp[count] = npcs[i];
					count++;
				}
			}
			return tmp;
		}
		return null;
	}
	/**
	 * Add an element to the Array
	 * @param npcs
	 * @param element
	 * @return New Object[]
	 */
	public static myRPGNPC[] addElementToArray(myRPGNPC[] npcs, myRPGNPC element) {
		if(npcs != null){
			myRPGNPC[] newarray = new myRPGNPC[npcs.length+1];
			for(int i = 0; i < npcs.length; i++)
				newarray[i] = npcs[i];
			newarray[npcs.length] = element;
			return newarray;
		} else{
			myRPGNPC[] newarray = new myRPGNPC[1];
			newarray[0] = element;
			return newarray;
		}
	}
	
	public static String[] addElementToArray(String[] array, String element) {
		if(array != null){
			String[] newarray = new String[array.length+1];
			for(int i = 0; i < array.length; i++)
				newarray[i] = array[i];
			newarray[array.length] = element;
			return newarray;
		} else{
			String[] newarray = new String[1];
			newarray[0] = element;
			return newarray;
		}
	}
	
	/**
	 * Add the element to an Array of Items
	 * @param rewards
	 * @param element
	 * @return
	 */
	public static ItemStack[] addElementToArray(ItemStack[] rewards, ItemStack element) {
		if(rewards != null){
			ItemStack[] newarray = new ItemStack[rewards.length+1];
			for(int i = 0; i < rewards.length; i++)
				newarray[i] = rewards[i];
			newarray[rewards.length] = element;
			return newarray;
		} else{
			ItemStack[] newarray = new ItemStack[1];
			newarray[0] = element;
			return newarray;
		}
	}

	/**
	 * Schedules myRPG Inventory to synchronize, Visually for the player!
	 * @param player
	 */
	public static void scheduleSyncPlayerInv(final Player player){
		// Deferred to the next tick on the main thread.
		Bukkit.getScheduler().scheduleSyncDelayedTask(myRPGPlayer.plugin, new Runnable(){
			@Override
			public void run() {
				syncPlayerInv(player);
			}}); 
	}
	/**
	 * Completely Syncing Player inv. Visually.
	 * @param player
	 */
	public static void syncPlayerInv(final Player player){
		player.updateInventory();
	}
	
	
	public static String formName(String s) {
		String name = s.replaceAll("_", " ");
		// Underscores become spaces. The first character, and each one following a space, keep
		// their case. Everything else is lowercased.
		String[] splits =  name.split("");
		String newName = "";
		for(int i = 0; i<splits.length; i++){
			if(i==0)
				newName+=splits[i];
			else if(splits[i-1].equals(" "))
				newName+=splits[i];
			else
				newName+=splits[i].toLowerCase();
		}
		return newName;
	}
	
	public static List<String> clearOldLores(List<String> lores, String keyword){
		String[] array = null;
		if(lores == null)
			return null;
		else if(keyword == null)
			return lores;
		// Matches are collected first and removed afterwards, so the index loop is not shifted by
		// the removals. The list passed in is changed in place.
		for(int i = 0; i<lores.size(); i++){
			if(lores.get(i).toLowerCase().contains(keyword.toLowerCase()))
				array = addElementToArray(array, lores.get(i));
		}
		if(array==null)
			return lores;
		
		for(String lore: array)
			lores.remove(lore);
		
		return lores;
	}
	
	/**
	 * Synchronizes the new default config with a old config.
	 * @param filePath
	 * @param defaultFilePath
	 */
	public static void syncConfig(String filePath, String defaultFilePath) {
		// Both files must exist. Keys missing from the file are copied from the default, and the
		// file is saved. It is then rewritten with "\r" line endings.
		if(!new File(filePath).exists()||!new File(defaultFilePath).exists()){
			return;
		}else{
			FileConfiguration config = YamlConfiguration.loadConfiguration(new File(filePath));
			FileConfiguration defaultConfig = YamlConfiguration.loadConfiguration(new File(defaultFilePath));
			config.setDefaults(defaultConfig);
			config.options().copyDefaults(true);
			try {
				config.save(new File(filePath));
				
				BufferedReader reader = new BufferedReader(new FileReader(filePath));
				String line;
				String text = "";
				while((line = reader.readLine())!=null){
					// A comment_ key becomes a "#" line holding the text between '{ and }'.
					// "comment_1: '{Hi}'" becomes "#Hi". An unclosed value is joined with the next
					// line.
					if(line.replaceAll(" ", "").startsWith("comment_")){
						if(!line.contains("}'"))
							line+=reader.readLine();
						int start = 0, end = line.length();
						for(int i = 0; i<line.length(); i++){
							if(line.charAt(i)=='{' && line.charAt(i-1) == '\''){
								start = i+1;
							}
						}
						for(int i = start; i<line.length(); i++){
							if(line.charAt(i) == '}' && line.charAt(i+1) == '\''){
								end = i;
							}
						}
						if(!line.substring(start,  end).equals(""))
							text+="#"+line.substring(start, end)+"\r";
						else
							text+="\r";
					}else if(line.replaceAll(" ", "").startsWith("-")){
						// List items are quoted again: "  - 'x'" and "  - x" both become "  -
						// 'x'". Existing "#" lines are dropped.
						text+=line.replaceAll("'", "").replace("- ", "- '")+"'"+"\r";
					}else if(!line.startsWith("#")){
						text+=line+"\r";
					}
				}
			    reader.close();
			    
				FileWriter writer = new FileWriter(filePath);
				writer.write(text);
				writer.close();
				
				// The default file is deleted only after the rewrite succeeded.
				new File(defaultFilePath).delete();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * boolean True at <= 5 Blocks
	 * @param id
	 * @param player
	 * @return
	 */
	public static boolean isNearToNPC(int id, Player player) {
		
		myRPGNPC npc = myNPCFile.getNpc(id);
		if(npc==null||npc.getNpc()==null||player==null||!npc.getNpc().getBukkitEntity().getWorld().equals(player.getWorld()))
			return false;
		
		// Uses straight-line distance, 5 blocks inclusive, in the same world only.
		if(npc.getNpc().getBukkitEntity().getLocation().distance(player.getLocation())<=5)
			return true;
		else
			return false;
	}
	
	/**
	 * Add element to array
	 * @param items
	 * @param element
	 * @return
	 */
	public static myRPGCommandField[] addElementToArray(myRPGCommandField[] items, myRPGCommandField element){
		if(items == null){
			myRPGCommandField[] array = { element };
			return array;
		} else{
			myRPGCommandField[] array = new myRPGCommandField[items.length+1];
			System.arraycopy(items, 0, array, 0, items.length);
			array[array.length-1] = element;
			return array;
		}
	}
	/**
	 * Add element to array
	 * @param items
	 * @param element
	 * @return
	 */
	public static myRPGItem[] addElementToArray(myRPGItem[] items, myRPGItem element){
		if(items == null){
			myRPGItem[] array = { element };
			return array;
		} else{
			myRPGItem[] array = new myRPGItem[items.length+1];
			System.arraycopy(items, 0, array, 0, items.length);
			array[array.length-1] = element;
			return array;
		}
	}

	public static void pushItem(final myRPGPlayer player, final ItemStack held, myRPG plugin) {
		// If a fitting hotbar slot exists, it is selected on the next tick. Otherwise the held
		// slot is cleared and the item is dropped at the player.
		final int slot = getNextFree(player, player.getLevel());
		if(slot!=-1){
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					player.getPlayer().getInventory().setHeldItemSlot(slot);
				}
			});
			
		}else{
			Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable(){
				@Override
				public void run() {
					player.getPlayer().getInventory().clear(player.getPlayer().getInventory().getHeldItemSlot());
					player.getPlayer().getWorld().dropItem(player.getPlayer().getLocation(), held);
				}
			});
		}
	}

	public static int getNextFree(myRPGPlayer myPlayer, int playerLevel) {
		Player player = myPlayer.getPlayer();
		// Only hotbar slots 0 to 8 are checked. A slot fits when its item's minimum level is at
		// most the level given and the item suits the class, if one is loaded. The result is -1
		// when none fits.
		for(int i = 0; i<9;i++){
			if(new myRPGItem(player.getInventory().getItem(i)).getMinLevel()<= playerLevel && (!myPlayer.getRPGClass().isLoaded() || (
					myPlayer.getRPGClass().isLoaded()&&myPlayer.getRPGClass().isCompatibleItem(new myRPGItem(player.getInventory().getItem(i)))) ))
				return i;
		}
	return -1;
	}

	public static String toString(Set<String> keys) {
		// "[a, b]" becomes "a, b".
		return keys.toString().replaceAll("\\[", "").replaceAll("\\]", "");
	}
}
