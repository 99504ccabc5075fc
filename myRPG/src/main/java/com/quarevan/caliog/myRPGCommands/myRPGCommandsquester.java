/*
 * Registers two "quester" subcommands that add a quest to, or remove one from, the NPC the player
 * has selected, which must be a quester. Both resolve the typed name through
 * myRPGQuest.getCorrectName and reject any name that resolves to null. They then check the NPC
 * type and write through myNPCFile, passing the resolved name rather than the typed one.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCQuester;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandsquester extends myRPGCommands {
	public myRPGCommandsquester(myRPG plugin) {
		super(plugin);
	}

	@Override
	public List<myRPGCommand> getCommands() {
		cmds.add(new myRPGCommand("quester", "myrpg.npc.quest.add", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				// Without a used NPC id, the player is told no NPC is selected and nothing else
				// runs.
				if (myNPCFile.isUsedId(npcId)) {
					if (myRPGQuest.getCorrectName(args[1]) == null) {
						myRPGSender.isNotAQuest(player, args[1]);
					}
					else
					{
						if (myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), myRPGNPC.NPCType.QUESTER, player))
							return;
						// A quest the NPC already lists returns before addQuest, so this command
						// does not store the same quest twice.
						if (myRPGCommandFunctions.isAlreadyQuest(((myRPGNPCQuester)myNPCFile.getNpc(npcId)).getQuests(), args[1]))
							return;
						myNPCFile.addQuest(npcId, myRPGQuest.getCorrectName(args[1]));
						myRPGSender.addedQuest(player);
					}
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]{new myRPGCommandField("add", myRPGCommandField.FieldProperty.IDENTIFIER), new myRPGCommandField("questname", myRPGCommandField.FieldProperty.REQUIRED)}));
		
		cmds.add(new myRPGCommand("quester", "myrpg.npc.quest.remove", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if (myNPCFile.isUsedId(npcId)) {
					if (myRPGQuest.getCorrectName(args[1]) == null) {
						myRPGSender.isNotAQuest(player, args[1]);
					}
					else
					{
						if (myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), myRPGNPC.NPCType.QUESTER, player))
							return;
						// Removal does not check that the NPC lists the quest. removedQuest is
						// sent whenever the name resolves and the NPC type matches.
						myNPCFile.removeQuest(myNPCFile.getNpc(npcId), myRPGQuest.getCorrectName(args[1]));
						myRPGSender.removedQuest(player);
					}
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]{new myRPGCommandField("remove", myRPGCommandField.FieldProperty.IDENTIFIER), new myRPGCommandField("questname", myRPGCommandField.FieldProperty.REQUIRED)}));
	
		return cmds;
	}

}
