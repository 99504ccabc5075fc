/*
 * Checks and runs one player's command as soon as the object is built. It checks the player's
 * permission for the command, then the arguments, then ownership of the selected NPC. Only when
 * all three pass does it hand the raw arguments to the command's execute. Each failed check
 * messages the player and stops there.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;

import org.bukkit.entity.Player;

public class myRPGCommandExe {

	private myRPGCommand cmd;
	private String[] args;
	private Player player;
	private myRPG plugin;

	public myRPGCommandExe(myRPGCommand cmd, String[] args, Player player, myRPG plugin) {
		this.cmd = cmd;
		this.setArgs(args);
		this.player = player;
		this.plugin = plugin;
		// Every field must be assigned before this call because exe reads them, so building the
		// object is what runs the command.
		this.exe();
	}

	public void exe() {
		if (!plugin.getPlayerManager().getPlayer(player).hasPermission(cmd.getPermission())) {
			myRPGSender.noPermission(player);
			return;
		}
		if (checkFields(cmd, args, player) && checkOwning(cmd, player, plugin))
			cmd.execute(args, player);
	}

	private boolean checkOwning(myRPGCommand cmd, Player player, myRPG plugin) {
		myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
		// Only these six NPC commands check ownership; any other name passes.
		if (cmd.getName().equals("npc") || cmd.getName().equals("quester") || cmd.getName().equals("teleporter")
				|| cmd.getName().equals("trader") || cmd.getName().equals("smith") || cmd.getName().equals("guard")) {
			// -1 means no NPC is selected, so there is nothing to own; holders of myrpg.npc.admin
			// also skip the owner test.
			if (myPlayer.getSelectedNpcId() != -1) {
				if (!myPlayer.hasPermission("myrpg.npc.admin")) {
					if (!plugin.getNpcFile().getNpc(myPlayer.getSelectedNpcId()).isOwner(myPlayer)) {
						myRPGSender.noOwner(player);
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * Each argument is matched against the field at its position, and arguments past the last
	 * field go unchecked. A null player gets no message but still gets false.
	 */
	public static boolean checkFields(myRPGCommand cmd, String[] args, Player player) {
		for (int i = 0; i < args.length; i++)
			if (i < cmd.getFields().length) {
				myRPGCommandField field;
				if (i < cmd.getFields().length)
					field = cmd.getFields()[i];
				else
					field = cmd.getFields()[cmd.getFields().length - 1];
				if (!field.isIdentifier()) {
					// Integer rules apply only to required fields; for example, type "integer
					// positive" rejects "abc" at isInteger before the positive test runs.
					if (field.isRequired() && field.getType().contains("integer")) {
						if (!myRPGUtils.isInteger(args[i])) {
							if (player != null)
								myRPGSender.commandUsageError(field, player);
							return false;
						} else if (field.getType().contains("positive") && !myRPGUtils.isPositiveInteger(args[i])) {
							if (player != null)
								myRPGSender.commandUsageError(field, player);
							return false;
						} else if (field.getType().contains("not-negative")
								&& !myRPGUtils.isNotNegativeInteger(args[i])) {
							if (player != null)
								myRPGSender.commandUsageError(field, player);
							return false;
						}
					}
					// Options are matched by substring: with type "on|off", "ON" becomes "on", is
					// found in the type, and is accepted.
					if (field.getType().contains("|")) {
						if (!field.getType().contains(args[i].toLowerCase())) {
							if (player != null)
								myRPGSender.commandOptionError(field, player);
							return false;
						}
					}
				}
			}
		return true;

	}

	public String[] getArgs() {
		return args;
	}

	public void setArgs(String[] args) {
		this.args = args;
	}

}
