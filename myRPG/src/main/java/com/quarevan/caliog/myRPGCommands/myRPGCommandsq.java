/*
 * Registers three "q" subcommands a player uses to accept, list and finish quests. Each one looks
 * up the player's myRPGPlayer record. Accept and finish build a myRPGQuest from the name in
 * args[1] and stop with a message if it did not load. They then run an ordered chain of checks in
 * which the first failing check sends a message and returns. Only the last branch changes player
 * state, either by adding the quest or by taking items, paying rewards and marking the quest
 * finished.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGMessages;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGCommandsq extends myRPGCommands {

	public myRPGCommandsq(myRPG plugin) {
		super(plugin);
	}

	@Override
	public List<myRPGCommand> getCommands() {
		cmds.add(new myRPGCommand("q", "myrpg.quest.accept", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				myRPGQuest quest = new myRPGQuest(args[1]);
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				
				// Checks run in a fixed order: level, already completed, distance to the quest's
				// NPC, previous chain quest, then race. A player who fails several checks sees
				// only the first message.
				if (quest.isLoaded())
				{
					if (myPlayer.getLevel() < quest.getMinLevel()) {
						myRPGSender.toLowLevel(player, String.valueOf(quest.getMinLevel()));
						return;
					}
					
					if (myPlayer.isCompletedQuest(quest)) {
						myRPGSender.acceptCompletedQuest(player);
						return;
					}
					
					// The distance check applies only when an NPC is linked to the quest, so a
					// quest with no NPC can be accepted anywhere.
					if ((myNPCFile.getNpc(quest) != null) && (!myRPGUtils.isNearToNPC(myNPCFile.getNpc(quest).getId(), player))) {
						myRPGSender.goToNpc(player, String.valueOf(myNPCFile.getNpc(quest).getId()));
						return;
					}
					
					// The previous chain quest is held as a name and is wrapped in a new
					// myRPGQuest so it can be passed to isCompletedQuest.
					if ((quest.getPreviousChainQuest() != null) && (!myPlayer.isCompletedQuest(new myRPGQuest(quest.getPreviousChainQuest())))) {
						myRPGSender.completePreviousChainQuest(player, quest.getPreviousChainQuest());
						return;
					}
					
					if (quest.requiresRace() && !quest.isRequiredRace(myPlayer.getRace())) {
						myRPGSender.needRaceForQuest(player, quest.getRequiredRaceName());
						return;
					}
					
					if (!myPlayer.isActualQuest(quest))
					{
						// The accept message is sent only when addQuest returns true. A false
						// result sends nothing from here.
						if (myPlayer.addQuest(quest, myRPGCommandsq.this.plugin))
							myRPGSender.acceptQuest(player);
					}
					else
						myRPGSender.acceptAcceptedQuest(player);
						
				}
				else
					myRPGSender.isNotAQuest(player, args[1]);
			}
			
		}, new myRPGCommandField[]{new myRPGCommandField("accept", myRPGCommandField.FieldProperty.IDENTIFIER), new myRPGCommandField("questname", myRPGCommandField.FieldProperty.REQUIRED)}));
		
		cmds.add(new myRPGCommand("q", "myrpg.quest.list", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				int counter = 0;
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				// An empty list sends the no-quest message. Numbering starts at 1.
				if (myPlayer.getActualQuests().isEmpty())
				{
					myRPGSender.noCurrentQuest(myPlayer.getPlayer());
					return;
				}
				for (String q : myPlayer.getActualQuests())
				{
					counter++;
					myPlayer.getPlayer().sendMessage(ChatColor.GREEN + String.valueOf(counter) + ". " + q);
				}
			}
			
		}, new myRPGCommandField[]{new myRPGCommandField("list", myRPGCommandField.FieldProperty.IDENTIFIER)}));
		
		cmds.add(new myRPGCommand("q", "myrpg.quest.finish", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				myRPGQuest quest = new myRPGQuest(args[1]);
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				if (quest.isLoaded())
				{
					boolean containsAll = true, killedAll = false;
					// A quest the player has not accepted ends the command without any message.
					if (!myPlayer.isActualQuest(quest))
						return;
					for (myRPGItem item : quest.getCollectItems())
					{
						// Every collect item is checked even after one falls short, so containsAll
						// ends false if any single requirement is not met.
						if (!myPlayer.hasMaterialAmount(item.getType(), item.getStack().getAmount()))
							containsAll = false;
					}
					
					// A quest with no kill targets counts as fully killed. A quest with targets
					// but no kill progress recorded for this player counts as not killed.
					if (!quest.getHashKill().isEmpty())
					{
						if (myPlayer.getQuestKill(quest.getQuestName()) != null)
							killedAll = quest.isAllKilled(myPlayer.getQuestKill(quest.getQuestName()));
						else
							killedAll = false;
					}
					else
						killedAll = true;
					
					// The required level is checked after both flags are computed but before
					// either is reported, so an underlevelled player sees only the level message.
					if (myPlayer.getLevel() < quest.getReachLevel()) {
						myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("reach-level", "\\{LEVEL\\}", String.valueOf(quest.getReachLevel())));
						return;
					}
					
					if (!containsAll) {
						List<myRPGItem> missingItems = new ArrayList<myRPGItem>();
						for (myRPGItem item : quest.getCollectItems()) {
							if (!myPlayer.hasMaterialAmount(item.getStack().getType(), item.getStack().getAmount())) {
								// Each missing entry holds the shortfall, which is the required
								// amount minus the amount held. For example, needing 10 of a
								// material with 3 held lists 7.
								missingItems.add(new myRPGItem(new ItemStack(item.getType(), item.getStack().getAmount() - myPlayer.getMaterialAmount(item.getType()))));
							}
						}
						String missingText = myRPGCommandFunctions.formString(missingItems);
						
						myRPGSender.collectMoreItems(myPlayer.getPlayer(), missingText);
						return;
					} else if (!killedAll) {
						myPlayer.getPlayer().sendMessage(ChatColor.GREEN + "You didn't kill all of the animals!");
						return;
					} else if ((myNPCFile.getNpc(quest) != null) && (!myRPGUtils.isNearToNPC(myNPCFile.getNpc(quest).getId(), myPlayer.getPlayer())) && (quest.getTargetNPCId() != -1) && (!myRPGUtils.isNearToNPC(quest.getTargetNPCId(), myPlayer.getPlayer()))) {
						int id = myNPCFile.getNpc(quest).getId();
						// A target NPC that no longer exists leaves the quest's own NPC to go to.
						if (quest.getTargetNPCId() != -1 && myNPCFile.getNpc(quest.getTargetNPCId()) != null) {
							id = quest.getTargetNPCId();
						}
						
						myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("go-to-npc", "\\{NPC\\}" ,myNPCFile.getNpc(id).getName()));
						return;
					} else if (killedAll && containsAll) {
						for (myRPGItem item : quest.getCollectItems())
							myPlayer.takeMaterial(item.getStack().getType(), item.getStack().getAmount());
						myPlayer.getPlayer().sendMessage(ChatColor.GREEN + "You get " + myRPGCommandFunctions.formString(quest.getRewards()));
						// A new myRPGConfiguration is built here only to read the currency name
						// for the reward message.
						myRPGConfiguration econfig = new myRPGConfiguration();
						myPlayer.getPlayer().sendMessage(ChatColor.GREEN + "and the money: " + ChatColor.YELLOW + quest.getNewMoney() + " " + econfig.getCurrencyName() + ChatColor.GREEN + " and your Exp: " + ChatColor.YELLOW + String.valueOf(quest.getNewExperience()) + ChatColor.GREEN + "!");
						myPlayer.addMoney(quest.getNewMoney());
						myPlayer.addExp(quest.getNewExperience());
						for (myRPGItem item : quest.getRewards()) {
							myPlayer.giveItem(item);
						}
						
						// Player data is saved only when finishQuest returns true.
						if (myPlayer.finishQuest(quest))
							myPlayer.setPlayerData();
						return;
					}
				}
				else
					myRPGSender.isNotAQuest(player, args[1]);
			}
		}, new myRPGCommandField[]{new myRPGCommandField("finish", myRPGCommandField.FieldProperty.IDENTIFIER), new myRPGCommandField("questname", myRPGCommandField.FieldProperty.REQUIRED)}));
		
		return cmds;
	}
	
}
