/*
 * Defines the subcommands of the "myrpg" command. getCommands appends each one to the inherited
 * cmds list and returns that list. Each command pairs a permission string, an anonymous executable
 * and its argument fields. The first field is an IDENTIFIER naming the subcommand, so it occupies
 * args[0], and the following REQUIRED or OPTIONAL fields map in order to args[1] and args[2]. Most
 * handlers look up players through myRPGPlayerManager and report players who are not online
 * through myRPGSender.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGItemClass;
import com.quarevan.caliog.myRPG$.myRPGItemLoader;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGCommandsmyrpg extends myRPGCommands{

	public myRPGCommandsmyrpg(myRPG plugin) {
		super(plugin);
	}

	public List<myRPGCommand> getCommands() {
		// View its data
		cmds.add(new myRPGCommand("myrpg", "myrpg.level", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				// print level
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				// Shows the calling player's own level and their progress toward the next level;
				// the lookup uses the Player object, not a typed name.
				player.sendMessage(ChatColor.YELLOW + "Level: "
						+ myPlayer.getLevel());
				// print exp
				double expAfterLevel = myPlayer.getExpDifference()
						- myPlayer.getNeededExperience();
				// The earned share of the span as a percentage: 150 of 200 gives 75.0.
				double percent = 100 * (expAfterLevel / myPlayer
						.getExpDifference());
				// Scales by 100, rounds to a whole number, then divides back, keeping two
				// decimals: 33.3333 becomes 3333.33, rounds to 3333, then becomes 33.33.
				double roundedPercent = Math.round(percent * 100);
				double deciPercent = roundedPercent / 100;
				player.sendMessage(ChatColor.YELLOW + "Exp: " + deciPercent
						+ "%");
			}
		}, new myRPGCommandField("level",
				myRPGCommandField.FieldProperty.IDENTIFIER)));

		// Reload method
		cmds.add(new myRPGCommand("myrpg", "OP", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				// Disables before enabling so the plugin reinitialises from its stopped state
				// instead of starting on top of live state.
				plugin.onDisable();
				plugin.onEnable();
				player.sendMessage(ChatColor.YELLOW + "myRPG reloaded !");
			}
		}, new myRPGCommandField("reload",
				myRPGCommandField.FieldProperty.IDENTIFIER)));

		// Reset the level of a player
		cmds.add(new myRPGCommand("myrpg", "OP", new myRPGExecutable() {
			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer p = myRPGPlayerManager.getPlayer(args[1]);
				if (p != null) {
					// The old record is removed before the fresh one is added, so the manager
					// holds only one entry for this player.
					myRPGPlayerManager.remove(p.getPlayer());
					p = new myRPGPlayer(p.getPlayer());
					// Writes the fresh record's initial data before it is registered and the
					// plugin reloaded.
					p.writeNewPlayer();
					myRPGPlayerManager.addPlayer(p);
					// Dispatches the reload subcommand as the calling player, so it goes through
					// the normal command handling rather than calling onDisable and onEnable
					// directly.
					player.performCommand("myrpg reload");
				} else {
					myRPGSender.playerIsNotOnline(player, args[1]);
				}
			}
		}, new myRPGCommandField("reset",
				myRPGCommandField.FieldProperty.IDENTIFIER),
				new myRPGCommandField("playername",
						myRPGCommandField.FieldProperty.REQUIRED)));

		cmds.add(new myRPGCommand("myrpg", "myrpg.setlvl",
				new myRPGExecutable() {
					@Override
					public void execute(String[] args, Player player) {
						// args[1] is the player name and args[2] the new level.
						if (myRPGPlayerManager.getPlayer(args[1]) != null) {
							myRPGPlayerManager.getPlayer(args[1]).setLevel(
									Integer.parseInt(args[2]));
						} else {
							myRPGSender.playerIsNotOnline(player, args[1]);
						}
					}
				}, new myRPGCommandField("setlvl",
						myRPGCommandField.FieldProperty.IDENTIFIER),
						new myRPGCommandField("playername",
								myRPGCommandField.FieldProperty.REQUIRED),
						new myRPGCommandField("level", "not-negative integer",
								myRPGCommandField.FieldProperty.REQUIRED)));

		cmds.add(new myRPGCommand("myrpg", "myrpg.userview",
				new myRPGExecutable() {
					@Override
					public void execute(String[] args, Player player) {
						myRPGPlayer p = myRPGPlayerManager.getPlayer(player);
						// Flips the flag first, so the message below reports the new state.
						p.setUserView(!p.isUserView());
						if (p.isUserView()) {
							player.sendMessage(""
									+ ChatColor.YELLOW
									+ ChatColor.ITALIC
									+ "UserView enabled. (/myrpg userview to disable)");
						} else {
							player.sendMessage(""
									+ ChatColor.YELLOW
									+ ChatColor.ITALIC
									+ "UserView disabled. (/myrpg userview to enable)");
						}
					}
				}, new myRPGCommandField("userview",
						myRPGCommandField.FieldProperty.IDENTIFIER)));

		cmds.add(new myRPGCommand("myrpg", "myrpg.item",
				new myRPGExecutable() {
					@Override
					public void execute(String[] args, Player player) {
						myRPGItemClass itemClass = myRPGItemLoader
								.loadItemClass(args[1]);
						if (itemClass == null) {
							// Loading failure, cancel process.
							return;
						}
						// The level is optional: when only the name is given (two arguments), the
						// item is created at level 0.
						int level = 0;
						if (args.length == 3){
							level = Integer.parseInt(args[2]);
						}
						// Builds a single-item stack of the class's material and gives it to the
						// player issuing the command, not to any named player.
						myRPGItem item = new myRPGItem(itemClass.getName(),
								level, new ItemStack(itemClass.getMaterial(), 1));
						player.getInventory().addItem(item.getStack());
					}
				}, new myRPGCommandField("item",
						myRPGCommandField.FieldProperty.IDENTIFIER),
						new myRPGCommandField("name",
								myRPGCommandField.FieldProperty.REQUIRED),
						new myRPGCommandField("level",
								"not-negative integer",
								myRPGCommandField.FieldProperty.OPTIONAL)
				));
		
		cmds.add(new myRPGCommand("myrpg", "myrpg.addexp", new myRPGExecutable(){
			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer p = myRPGPlayerManager.getPlayer(args[1]);
				if (p != null) {
					p.addExp(Integer.parseInt(args[2]));
					// Echoes the raw args[2] text as the amount sent, together with the target's
					// current name.
					myRPGSender.sendedExp(player, p.getPlayer().getName(), args[2]);
				} else {
					myRPGSender.playerIsNotOnline(player, args[1]);
				}
			}
		}, new myRPGCommandField("addexp", myRPGCommandField.FieldProperty.IDENTIFIER),
					new myRPGCommandField("player", myRPGCommandField.FieldProperty.REQUIRED),
					new myRPGCommandField("exp", "positive integer", myRPGCommandField.FieldProperty.REQUIRED)));
		
		return cmds;
	}
}
