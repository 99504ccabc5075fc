/*
 * Builds a written book that lists the usage text of each given command. Entries alternate between
 * dark green and blue, and a new page starts once about twelve lines are filled. An empty list
 * gives one page saying the player has no permissions.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.myRPGCommand;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class myRPGCommandBook extends myRPGBook{

	public myRPGCommandBook(myRPGPlayer player, List<myRPGCommand> commands, myRPG plugin){
		super.init(player, new ItemStack(Material.WRITTEN_BOOK,1), plugin);
		if(commands.isEmpty()){
			this.meta.addPage(new String[]{"You do not have any permissions! Sorry.."});
			this.stack.setItemMeta(this.meta);
		}else{
			this.commandInfo(commands);
		}
	}
	
	private void commandInfo(List<myRPGCommand> commands){
		List<String> pages = new ArrayList<String>();
		pages.add("");
		int id = 0;
		int pageLineCounter = 0;
		boolean color = true;
		for(myRPGCommand cmd: commands){
			ChatColor c = ChatColor.BLUE;
			if(color)
				c = ChatColor.DARK_GREEN;
			color = !color;
			pages.set(id, pages.get(id)+c+cmd.getUsage()+"\n\n");
			// Estimates the lines an entry takes as one per 19 characters of usage, plus the line
			// itself, plus the blank line after it; a 40-character usage counts 40/19+1+1 = 4.
			pageLineCounter += (cmd.getUsage().length() / 19 + 1 + 1);
			if(pageLineCounter >= 12){
				pageLineCounter = 0;
				id+=1;
				pages.add("");
			}
		}
		this.meta.setPages(pages);
		this.stack.setItemMeta(this.meta);
	}

	@Override
	public String getTitle() {
		return "myCommandBook";
	}

	@Override
	public String getAuthor() {
		return "myRPG";
	}
	
}
