/*
 * Fills a written book with three pages about the player's guild: first its name, creator, level,
 * money and interest per member, then the member count against the level's maximum and the member
 * list, then the enemy guilds. The '&' color codes on each page are translated before the pages go
 * into the book meta.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class myRPGGuildBook extends myRPGBook{

	public myRPGGuildBook(myRPGPlayer player, myRPG plugin){
		super.init(player, new ItemStack(Material.WRITTEN_BOOK,1), plugin);
		this.guildInfo();
	}
	
	@SuppressWarnings("deprecation")
	private void guildInfo(){
		List<String> pages = new ArrayList<String>();
		/*Seite 1*/
		String page = "";
		page += "&e"+this.getGuild().getName()+"&1!\n\n";
		page += "&1Creator: &e"+this.getGuild().getCreator()+"&1!\n";
		page += "&1Level: &e"+this.getGuild().getLevel()+"&1!"+" Money: &e"+this.getGuild().getMoney()+"&1!\n";
		page += "&1Interest per Member: &e"+this.getGuild().getIPP()+"&1 "+new myRPGConfiguration().getCurrencyName()+"!";
		pages.add(ChatColor.translateAlternateColorCodes('&', page));
		/*Seite 2*/
		page = "";
		page += "&1Members: &e"+this.getGuild().getMembers().size()+"&1/"+myRPGConfiguration.getMaxMembersForLevel(this.getGuild().getLevel())+"\n";
		// Removes the list's opening bracket and turns the closing one into an exclamation mark,
		// so [a, b] becomes a, b!.
		page += this.getGuild().getMembers().toString().replaceAll("\\[","").replaceAll("\\]", "!");
		pages.add(ChatColor.translateAlternateColorCodes('&', page));
		/*Seite 3*/
		page = "";
		page += "&1Enemy Guilds: \n" + this.getGuild().getEnemies().toString().replaceAll("\\[","").replaceAll("\\]", "!");
		pages.add(ChatColor.translateAlternateColorCodes('&', page));
		this.meta.setPages(pages);
		this.stack.setItemMeta(this.meta);
	}
	
	/**
	 * Looks the guild up again through the guild manager on every call; init calls getTitle and
	 * getAuthor, which use this lookup after init has set plugin and player.
	 */
	private myRPGGuild getGuild(){
		return this.plugin.getGuildManager().getGuild(this.player.getPlayer());
	}

	@Override
	public String getTitle() {
		return this.getGuild().getName();
	}

	@Override
	public String getAuthor() {
		return this.getGuild().getCreator();
	}
	
}
