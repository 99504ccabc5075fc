/*
 * Builds a four-page written book about a player's character. Page one shows level, experience
 * still needed, race, class, guild and money. Page two shows the class's passive skill
 * percentages, page three each active skill's percentage. Page four lists current quests in green,
 * then completed ones in dark red with strikethrough. The title is the player's in-game name, and
 * '&' codes are translated just before the pages are stored.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkill;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class myRPGPlayerBook extends myRPGBook{

	public myRPGPlayerBook(myRPGPlayer player, myRPG plugin){
		super.init(player, new ItemStack(Material.WRITTEN_BOOK,1), plugin);
		this.playerInfo();
	}
	
	private void playerInfo(){
		/*Page 1*/
		String page1 = "";
		/*LEVEL*/
		page1 += "Level: &2"+ player.getLevel() + "&0" +"\n\n";
		/*EXP TO NEXT LEVEL*/
		page1 += "Exp to next Level: &2"+player.getNeededExperience()+"\n\n" + "&0";
		/*RACE*/
		String raceName = "&0No Race!";
		// Race and guild fall back to a black 'No ...!' label when the player has none.
		if(player.getRace() != null)
			raceName = player.getRace().getSingularName()+"!";
		page1 += "Race: " + raceName + "\n\n";
		/*CLASS*/
		String className = "&0No Class!";
		// A class whose name is empty is also shown as no class.
		if(player.getRPGClass() != null && !player.getRPGClass().getName().equals(""))
			className = player.getRPGClass().getName();
		page1 += "Class: " + className + "\n\n" + "&0";
		/*GUILD*/
		String guildName = "&0No Guild!";
		if(player.getGuild() != null)
			guildName = player.getGuild().getName()+"!";
		page1 += "Guild: " + guildName + "\n\n";
		/*CASH*/
		page1 += "Money: &2"+player.getMoney() + " &0" + new myRPGConfiguration().getCurrencyName()+"\n\n";
		
		/*Page 2*/
		String page2 = "";
		/*Passive Skills*/
		page2 += "Passive Skills:\n";
		page2 += "&9Attack: &2" + player.getRPGClass().getAttack_skill()     + "%\n";
		page2 += "&9Defense: &2" + player.getRPGClass().getDefense_skill()   +   "%\n";
		page2 += "&9Int: &2" + player.getRPGClass().getIntelligence_skill()  +    "%\n";
		page2 += "&9Vit: &2"+ player.getRPGClass().getVitality_skill() +"%\n";
		page2 += "&9Critical: &2" + player.getRPGClass().getCritical_attack() + "%\n";
		page2 += "&9Dodge: &2"+ player.getRPGClass().getDodge_defense() + "%\n";
		
		/*Page 3*/
		String page3 = "";
		/*Active Skills*/
		page3 += "Active Skills:"+"\n";
		// Skill percent is stored as a fraction and shown truncated to a whole number, so 0.255
		// displays as 25%.
		for(myRPGSkill skill: player.getRPGClass().getSkills())
			page3+= "&9"+skill.getName()+": &2"+(int)(skill.getPercent()*100)+"%\n";
		/*Page 4*/
		String page4 = "";
		/*Quests*/
		page4+="Quests:"+"\n";
		if(player.getActualQuests() != null){
			for(String name: player.getActualQuests()){
				page4 += ChatColor.GREEN + name + ChatColor.RESET + ", ";
			}
			// Removes the last ', ' and ends the list with a period, so 'a, b, ' becomes 'a, b.'.
			page4 = page4.substring(0, page4.length()-2) + ".\n";
		}
		if(player.getCompletedQuests() != null){
			for(String name: player.getCompletedQuests()){
				// The reset after each name keeps the strikethrough from running into the
				// separator.
				page4 += ChatColor.DARK_RED+"" + ChatColor.STRIKETHROUGH + name + ChatColor.RESET + ", ";
			}
			page4 = page4.substring(0, page4.length()-2) + ".\n";
		}
		
		List<String> pages = new ArrayList<String>();
		// Translation turns markers such as &2 into color codes; the ChatColor values added on the
		// quest page are already in that form.
		pages.add(ChatColor.translateAlternateColorCodes('&', page1));
		pages.add(ChatColor.translateAlternateColorCodes('&', page2));
		pages.add(ChatColor.translateAlternateColorCodes('&', page3));
		pages.add(ChatColor.translateAlternateColorCodes('&', page4));
		
		this.meta.setPages(pages);
		this.stack.setItemMeta(this.meta);
	}
	
	public String getTitle(){
		return player.getPlayer().getName();
	}
	
	public String getAuthor(){
		return "myRPG";
	}
	
}
