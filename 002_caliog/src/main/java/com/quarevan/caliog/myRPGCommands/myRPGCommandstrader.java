/*
 * Builds the five "trader" subcommands (addsell, addbuy, removesell, removebuy, toggle) that edit
 * the trader NPC a player has selected, and returns them in the inherited cmds list. Each command
 * is told apart by its first field, an identifier. Each executable reads the player's selected NPC
 * id, requires that id to be in use in myNPCFile and the NPC to be of type TRADER, and only then
 * casts it to myRPGNPCTrader. The add commands take amount and price as the second and third
 * arguments, while the remove commands use the held item alone.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGCommandstrader extends myRPGCommands
{
	public myRPGCommandstrader(myRPG plugin)
	{
		super(plugin);
	}
	
	/**
	 * Appends to the shared cmds list instead of building a new one, so each call adds the five
	 * entries to it again.
	 */
	@Override
	public List<myRPGCommand> getCommands()
	{
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if(myNPCFile.isUsedId(npcId))
				{
					// The TRADER type check guards the cast to myRPGNPCTrader further down.
					if(!myNPCFile.getNpc(npcId).getType().equals(myRPGNPC.NPCType.TRADER))
					{
						myRPGSender.wrongNpcType(player, myRPGNPC.NPCType.TRADER);
						return;
					}
					
					// The held stack is cloned so that setting the amount does not change the item
					// in the player's hand. For example, holding 64 arrows with args {"addsell",
					// "16", "5"} lists a stack of 16 arrows at price 5.
					ItemStack stack = player.getItemInHand().clone();
					stack.setAmount(Integer.parseInt(args[1]));
					int price = Integer.parseInt(args[2]);
					
					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).addNewSellItem(new myRPGItem(stack), price);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		},
		new myRPGCommandField[] {
		new myRPGCommandField("addsell", myRPGCommandField.FieldProperty.IDENTIFIER),
		new myRPGCommandField("amount", "positive integer", myRPGCommandField.FieldProperty.REQUIRED),
		new myRPGCommandField("price", "positive integer", myRPGCommandField.FieldProperty.REQUIRED)}));	
		// Same flow as addsell, but the stack and price go to the trader's buy list through
		// addNewBuyItem.
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if(myNPCFile.isUsedId(npcId))
				{
					if(!myNPCFile.getNpc(npcId).getType().equals(myRPGNPC.NPCType.TRADER))
					{
						myRPGSender.wrongNpcType(player, myRPGNPC.NPCType.TRADER);
						return;
					}
					
					ItemStack stack = player.getItemInHand().clone();
					stack.setAmount(Integer.parseInt(args[1]));
					int price = Integer.parseInt(args[2]);
					
					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).addNewBuyItem(new myRPGItem(stack), price);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		},
		new myRPGCommandField[] {
		new myRPGCommandField("addbuy", myRPGCommandField.FieldProperty.IDENTIFIER),
		new myRPGCommandField("amount", "positive integer", myRPGCommandField.FieldProperty.REQUIRED),
		new myRPGCommandField("price", "positive integer", myRPGCommandField.FieldProperty.REQUIRED)}));		
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if(myNPCFile.isUsedId(npcId))
				{
					// Unlike the inline type check in the add commands, this helper also returns
					// true for a null NPC, and in that case sends no message.
					if(myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), 
							myRPGNPC.NPCType.TRADER, player))
						return;
					
					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).removeSellItem(new myRPGItem(player.getItemInHand()));

					myRPGSender.removedSellItem(player);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		},
		new myRPGCommandField[] {
		new myRPGCommandField("removesell", myRPGCommandField.FieldProperty.IDENTIFIER)}));
		// Mirrors removesell for the buy list; the held item itself, not a clone, is wrapped for
		// matching.
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if(myNPCFile.isUsedId(npcId))
				{
					if(myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), 
							myRPGNPC.NPCType.TRADER, player))
						return;
					
					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).removeBuyItem(new myRPGItem(player.getItemInHand()));
					
					myRPGSender.removedBuyItem(player);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		},
		new myRPGCommandField[] {
		new myRPGCommandField("removebuy", myRPGCommandField.FieldProperty.IDENTIFIER)}));
		// Toggle uses its own permission, myrpg.npc.trader.toggle, instead of the shared one.
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader.toggle", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				
				// Any selected id other than -1 ends here with the disabled message, so the code
				// below is reached only with id -1.
				boolean hasSelection = npcId != -1;
				if(hasSelection) {
					player.sendMessage(ChatColor.DARK_RED + "This command is currently disabled!");
					return;
				}
				
				if(myNPCFile.isUsedId(npcId))
				{
					if(myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), 
							myRPGNPC.NPCType.TRADER, player))
						return;
					
					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).toggle();
					// hasInventory is read after toggle(), so the message reports the new state.
					myRPGSender.toggledTrader(player, 
							((myRPGNPCTrader) myNPCFile.getNpc(npcId)).hasInventory());
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		},
		new myRPGCommandField[] {
		new myRPGCommandField("toggle", myRPGCommandField.FieldProperty.IDENTIFIER)}));
		
		return cmds;
	}
}
