/*
 * Base for the plugin's written books. A subclass makes a book stack and calls init, which stores
 * player, stack and plugin and takes the book meta. The subclass then writes pages and puts the
 * meta back on the stack. Title and author come from hooks called inside init, so any state they
 * read must be set first.
 */
package com.quarevan.caliog.myRPGBook;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public abstract class myRPGBook {

	protected BookMeta meta;
	protected ItemStack stack;
	protected myRPGPlayer player;
	protected myRPG plugin;
	
	protected void init(myRPGPlayer player, ItemStack stack, myRPG plugin){
		this.player = player;
		this.stack = stack;
		this.plugin = plugin;
		this.meta = (BookMeta) stack.getItemMeta();
		meta.setTitle(this.getTitle());
		meta.setAuthor(this.getAuthor());
	}
	
	public ItemStack getStack(){
		return this.stack;
	}
	
	/**
	 * Returns the Title of the Book depending on the Book
	 * @return
	 */
	public abstract String getTitle();
	
	/**
	 * Returns the Author of the Book depending on the Book
	 * @return
	 */
	public abstract String getAuthor();
	
	/**
	 * Matches on title alone, so any titled book in the inventory with this title counts.
	 */
	public boolean isContained(Player player){
		for(ItemStack stack: player.getInventory().getContents()){
			if(stack != null && stack.hasItemMeta() && stack.getItemMeta() instanceof BookMeta){
				if(((BookMeta)stack.getItemMeta()).hasTitle()){
					if(((BookMeta)stack.getItemMeta()).getTitle().equals(this.getTitle()))
						return true;
				}
			}
		}
		return false;
	}
	
}
