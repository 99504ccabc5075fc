/*
 * Registers five subcommands under the "trader" command that edit the NPC the player has selected:
 * adding the held item to its sell or buy list with a given amount and price, removing the held
 * item from either list, and toggling the trader. Every executor first resolves the selected NPC
 * id through the player manager. It replies with a message and stops when no NPC uses that id or
 * the NPC is not a trader, and only then casts the NPC to myRPGNPCTrader. Each command is appended
 * to the inherited cmds list, which is then returned.
 */
package com.quarevan.caliog.myRPGCommands;

import static com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty.IDENTIFIER;
import static com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty.REQUIRED;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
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

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGCommandstrader extends myRPGCommands {

	public myRPGCommandstrader(myRPG plugin) {
		super(plugin);
	}

	@Override
	public List<myRPGCommand> getCommands() {

		// args[0] holds the "addsell" identifier, so args[1] and args[2] follow the order of the
		// amount and price fields; a non-numeric value makes Integer.parseInt throw
		// NumberFormatException.
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();

				if (myNPCFile.isUsedId(npcId)) {
					if (!myNPCFile.getNpc(npcId).getType().equals(NPCType.TRADER)) {
						myRPGSender.wrongNpcType(player, NPCType.TRADER);
						return;
					}
					// Cloned so that setting the amount changes a copy, not the stack the player
					// holds; with amount 16 and 64 items in hand, the trader gets a 16-item entry
					// and the hand keeps 64.
					ItemStack stack = player.getItemInHand().clone();
					stack.setAmount(Integer.parseInt(args[1]));
					int price = Integer.parseInt(args[2]);

					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).addNewSellItem(new myRPGItem(stack), price);
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[] { new myRPGCommandField("addsell", IDENTIFIER),
				new myRPGCommandField("amount", "positive integer", REQUIRED), new myRPGCommandField("price", "positive integer", REQUIRED) }));

		// Same flow as addsell, but the entry goes to the trader's buy list.
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();

				if (myNPCFile.isUsedId(npcId)) {
					if (!myNPCFile.getNpc(npcId).getType().equals(NPCType.TRADER)) {
						myRPGSender.wrongNpcType(player, NPCType.TRADER);
						return;
					}
					ItemStack stack = player.getItemInHand().clone();
					stack.setAmount(Integer.parseInt(args[1]));
					int price = Integer.parseInt(args[2]);

					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).addNewBuyItem(new myRPGItem(stack), price);
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[] { new myRPGCommandField("addbuy", IDENTIFIER),
				new myRPGCommandField("amount", "positive integer", REQUIRED), new myRPGCommandField("price", "positive integer", REQUIRED) }));

		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();

				if (myNPCFile.isUsedId(npcId)) {
					if (myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.TRADER, player))
						return;

					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).removeSellItem(new myRPGItem(player.getItemInHand()));

					// The confirmation follows removeSellItem whatever that call did, and the held
					// stack is passed as is, without an amount taken from the arguments.
					myRPGSender.removedSellItem(player);
				} else {
					myRPGSender.noSelectedNpc(player);
				}

			}
		}, new myRPGCommandField[] { new myRPGCommandField("removesell", IDENTIFIER) }));

		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();

				if (myNPCFile.isUsedId(npcId)) {
					if (myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.TRADER, player))
						return;

					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).removeBuyItem(new myRPGItem(player.getItemInHand()));

					myRPGSender.removedBuyItem(player);
				} else {
					myRPGSender.noSelectedNpc(player);
				}

			}
		}, new myRPGCommandField[] { new myRPGCommandField("removebuy", IDENTIFIER) }));

		// Toggling checks its own permission node, separate from the one the four list commands
		// share.
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader.toggle", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();

				if (myNPCFile.isUsedId(npcId)) {
					if (myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.TRADER, player))
						return;

					((myRPGNPCTrader) myNPCFile.getNpc(npcId)).toggle();

					// hasInventory is read after toggle(), so the message reports the new state.
					myRPGSender.toggledTrader(player, ((myRPGNPCTrader) myNPCFile.getNpc(npcId)).hasInventory());
				} else {
					myRPGSender.noSelectedNpc(player);
				}

			}
		}, new myRPGCommandField[] { new myRPGCommandField("toggle", IDENTIFIER) }));

		return cmds;
	}

}
