/*
 * Runs the trader subcommands for the player's selected NPC: "addsell" and "addbuy" fill its two
 * price lists, "removesell" and "removebuy" empty them, and "buy" and "sell" move items and money
 * for the player. Each branch checks arity, permission and that the selected NPC is a
 * myRPGNPCTrader, then turns an id or name into a Material. The player's "buy" reads the NPC's
 * sell list, and "sell" reads its buy list. Prices apply per lot, where the lot size is the amount
 * stored with the item, and trades move whole lots only.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGUtils;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myNPCCommandsTrader {
	private myRPGMessages messages = new myRPGMessages();
	/**
	 * Used only to fill the currency name into the not-enough-money message.
	 */
	private myRPGConfiguration config;
	private boolean isCommand = true;

	/* Needed information
	arg[0] command
	arg[1-..] parameters
	*/
	
	public myNPCCommandsTrader(Player player, String[] args, myRPG plugin, myNPCFile npcFile, NPCManager npcManager) {
		
		// A new configuration object is built on each command.
		config = new myRPGConfiguration(plugin);
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
		
		// Adds an offer the NPC sells, which players later take with "buy". The subcommand word is
		// matched case-sensitively here, unlike in the teleporter commands.
		if(args.length==4 && args[0].equals("addsell")){// addsell <item/-id> <amount> <price>
			if(player.hasPermission("myrpg.npc.admin")){
				
				if(npcId>-1 && npcFile.getNpcById(npcId) instanceof myRPGNPCTrader){
					
					Material mat;
					
					// A numeric argument is looked up as a legacy item id, and any other text as
					// an enum name in upper case, so "stone" becomes STONE.
					if (myRPGUtils.isInteger(args[1])){
						mat = Material.getMaterial(Integer.parseInt(args[1]));
					}
					else{
						mat = Material.getMaterial(args[1].toUpperCase());
					}
					if(mat==null){
						player.sendMessage(ChatColor.YELLOW+args[1]+ChatColor.RED+" is no legal Item!");
					}
					else if(myRPGUtils.isPositiveInteger(args[2])&&Integer.parseInt(args[2])<=64){
						if(myRPGUtils.isPositiveInteger(args[3])){
							// The stack is built from the numeric id, and its size becomes the lot
							// size that buy and sell commands use as the divisor.
							ItemStack stack = new ItemStack(mat.getId(),Integer.parseInt(args[2]));
							int price = Integer.parseInt(args[3]);
							((myRPGNPCTrader)npcFile.getNpcById(npcId)).addNewSellItem(stack, price);
						}
						else{
							player.sendMessage(ChatColor.RED+"<price> have to be a positive Integer!");
						}
					}
					else{
						player.sendMessage(ChatColor.RED+"<amount> have to be a Integer between 1 and 64");
					}
				}
				else{
					player.sendMessage(messages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(messages.getMessage("no-permission"));
			}
		}
		else if(args.length==4 && args[0].equals("addbuy")){// addbuy <item/-id> <amount> <price>
			if(player.hasPermission("myrpg.npc.admin")){
				
				if(npcId>-1 && npcFile.getNpcById(npcId) instanceof myRPGNPCTrader){
					
					Material mat;
					
					if (myRPGUtils.isInteger(args[1])){
						mat = Material.getMaterial(Integer.parseInt(args[1]));
					}
					else{
						mat = Material.getMaterial(args[1].toUpperCase());
					}
					if(mat==null){
						player.sendMessage(ChatColor.YELLOW+args[1]+ChatColor.RED+" is no legal Item!");
					}
					else if(myRPGUtils.isPositiveInteger(args[2])&&Integer.parseInt(args[2])<=64){
						if(myRPGUtils.isPositiveInteger(args[3])){
							ItemStack stack = new ItemStack(mat.getId(),Integer.parseInt(args[2]));
							int price = Integer.parseInt(args[3]);
							((myRPGNPCTrader)npcFile.getNpcById(npcId)).addNewBuyItem(stack, price);
						}
						else{
							player.sendMessage(ChatColor.RED+"<price> have to be a positive Integer!");
						}
					}
					else{
						player.sendMessage(ChatColor.RED+"<amount> have to be a Integer between 1 and 64");
					}
				}
				else{
					player.sendMessage(messages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(messages.getMessage("no-permission"));
			}
		}
		else if(args.length==2&&(args[0].equals("removesell"))){// removesell <item/-id>
			if(player.hasPermission("myrpg.npc.admin")){
				
				if(npcId>-1 && npcFile.getNpcById(npcId) instanceof myRPGNPCTrader){
					
					Material mat;
					
					if (myRPGUtils.isInteger(args[1])){
						mat = Material.getMaterial(Integer.parseInt(args[1]));
					}
					else{
						mat = Material.getMaterial(args[1].toUpperCase());
					}
					
					((myRPGNPCTrader)npcFile.getNpcById(npcId)).removeSellItem(mat);
					
					player.sendMessage(ChatColor.BLUE+"Sell-Item removed!");
				}
				else{
					player.sendMessage(messages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(messages.getMessage("no-permission"));
			}
		}
		else if(args.length==2&&(args[0].equals("removebuy"))){// removebuy <item/-id>
			if(player.hasPermission("myrpg.npc.admin")){
				
				if(npcId>-1 && npcFile.getNpcById(npcId) instanceof myRPGNPCTrader){
					
					Material mat;
					
					if (myRPGUtils.isInteger(args[1])){
						mat = Material.getMaterial(Integer.parseInt(args[1]));
					}
					else{
						mat = Material.getMaterial(args[1].toUpperCase());
					}
					
					((myRPGNPCTrader)npcFile.getNpcById(npcId)).removeBuyItem(mat);
					
					player.sendMessage(ChatColor.BLUE+"Buy-Item removed!");
				}
				else{
					player.sendMessage(messages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(messages.getMessage("no-permission"));
			}
		}
		else if( (args.length==3||args.length==2) && args[0].equals("buy")){// buy <item/-id> [amount]
			// Any one of the three permissions is enough.
			if(player.hasPermission("myrpg.npc.admin") || player.hasPermission("myrpg.npc.trader.buy") || player.hasPermission("myrpg.npc.trader.use")){
				if(npcId>-1 && npcFile.getNpcById(npcId) instanceof myRPGNPCTrader){
					Material mat;
					if (myRPGUtils.isInteger(args[1])){
						mat = Material.getMaterial(Integer.parseInt(args[1]));
					}
					else{
						mat = Material.getMaterial(args[1].toUpperCase());
					}
					if(mat!=null){
						int price = ((myRPGNPCTrader)npcFile.getNpcById(npcId)).getSellItemPrice(mat);
						int amount = ((myRPGNPCTrader)npcFile.getNpcById(npcId)).getSellItemAmount(mat);
						int firstAmount = amount;
						// Without a usable count the trade is a single lot.
						int multiple = amount;
						if(args.length==3&&myRPGUtils.isInteger(args[2])) multiple = Integer.parseInt(args[2]);
						// The count can be left out, can be empty, or must be positive and
						// divisible by the lot size. A non-numeric count leaves multiple at the
						// lot size but fails isPositiveInteger, so it falls through to the error
						// message.
						if(args.length==2||args[2].equals("")||(myRPGUtils.isPositiveInteger(args[2])&&isMultiple(amount,multiple))){
							amount = multiple;
							myRPGPlayer mPlayer = plugin.getPlayerManager().getPlayer(player);
							// Cost scales by whole lots: with a lot of 16 at price 5, buying 48
							// costs 5*(48/16) = 15. Money is checked before the items are given
							// and the cost deducted.
							// A cost beyond the int range is more money than anyone holds.
							if((long)price*(amount/firstAmount)<=Integer.MAX_VALUE&&mPlayer.hasMoney(price*(amount/firstAmount))){
								mPlayer.giveMaterial(mat, amount);
								mPlayer.addMoney(-price*(amount/firstAmount));
							}
							else{
								String[] keys = {("\\{CURRENCY\\}")};
								String[] values = {(config.getCurrencyName())};
								player.sendMessage(messages.getMessage("not-enough-money",keys,values ));
							}
						}
						else{
							// Here amount has not been reassigned, so the message shows the lot
							// size.
							player.sendMessage(ChatColor.RED+"[amount] have to be a positive Integer and a multiple of "+ChatColor.YELLOW+amount+ChatColor.RED+"!");
						}
					}
					else{
						player.sendMessage(ChatColor.YELLOW+args[1]+ChatColor.RED+" is no legal Item!");
					}
				}
				else{
					player.sendMessage(messages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(messages.getMessage("no-permission"));
			}
		}
		else if( (args.length==3||args.length==2) && args[0].equals("sell")){// sell <item/-id> [amount]
			if(player.hasPermission("myrpg.npc.admin") || player.hasPermission("myrpg.npc.trader.sell") || player.hasPermission("myrpg.npc.trader.use")){
				if(npcId>-1 && npcFile.getNpcById(npcId) instanceof myRPGNPCTrader){	
					Material mat;
					if (myRPGUtils.isInteger(args[1])){
						mat = Material.getMaterial(Integer.parseInt(args[1]));
					}
					else{
						mat = Material.getMaterial(args[1].toUpperCase());
					}
					if(mat!=null){
						int price = ((myRPGNPCTrader)npcFile.getNpcById(npcId)).getBuyItemPrice(mat);
						int amount = ((myRPGNPCTrader)npcFile.getNpcById(npcId)).getBuyItemAmount(mat);
						int firstAmount = amount;
						int multiple = amount;
						if(args.length==3&&myRPGUtils.isInteger(args[2])) multiple = Integer.parseInt(args[2]);
						// Unlike buy, an empty count string is not accepted here.
						if(args.length==2||(myRPGUtils.isPositiveInteger(args[2])&&isMultiple(amount,multiple))){
							amount = multiple;
							myRPGPlayer mPlayer = plugin.getPlayerManager().getPlayer(player);
							// The items are checked before any are taken, so a short inventory
							// changes nothing.
							if(mPlayer.hasMaterialAmount(mat,amount)){
								mPlayer.takeMaterial(mat, amount);
								// Pay is price per lot times the number of lots: with a lot of 8
								// at price 2, selling 24 gives 2*(24/8) = 6.
								mPlayer.addMoney((price*(amount/firstAmount)));
							}
							else{
								player.sendMessage(ChatColor.RED+"You dont have enough "+ChatColor.YELLOW+mat.name()+ChatColor.BLUE+" to sell!");
							}
						}
						else{
							player.sendMessage(ChatColor.RED+"[amount] have to be a positive Integer and a multiple of "+ChatColor.YELLOW+amount+ChatColor.RED+"!");
						}
					}
					else{
						player.sendMessage(ChatColor.YELLOW+args[1]+ChatColor.RED+" is no legal Item!");
					}
				}
				else{
					player.sendMessage(messages.getMessage("choose-npc"));
				}
			}
			else{
				player.sendMessage(messages.getMessage("no-permission"));
			}
		}
		else{
			// Only unmatched arguments reach this; recognised subcommands keep isCommand true even
			// on error.
			isCommand = false;// if arguments are not matching
		}
	}

	/**
	 * Tests divisibility by the lot size: with a lot of 16, a count of 48 gives 48%16 = 0 and
	 * passes, while 20 leaves 4 and fails.
	 */
	private boolean isMultiple(int amount, int multiple) {
		
		if(multiple%amount==0)return true;
		
		return false;
	}

	public boolean isCommand() {
		return isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
