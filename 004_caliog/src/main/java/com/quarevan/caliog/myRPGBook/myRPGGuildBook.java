/*
 * Builds a written book describing the player's guild. The constructor passes the player, a new
 * one-item written book stack and the plugin to the inherited init, then fills three pages. The
 * guild is the one the guild manager reports for that player, and its name also serves as the
 * book's title and author.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class myRPGGuildBook extends myRPGBook {

	public myRPGGuildBook(myRPGPlayer player, myRPG plugin) {
		init(player, new ItemStack(Material.WRITTEN_BOOK, 1), plugin);
		guildInfo();
	}
	
	private void guildInfo() {
		List<String> pages = new ArrayList<String>();
		String page = "";
		
		page += "&e" + getGuild().getName() + "&1!\n\n";
		page += "&1Level: &e" + getGuild().getLevel() + "&1!" + " Money: &e" + getGuild().getMoney() + "&1!\n";
		page += "&1Interest per Member: &e" + getGuild().getIPP() + "&1 " + new myRPGConfiguration().getCurrencyName() + "!";
		
		pages.add(ChatColor.translateAlternateColorCodes('&', page));
		page = "";
		
		// The count is shown against the member cap for the guild's current level; for example, 4
		// members at a level capped at 10 shows 4/10.
		page += "&1Members: &e" + getGuild().getAllMembers().size() + "&1/" + myRPGConfiguration.getMaxMembersForLevel(getGuild().getLevel()) + "\n";
		page += myRPGUtils.toString(getGuild().getAllMembers()) + "!";
		pages.add(page);
		page = "";
		
		page += "&1Enemy Guilds: \n" + myRPGUtils.toString(getGuild().getEnemies()) + "!";
		pages.add(page);
		
		// The pages reach the item only after the meta is written back onto the stack on the next
		// step.
		meta.setPages(pages);
		
		stack.setItemMeta(meta);
	}
	
	/**
	 * The guild is looked up again on every call instead of being cached, so every page line, the
	 * title and the author each query the guild manager afresh.
	 */
	private myRPGGuild getGuild() {
		return plugin.getGuildManager().getGuild(player.getPlayer());
	}
	
	@Override
	public String getTitle() {
		return getGuild().getName();
	}

	@Override
	public String getAuthor() {
		return getGuild().getName();
	}

}
