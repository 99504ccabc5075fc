/*
 * Registers "smith type", which sets the smith kind of the player's selected NPC. "smith" is among
 * the names checkOwning tests, so a player without myrpg.npc.admin must own the selected NPC
 * before this runs. A selection whose ID is not in use passes that check and is answered here with
 * noSelectedNpc.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
import com.quarevan.caliog.myNPC.myRPGNPCSmith;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandssmith extends myRPGCommands {

	public myRPGCommandssmith(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		// smith type [type]
		cmds.add(new myRPGCommand("smith", "myrpg.npc.smithtype", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if (myNPCFile.isUsedId(npcId)) {
					// The cast below runs only when isWrongNpcType returns false for SMITH, and
					// any other answer leaves the NPC unchanged.
					if (!myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.SMITH, player)) {
						// The field check has already limited the type to the listed options.
						myRPGNPCSmith smith = (myRPGNPCSmith) myNPCFile.getNpc(npcId);
						// checkFields matches the option in lower case and here it is turned to
						// upper case, so "Iron" passes as "iron" and becomes "IRON". valueOf needs
						// a SmithType constant of exactly that name.
						smith.setSmithType(myRPGNPCSmith.SmithType.valueOf(args[1].toUpperCase()));
						myRPGSender.changedSmithType(player, myRPGUtils.formName(smith.getSmithType().name()));
					}
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField("type", FieldProperty.IDENTIFIER),
				new myRPGCommandField("diamond|gold|iron|leather|wood|stone", "diamond|gold|iron|leather|wood|stone", FieldProperty.REQUIRED)));

		return cmds;

	}

}
