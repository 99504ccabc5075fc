/*
 * Registers two "teleporter" subcommands that change the NPC the player has selected: one sets its
 * price, the other names its destination and places it where the player stands. Both pass the same
 * gate: the selected id must be in use and that NPC must be of type TELEPORTER, or nothing is
 * changed.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
import com.quarevan.caliog.myNPC.myRPGNPCTeleporter;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandsteleporter extends myRPGCommands {

	public myRPGCommandsteleporter(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		// teleporter setprice [price]
		cmds.add(new myRPGCommand("teleporter", "myrpg.npc.price", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if (myNPCFile.isUsedId(npcId)) {
					// When isWrongNpcType returns true, this command stops here.
					if (!myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.TELEPORTER, player)) {
						// The cast holds because the type check above passed.
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter) myNPCFile.getNpc(npcId);
						// args[0] is the "setprice" identifier, so the price text is args[1].
						teleNPC.setPrice(Integer.parseInt(args[1]));
						myRPGSender.setTeleporterPrice(player, args[1]);
					}
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField("setprice", FieldProperty.IDENTIFIER), new myRPGCommandField("price", "positive integer", FieldProperty.REQUIRED)));

		// teleporter settarget [name]
		cmds.add(new myRPGCommand("teleporter", "myrpg.npc.target", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				int npcId = myRPGPlayerManager.getPlayer(player).getSelectedNpcId();
				if (myNPCFile.isUsedId(npcId)) {
					if (!myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.TELEPORTER, player)) {
						// The target name is every argument after "settarget"; the target is where
						// the player stands.
						String name = "";
						// Starting at 1 skips "settarget"; e.g. {"settarget","Old","Town"} builds
						// "Old Town " and trim gives "Old Town".
						for (int i = 1; i < args.length; i++) {
							name += args[i] + " ";
						}
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter) myNPCFile.getNpc(npcId);
						teleNPC.setTargetName(name.trim());
						teleNPC.setTeleportTargetLoc(player.getLocation());
						// The trimmed name is sent back, matching what was stored.
						myRPGSender.setTeleporterTarget(player, name.trim());
					}
				} else {
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, 10, new myRPGCommandField("settarget", FieldProperty.IDENTIFIER), new myRPGCommandField("name", FieldProperty.REQUIRED)));

		return cmds;

	}

}
