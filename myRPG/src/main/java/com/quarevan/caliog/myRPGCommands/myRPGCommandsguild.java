/*
 * Registers the guild subcommands: create, apply, invite, kick, pay, create guard, leave, enemy,
 * peace, chat and setrank. Each executor checks membership, level, money or rank in nested ifs and
 * sends the matching myRPGSender message at the first check that fails. Joining takes two steps:
 * apply stores the player's name in myRPGVolatileData.candidates under the guild, and invite adds
 * only a player found in that set, then removes the candidate. A rank check passes when
 * isLowerThan reports that the caller's rank is not below the required one.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCSpawner;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG$.myRPGVolatileData;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class myRPGCommandsguild extends myRPGCommands {

	public myRPGCommandsguild(myRPG plugin) {
		super(plugin);
	}

	@Override
	public List<myRPGCommand> getCommands() {
		// Handles 'guild create <name>'. The caller must have no guild, must meet the minimum
		// creation level and must hold the creation price.
		cmds.add(new myRPGCommand("guild", "myrpg.guild.create", new myRPGExecutable() {
				
				@Override
				public void execute(String[] args, Player player) {
					
					myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
					if (myPlayer.getGuild() == null) {
						
						if (myPlayer.getLevel() >= myRPGConfiguration.getMinLevelCreate()) {
						
							if (myPlayer.hasMoney(myRPGConfiguration.getCreatingPrice())) {

								// createNewGuild returning false is reported as a taken name. The
								// price is deducted only after a successful creation, so a
								// rejected name costs nothing.
								if (plugin.getGuildManager().createNewGuild(args[1], myPlayer)) {
									myPlayer.addMoney(-myRPGConfiguration.getCreatingPrice());
									myRPGSender.createdGuild(player);
								} else
									myRPGSender.guildNameIsUsed(player, args[1]);
								
							} else				
								myRPGSender.notEnoughMoney(player);
							
						} else
							myRPGSender.toLowLevel(player, String.valueOf(myRPGConfiguration.getMinLevelCreate()));
						
					} else
						myRPGSender.youAreAlreadyInGuild(player);
					
				}
			}, new myRPGCommandField("create", myRPGCommandField.FieldProperty.IDENTIFIER),
				new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)));
		
		// Handles 'guild apply <guild>'. The level check runs before the guild lookup, so an
		// underleveled player gets the level message even for a name that is not a guild.
		cmds.add(new myRPGCommand("guild", "myrpg.guild.apply", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				if (myRPGPlayerManager.getPlayer(player).getGuild() == null) {
					
					myRPGGuild g = plugin.getGuildManager().getGuild(args[1]);
					if (myRPGPlayerManager.getPlayer(player).getLevel() < myRPGConfiguration.getMinLevelToJoin())
						myRPGSender.toLowLevel(player, String.valueOf(myRPGConfiguration.getMinLevelToJoin()));
					else if (g != null) {
						Set<String> set = new HashSet<String>();
						// The guild's existing candidate set is reused, so earlier applicants
						// stay. Because it is a set, applying twice records the name once.
						if (myRPGVolatileData.candidates.containsKey(g)) set = myRPGVolatileData.candidates.get(g);
						
						set.add(player.getName());
						
						myRPGVolatileData.candidates.put(g, set);
						
						myRPGSender.appliedGuild(player, g);
					} else
						myRPGSender.isNotAGuild(player, args[1]);
					
				} else
					myRPGSender.youAreAlreadyInGuild(player);
				
			}
		}, new myRPGCommandField("apply", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("guild", myRPGCommandField.FieldProperty.REQUIRED)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.invite", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				if (myRPGPlayerManager.getPlayer(player).getGuild() != null) {
					
					// Inviting requires a rank not lower than OFFICER.
					if (!plugin.getGuildManager().getGuild(player).getMemberRank(player).isLowerThan(myRPGGuild.Rank.OFFICER)) {
						if (myRPGPlayerManager.getPlayer(args[1]) != null) {
							
							// The target must have applied to this guild. Otherwise nothing
							// happens and no message is sent.
							if (myRPGVolatileData.candidates.containsKey(myRPGPlayerManager.getPlayer(player).getGuild()) && myRPGVolatileData.candidates.get(myRPGPlayerManager.getPlayer(player).getGuild()).contains(Bukkit.getPlayer(args[1]).getName())) {
								
								plugin.getGuildManager().getGuild(player).addRecruit(myRPGPlayerManager.getPlayer(args[1]));
								myRPGSender.guildMemberAdded(player, args[1]);
								
								// Clearing the candidate after recruiting keeps the player from
								// being invited again from the same application.
								myRPGVolatileData.removeCandidate(Bukkit.getPlayer(args[1]));
								
							}
							
						} else
							myRPGSender.playerIsNotOnline(player, args[1]);
					} else
						myRPGSender.rankNotHighEnough(player);
					
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("invite", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.kick", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				if (myRPGPlayerManager.getPlayer(player).getGuild() != null) {
					
					// Kicking requires a rank not lower than COLEADER. The target is resolved
					// through the player manager, and a null result is reported as not online.
					if (!plugin.getGuildManager().getGuild(player).getMemberRank(player).isLowerThan(myRPGGuild.Rank.COLEADER)) {
						if (myRPGPlayerManager.getPlayer(args[1]) != null) {
							plugin.getGuildManager().getGuild(player).removeMember(myRPGPlayerManager.getPlayer(args[1]).getPlayer());
							myRPGSender.guildMemberRemoved(player, args[1]);
						} else
							myRPGSender.playerIsNotOnline(player, args[1]);
					} else
						myRPGSender.rankNotHighEnough(player);
					
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("kick", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.pay", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				if (plugin.getGuildManager().getGuild(player) != null) {
				
					// args[1] is parsed as the amount named by the 'positive integer' field.
					int amount = Integer.parseInt(args[1]);
					// Requiring amount > 0 keeps the transfer one-way; a negative value would
					// otherwise take money from the guild and give it to the player.
					if (amount > 0 && myRPGPlayerManager.getPlayer(player).hasMoney(amount)) {
						
						myRPGPlayerManager.getPlayer(player).addMoney(-amount);
						plugin.getGuildManager().getGuild(player).addMoney(amount);
						myRPGSender.paiedGuild(player, args[1] + " " + config.getCurrencyName());
					} else
						myRPGSender.notEnoughMoney(player);
				
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("pay", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("amount", "positive integer", myRPGCommandField.FieldProperty.REQUIRED)));
	
		// Handles 'guild create guard <name>'. It needs OFFICER rank or higher and guild funds.
		cmds.add(new myRPGCommand("guild", "myrpg.guild.guard", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				myRPGGuild guild = plugin.getGuildManager().getGuild(player);
				if (guild != null) {
				
					if (!guild.getMemberRank(player).isLowerThan(myRPGGuild.Rank.OFFICER)) {
						
						// The comparison is strict, so funds must exceed the guard cost. For
						// example, with a cost of 100, a guild holding exactly 100 is refused.
						if (plugin.getGuildManager().getGuild(player).getMoney() > myRPGConfiguration.getGuardCosts()) {
							
							plugin.getGuildManager().getGuild(player).addMoney(-myRPGConfiguration.getGuardCosts());
							String name = "";
							// The name starts at args[2] because args[0] and args[1] are the
							// 'create' and 'guard' identifiers. Every remaining word is joined
							// with single spaces and then trimmed, so 'Old Tom' stays two words.
							for (int i = 2; i < args.length; i++)
								name += args[i] + " ";
							myNPCSpawner.spawn(name.trim(), myRPGNPC.NPCType.GUARD, player, plugin, true);
							
						} else
							myRPGSender.notEnoughMoney(player);
						
					} else
						myRPGSender.rankNotHighEnough(player);
				
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("create", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("guard", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.leave", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				if (plugin.getGuildManager().getGuild(player) != null) {
					
					String guildName = plugin.getGuildManager().getGuild(player).getName();
					// The guild is fetched by name after removal, because the player-based lookup
					// would no longer find it once the player has left.
					plugin.getGuildManager().getGuild(guildName).removeMember(player);
					// A guild left with no members is deleted, so the last member leaving
					// dissolves it.
					if (plugin.getGuildManager().getGuild(guildName).getAllMembers().isEmpty())
						plugin.getGuildManager().deleteGuild(guildName);
					myRPGSender.leavedGuild(player, guildName);
					
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("leave", myRPGCommandField.FieldProperty.IDENTIFIER)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.enemy", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				// Enemy declarations check that the target name is a registered guild first, then
				// that the caller has a guild, then that the caller's rank is not lower than
				// LEADER.
				if (plugin.getGuildManager().isUsedName(args[1])) {
				
					if (plugin.getGuildManager().getGuild(player) != null) {
						
						String guildName = plugin.getGuildManager().getGuild(player).getName();
						if (!(plugin.getGuildManager().getGuild(player).getMemberRank(player).isLowerThan(myRPGGuild.Rank.LEADER))) {
						
							// The declaration goes through the guild manager by both guild names.
							plugin.getGuildManager().enemyDeclaration(guildName, args[1]);
							myRPGSender.enemyDeclaration(player, args[1]);
							
						} else
							myRPGSender.rankNotHighEnough(player);
						
					} else
						myRPGSender.noBelongedGuild(player);
					
				} else
					myRPGSender.isNotAGuild(player, args[1]);
				
			}
		}, new myRPGCommandField("enemy", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("enemyguild", myRPGCommandField.FieldProperty.REQUIRED)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.peace", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				// Peace follows the same checks as enemy, but reads the caller's guild through the
				// plugin player and calls peaceDeclaration.
				if (plugin.getGuildManager().isUsedName(args[1])) {
				
					if (plugin.getGuildManager().getGuild(player) != null) {
						
						String guildName = myRPGPlayerManager.getPlayer(player).getGuild().getName();
						if (!(myRPGPlayerManager.getPlayer(player).getGuild().getMemberRank(player).isLowerThan(myRPGGuild.Rank.LEADER))) {
						
							plugin.getGuildManager().peaceDeclaration(guildName, args[1]);
							myRPGSender.peaceDeclaration(player, args[1]);
							
						} else
							myRPGSender.rankNotHighEnough(player);
						
					} else
						myRPGSender.noBelongedGuild(player);
					
				} else
					myRPGSender.isNotAGuild(player, args[1]);
				
			}
		}, new myRPGCommandField("peace", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("enemyguild", myRPGCommandField.FieldProperty.REQUIRED)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.chat", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				if (plugin.getGuildManager().getGuild(player) != null) {
					
					// A rank not lower than MEMBER flips the player's guild chat flag, so running
					// the command twice returns it to its first state.
					if (!myRPGPlayerManager.getPlayer(player).getGuild().getMemberRank(player).isLowerThan(myRPGGuild.Rank.MEMBER))
						myRPGPlayerManager.getPlayer(player).setGuildChat(!myRPGPlayerManager.getPlayer(player).isGuildChat());
					else
						myRPGSender.rankNotHighEnough(player);
					
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("chat", myRPGCommandField.FieldProperty.IDENTIFIER)));
		
		cmds.add(new myRPGCommand("guild", "myrpg.guild.setrank", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				myRPGGuild guild = plugin.getGuildManager().getGuild(player);
				
				if (guild != null) {
					
					// The target must be online and a member of the caller's guild. Both failures
					// share the not-online message.
					if (Bukkit.getPlayer(args[1]) != null && guild.isMember(Bukkit.getPlayer(args[1]))) {
						
						// args[2] is the rank word, and the rank field offers the choices from
						// Rank.getOptions().
						myRPGGuild.Rank r = myRPGGuild.Rank.match(args[2]);
						
						// Changing ranks requires COLEADER or higher.
						if (!guild.getMemberRank(player).isLowerThan(myRPGGuild.Rank.COLEADER)) {
						
							// A caller cannot grant a rank above their own. For example, a
							// COLEADER can assign COLEADER but not LEADER.
							if (!guild.getMemberRank(player).isLowerThan(r)) {
								guild.rankPlayer(Bukkit.getPlayer(args[1]), r);
							} else
								myRPGSender.rankNotHighEnough(player);
							
						} else
							myRPGSender.rankNotHighEnough(player);
						
					} else
						myRPGSender.playerIsNotOnline(player, args[1]);
					
				} else
					myRPGSender.noBelongedGuild(player);
				
			}
		}, new myRPGCommandField("setrank", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("name", myRPGCommandField.FieldProperty.REQUIRED),
			new myRPGCommandField("rank", myRPGGuild.Rank.getOptions(), myRPGCommandField.FieldProperty.REQUIRED)));

		// Every registered command is appended to the inherited cmds list, which is returned.
		return cmds;
	}
	
}
