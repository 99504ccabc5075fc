/*
 * Registers a "priest" subcommand that sets either the class or the race on the NPC the player has
 * selected, which must be a priest. The NPC id comes from the player's record, the NPC is fetched
 * from myNPCFile and cast to myRPGNPCPriest once the type check passes, and each outcome is
 * reported through myRPGSender.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCPriest;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGClass;
import com.quarevan.caliog.myRPG.myRPGRace;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandspriest extends myRPGCommands {
	public myRPGCommandspriest(myRPG plugin) {
		super(plugin);
	}
	@Override
	public List<myRPGCommand> getCommands() {
		
		cmds.add(new myRPGCommand("priest", "myrpg.npc.priest", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				// The command acts on whatever NPC id is stored as selected for this player when
				// the command runs.
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				
				if (myNPCFile.isUsedId(npcId)) {
					// Returns before any cast when the NPC is not of priest type, which guards the
					// two casts below.
					if (myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), myRPGNPC.NPCType.PRIEST, player)) {
						return;
					}
					
					// Class is tested before race, so a name that is valid as both becomes the
					// priest's class and leaves its race unchanged.
					if (myRPGClass.isClass(args[1])) {
						((myRPGNPCPriest)myNPCFile.getNpc(npcId)).setRPGClass(args[1]);
						myRPGSender.setPriestClass(player, args[1]);
					} else if (myRPGRace.isRace(args[1])) {
						((myRPGNPCPriest)myNPCFile.getNpc(npcId)).setRace(new myRPGRace(args[1]));
						myRPGSender.setPriestRace(player, args[1]);
					} else {
						myRPGSender.isNotAClass(player, args[1]);
						myRPGSender.isNotARace(player, args[1]);
					}
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]{new myRPGCommandField("set", myRPGCommandField.FieldProperty.IDENTIFIER), new myRPGCommandField("classname|racename", myRPGCommandField.FieldProperty.REQUIRED)}));
	
		return cmds;
	}
	
}
