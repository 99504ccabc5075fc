/*
 * Handles the guard-only subcommands setdamage and attack for the NPC the player has selected.
 * Both check permission first, then that an NPC is selected (an id above -1). They then check that
 * its type is GUARD before casting it to myRPGNPCGuard and changing it. The isCommand flag tells
 * the dispatcher whether these arguments belonged here.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPCGuard;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGUtils;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class myNPCCommandsGuard {

	private myRPGMessages npcMessages = new myRPGMessages();

	/**
	 * Starts true and is cleared only when no branch matches, so a permission or selection error
	 * still counts as handled.
	 */
	private boolean isCommand = true;

	public myNPCCommandsGuard(Player player, String[] args, myRPG plugin,
			myNPCFile npcFile, NPCManager npcManager) {
		int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();

		if (args.length == 2 && args[0].equalsIgnoreCase("setdamage")) {

			if (player.hasPermission("myrpg.npc.admin")) {

				if (npcId > -1) {

					// The type check comes before the cast below, so a non-guard NPC gets a
					// message instead of a ClassCastException.
					if (npcFile.getNpcById(npcId).getType().equals(
							myRPGNPC.NPCType.GUARD)) {
						myRPGNPCGuard guardNPC = (myRPGNPCGuard) npcFile
								.getNpcById(npcId);
						// The text is checked with isPositiveInteger before parsing. Input it
						// rejects gets the error message and never reaches parseInt.
						if (myRPGUtils.isPositiveInteger(args[1])) {
						int damage = Integer.parseInt(args[1]);

						guardNPC.setDamage(damage);
						player.sendMessage(ChatColor.BLUE + "NPC-Damage set to "
								+ ChatColor.YELLOW + args[1] + ChatColor.BLUE
								+ "!");
						}else{
							player.sendMessage(ChatColor.RED+" <damage> have to be a positive Integer!");
						}
					} else {
						player.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This npc is not a guard!");
					}

				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}

			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}

		} else if ((args.length >= 2)
				&& (args[0].equalsIgnoreCase("attack"))) {
			// Unlike setdamage, attack also accepts the narrower myrpg.npc.guard.attack
			// permission.
			if (player.hasPermission("myrpg.npc.admin")
					|| player.hasPermission("myrpg.npc.guard.attack")) {
				if (npcId > -1) {
					if (npcFile.getNpcById(npcId).getType().equals(
							myRPGNPC.NPCType.GUARD)) {
						myRPGNPCGuard guardNPC = (myRPGNPCGuard) npcFile
								.getNpcById(npcId);
						String s = "";
						// Joins the words after attack with no separator, so attack player monster
						// stores playermonster. The reply then echoes whatever getAttackings
						// returns.
						for (int i = 1; i < args.length; i++) {
							s += args[i];
						}
						guardNPC.setAttackings(s);
						player.sendMessage(ChatColor.BLUE
								+ guardNPC.getName() + " attacks now: "
								+ guardNPC.getAttackings());
					} else {
						player.sendMessage(ChatColor.BLUE+""+ChatColor.ITALIC+"This npc is not a guard!");
					}
				} else {
					player.sendMessage(npcMessages.getMessage("choose-npc"));
				}

			} else {
				player.sendMessage(npcMessages.getMessage("no-permission"));
			}
		} else {
			this.setCommand(false);
		}
	}

	public boolean isCommand() {
		return isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
