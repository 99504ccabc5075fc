/*
 * Registers the duel command, which takes a player name. It reports that the named player is
 * offline or already in a duel, or else passes both players to myRPGPlayerManager.offerDuel and
 * reports the outcome.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class myRPGCommandsduel extends myRPGCommands {

	public myRPGCommandsduel(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		cmds.add(new myRPGCommand("duel", "myrpg.duel", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				if (Bukkit.getPlayer(args[0]) != null) {
					// Only the named player's duel state is checked here, not the sender's.
					if (!myRPGPlayerManager.isDuel(Bukkit.getPlayer(args[0]))) {
						// A false result is reported to the sender as an offer sent, and a true
						// result as a started duel.
						if (!myRPGPlayerManager.offerDuel(player, Bukkit.getPlayer(args[0]))) {
							myRPGSender.offerDuel(player, Bukkit.getPlayer(args[0]));
						} else {
							myRPGSender.startedDuel(player, Bukkit.getPlayer(args[0]));
						}
					} else {

						myRPGSender.isAlreadyInDuel(player, Bukkit.getPlayer(args[0]));
					}

				} else {
					myRPGSender.playerIsNotOnline(player, args[0]);

				}

			}
		}, new myRPGCommandField("playername", FieldProperty.REQUIRED)));

		return cmds;

	}

}
