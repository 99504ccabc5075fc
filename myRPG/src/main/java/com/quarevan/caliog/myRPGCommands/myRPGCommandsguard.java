/*
 * Registers two guard subcommands that act on the NPC the sender has selected: setdamage stores a
 * damage value, and attack stores what the guard attacks. Both first check the selected id with
 * myNPCFile.isUsedId and send noSelectedNpc if it fails. They then require the NPC to be of type
 * GUARD before casting it to myRPGNPCGuard.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
import com.quarevan.caliog.myNPC.myRPGNPCGuard;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandsguard extends myRPGCommands {

	public myRPGCommandsguard(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {

		cmds.add(new myRPGCommand("guard", "myrpg.npc.damage", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				int npcId = myPlayer.getSelectedNpcId();
				if (myNPCFile.isUsedId(npcId)) {
					// When isWrongNpcType returns true, this method does nothing further.
					if (!myRPGCommandFunctions.isWrongNpcType(myNPCFile.getNpc(npcId), NPCType.GUARD, player)) {
						myRPGNPCGuard guardNPC = (myRPGNPCGuard) myNPCFile.getNpc(npcId);
						// args[1] is the damage, and Integer.parseInt throws NumberFormatException
						// for text that is not an integer.
						int damage = Integer.parseInt(args[1]);
						guardNPC.setDamage(damage);
						myRPGSender.setDamage(player, args[1]);

					}

				} else {
					myRPGSender.noSelectedNpc(player);

				}

			}
		}, new myRPGCommandField("setdamage", FieldProperty.IDENTIFIER), new myRPGCommandField("damage", "positive integer", FieldProperty.REQUIRED)));

		cmds.add(new myRPGCommand("guard", "myrpg.npc.attack", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				int npcId = myPlayer.getSelectedNpcId();
				if (myNPCFile.isUsedId(npcId)) {
					// The type is checked inline here, with wrongNpcType sent on a mismatch, and
					// the cast below relies on this check.
					if (myNPCFile.getNpc(npcId).getType().equals(NPCType.GUARD)) {
						myRPGNPCGuard guardNPC = (myRPGNPCGuard) myNPCFile.getNpc(npcId);
						String attackings = "";
						// The words after attack are joined with no separator, so 'player monster'
						// is stored as 'playermonster'.
						for (int i = 1; i < args.length; i++) {
							attackings += args[i];
						}

						guardNPC.setAttackings(attackings);
						// The message echoes the value read back from the guard after it is set.
						myRPGSender.guardAttacks(player, guardNPC.getName(), guardNPC.getAttackings());

					} else {
						myRPGSender.wrongNpcType(player, NPCType.GUARD);

					}

				} else {
					myRPGSender.noSelectedNpc(player);

				}

			}
		}, 4, new myRPGCommandField("attack", FieldProperty.IDENTIFIER), new myRPGCommandField("player|animal|monster", FieldProperty.REQUIRED)));

		return cmds;

	}

}
