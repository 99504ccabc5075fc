/*
 * Builds an in-memory table of chat commands and dispatches each typed command to the entry that
 * fits it. The commands cover NPC editing, skills, economy, classes, paths, quests, guilds, duels
 * and books. The constructor fills the list once through init, and each entry pairs a command
 * name, a permission string, an anonymous executable and an array of field descriptors.
 * executeCommand asks identifyCommand to pick an entry by name, leading identifiers and argument
 * count, then either runs it through myRPGCommandExe or shows usage help through myRPGCommandHelp.
 * getPermittedCommands filters the same list by the player's permissions to build the command
 * book. Most NPC handlers act on the NPC id the player has selected, and they first check with
 * isUsedId that this id exists.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCPath;
import com.quarevan.caliog.myNPC.myNPCSpawner;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
import com.quarevan.caliog.myNPC.myRPGNPCPriest;
import com.quarevan.caliog.myNPC.myRPGNPCQuester;
import com.quarevan.caliog.myNPC.myRPGNPCTeleporter;
import com.quarevan.caliog.myNPC.myRPGNPCTrader;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGClass;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPG.myRPGRace;
import com.quarevan.caliog.myRPGBook.myRPGCommandBook;
import com.quarevan.caliog.myRPGBook.myRPGGuildBook;
import com.quarevan.caliog.myRPGBook.myRPGPlayerBook;
import com.quarevan.caliog.myRPGBook.myRPGQuestBook;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkill;
import com.quarevan.caliog.myRPGCommands.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGUtils.myRPGCommandFunctions;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGCommandRegister
{
	/**
	 * Registry kept in registration order, and identifyCommand returns the first entry in it that
	 * fully fits. So a specific form such as "skill list" must be added before a catch-all form
	 * with the same name such as "skill [skillname]". Many entries share one name and differ only
	 * in their field arrays.
	 */
	List<myRPGCommand> cmds = new ArrayList<myRPGCommand>();
	/**
	 * Owning plugin, captured by every anonymous executable in init to reach the player manager,
	 * NPC manager, NPC file, guild manager and server scheduler.
	 */
	private myRPG plugin;
	
	public myRPGCommandRegister(myRPG plugin)
	{
		this.plugin = plugin;
		// init runs inside the constructor, so the list is complete before executeCommand or
		// getPermittedCommands can be called.
		init();
	}
	
	/**
	 * Returns true when the name belongs to a registered command, whether the command ran or only
	 * help was shown. Returns false when no entry uses that name, so the caller can treat the
	 * command as not handled.
	 */
	public boolean executeCommand(String name, String[] args, Player player)
	{
		Object result = identifyCommand(name, args);
		if(result instanceof myRPGCommand)
		{
			myRPGCommand cmd = (myRPGCommand) result;
			// Arity is checked again here because identifyCommand can return a fallback entry
			// whose identifiers matched but whose argument count did not. Such a fallback always
			// lands in the help branch and never runs.
			if(args.length >= cmd.getMin() && args.length <= cmd.getMax())
				new myRPGCommandExe(cmd, args, player, plugin);
			else
				new myRPGCommandHelp(cmd, plugin.getPlayerManager().getPlayer(player));
			// Both outcomes count as handled, so the caller gets true even when only usage help
			// was sent.
			return true;
		}
		else if(result instanceof String)
		{	
			// The name is registered but no entry fit the arguments, so help is built from the
			// whole list rather than from a single command.
			new myRPGCommandHelp((String)result, cmds, plugin.getPlayerManager().getPlayer(player));
			return true;
		}
		else if(result instanceof Integer)
		{
			// identifyCommand returns the Integer 0 only when no entry has this name.
			return false;
		}
		return false;
	}
	
	/**
	 * Returns one of three kinds of object: the matched myRPGCommand, the name itself as a String
	 * when the name is registered but no entry fits, or the Integer 0 when the name is unknown.
	 * Entries are tried in list order, and the first full match returns at once.
	 */
	private Object identifyCommand(String name, String[] args)
	{
		// Holds an entry whose name and identifiers matched but whose argument count is outside
		// getMin..getMax. A later such entry overwrites an earlier one, so the last one in list
		// order is kept.
		myRPGCommand fallback = null;
		// Reset to true for each candidate before its identifiers are compared, and cleared by any
		// mismatching position.
		boolean identified;
		if(this.isCommand(name))
		{
			for(myRPGCommand cmd : cmds)
			{
				// Entered unless the entry has no fields and no arguments were typed. That
				// empty-and-empty case is handled by the final else, which matches on the name
				// alone.
				if((!((cmd.getFields() == null) || (cmd.getFields().length == 0))) ||
					(!((args == null) || (args.length == 0))))
				{
					// An entry without fields but with typed arguments falls through both branches
					// and is simply skipped.
					if(!((cmd.getFields() == null) || (cmd.getFields().length == 0)))
					{
						// An entry without identifiers is purely positional: it matches when
						// checkFields accepts the arguments and the count is in range. The name
						// test here uses equals, so unlike the other branches a name differing
						// only in case does not match at this step.
						if((((cmd.getIdentifiers() == null) || (cmd.getIdentifiers().length == 0)) ) &&
						  ( myRPGCommandExe.checkFields(cmd, args, null)) &&
						  ( ( args.length >= cmd.getMin() && args.length <= cmd.getMax() ))
						  )
						{
							if(cmd.getName().equals(name))
								return cmd;
						}
						else
						{
							// Reached when the entry has identifiers, or when an identifier-less
							// entry failed checkFields or the range test. If the identifier array
							// is empty but not null, the loop below runs zero times, identified
							// stays true, and the entry is judged by name and argument count
							// alone.
							if( !((cmd.getIdentifiers() == null) || (args == null) || (args.length == 0)) )
							{
								identified = true;
								// Identifiers are compared position by position with the
								// arguments, ignoring case. Positions past the end of args are
								// skipped rather than counted as mismatches. So args [owner] still
								// count as identified for identifiers [owner, add], and the range
								// test below then turns that partial match into a fallback.
								for(int i=0; i<cmd.getIdentifiers().length; i++)
								{
									if(i < args.length)
									{
										if(!args[i].equalsIgnoreCase(cmd.getIdentifiers()[i].getName()))
										{
											identified = false;
										}
									}
								}
								
								
								// Full match: identifiers agree, the name agrees ignoring case,
								// and the count fits getMin..getMax, so this entry wins without
								// looking at later ones.
								if(identified &&
								   cmd.getName().equalsIgnoreCase(name) &&
								   ( args.length >= cmd.getMin() && args.length <= cmd.getMax() ))
								{
									return cmd;
								}
								else if(identified && cmd.getName().equalsIgnoreCase(name))
								{
									// Identified but with the wrong count, so the entry is kept so
									// the player can get usage help for the closest form rather
									// than the general listing.
									fallback = cmd;
								}
							}
						}
					}
				}
				else
				{
					// The entry has no fields and no arguments were typed, so the name alone
					// decides.
					if(cmd.getName().equalsIgnoreCase(name))
						return cmd;
				}
			}
			// With no full match, a fallback leads executeCommand to that command's help, and the
			// bare name leads to the general help.
			if(fallback == null)
				return name;
			else
				return fallback;
		}
		else
		{
			// Autoboxed to Integer, which executeCommand reads as an unknown name.
			return 0;
		}
	}
	
	/**
	 * True if any registered entry carries this name, ignoring case. Used as the gate before any
	 * field matching.
	 */
	private boolean isCommand(String name)
	{
		for(myRPGCommand cmd : cmds)
		{
			if(cmd.getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Fills cmds. Each call passes the name, a permission string, the executable later run by
	 * myRPGCommandExe, in some cases an extra integer, and the field descriptors used for matching
	 * and help. The order of the calls is the order identifyCommand tries them.
	 */
	private void init()
	{		
		// npc create [name] [type]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.create", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				String name = "";
				// The NPC type defaults to QUESTER, which is kept whenever no valid type word is
				// found.
				myRPGNPC.NPCType type = myRPGNPC.NPCType.QUESTER;
				// m becomes 1 when the last argument was taken as the NPC type, so the name loop
				// below stops one word earlier.
				int m = 0;
				// The type is looked for only when at least two words follow create. For [create,
				// Old, Tom, trader], getType("TRADER") yields a type, m is 1 and the name is "Old
				// Tom". If getType returns null for the last word, the type stays QUESTER and that
				// word remains part of the name. For [create, Tom] there is no lookup, so a
				// one-word name is never read as a type.
				if(args.length > 2)
				{
					type = myRPGNPC.NPCType.getType(args[args.length-1].toUpperCase());
					if(type == null)
						type = myRPGNPC.NPCType.QUESTER;
					else
						m = 1;
				}
				// Joins args[1] up to args[length-1-m], each followed by a space; the trailing
				// space is trimmed below.
				for(int i = 1; i < args.length - m; i++)
				{
					name += args[i] + " ";
				}
				// ChatColor.translateAlternateColorCodes turns '&' colour codes in the typed name
				// into Minecraft colour codes before the NPC is spawned.
				new myNPCSpawner(ChatColor.translateAlternateColorCodes('&', name.trim()), type, player, plugin);
			}
		}, 6, new myRPGCommandField[]
				{
					new myRPGCommandField("create", FieldProperty.IDENTIFIER),
					new myRPGCommandField("npcname", "string", FieldProperty.REQUIRED),
					new myRPGCommandField("type", "quester|trader|teleporter|guard|smith|priest", FieldProperty.OPTIONAL)
				}) );
		
		// npc remove
		cmds.add(new myRPGCommand("npc", "myrpg.npc.remove", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The selected NPC id comes from the player's myRPGPlayer, and isUsedId guards
				// every getNpc call below.
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Despawn is done by the id as a String and runs before removeNpc, while the
					// NPC can still be fetched with getNpc. The gear file is written last, after
					// the removal.
					plugin.getNpcManager().despawnById(String.valueOf(npcId));
					plugin.getNpcFile().removeNpc(plugin.getNpcFile().getNpc(npcId));
					myRPGSender.removedNpc(player);
					myRPGCommandFunctions.writeGearFile(plugin.getNpcFile());
				}
				else
				{	
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("remove", FieldProperty.IDENTIFIER)
				}) );
		
		// npc rename [name]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.rename", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				String name = "";
				// All words after the identifier are joined, so a multi-word name is kept whole.
				for(int i = 1; i < args.length; i++)
				{
					name += args[i] + " ";
				}
				if(plugin.getNpcFile().isUsedId(npcId))
					plugin.getNpcFile().getNpc(npcId).renameNPC(ChatColor.translateAlternateColorCodes('&', name.trim()));
				else
					myRPGSender.noSelectedNpc(player);
			}
		}, 6, new myRPGCommandField[]
				{
					new myRPGCommandField("rename", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// npc setradius [radius]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.radius", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Integer.parseInt throws NumberFormatException for non-numeric text, which is
					// not caught in this executable.
					plugin.getNpcFile().getNpc(npcId).setRadius(Integer.parseInt(args[1]));
					myRPGSender.setInteractRadius(player, args[1]);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("setradius", FieldProperty.IDENTIFIER),
					new myRPGCommandField("radius", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// npc settype [type]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.type", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// NPCType.valueOf takes the upper-cased word and throws
					// IllegalArgumentException for a word that is not a constant name. The NPC
					// file is written right after setType so that the new type is stored.
					plugin.getNpcFile().setType(npcId, myRPGNPC.NPCType.valueOf(args[1].toUpperCase()));
					plugin.getNpcFile().writeNPCFile();
					myRPGSender.setNPCType(player, args[1]);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("settype", FieldProperty.IDENTIFIER),
					new myRPGCommandField("type", "quester|trader|teleporter|guard|smith|priest", FieldProperty.REQUIRED)
				}) );
		
		// npc look [true|false]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.look", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Only true or false, ignoring case, change anything. Any other word leaves
					// the NPC as it was and sends no message.
					if(args[1].equalsIgnoreCase("true"))
					{
						plugin.getNpcFile().getNpc(npcId).setIsLooking(true);
						myRPGSender.npcLooks(player, plugin.getNpcFile().getNpc(npcId).getName());
					}
					else if(args[1].equalsIgnoreCase("false"))
					{
						plugin.getNpcFile().getNpc(npcId).setIsLooking(false);
						myRPGSender.npcDoNotLook(player, plugin.getNpcFile().getNpc(npcId).getName());
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("look", FieldProperty.IDENTIFIER),
					new myRPGCommandField("true|false", "[true,false]", FieldProperty.REQUIRED)
				}) );
		
		// npc tp
		cmds.add(new myRPGCommand("npc", "myrpg.npc.tp", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The tp and tphere executables pass the raw args to helper functions, which
				// resolve the NPC by name or id.
				myRPGCommandFunctions.tpCommand(args, plugin, player);
			}
		}, 6, new myRPGCommandField[]
				{
					new myRPGCommandField("tp", FieldProperty.IDENTIFIER),
					new myRPGCommandField("npcname/npcid", "string", FieldProperty.REQUIRED)
				}) );
		
		// npc tphere
		cmds.add(new myRPGCommand("npc", "myrpg.npc.tp", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.tphereCommand(args, plugin, player);			
			}
		}, 6, new myRPGCommandField[]
				{
					new myRPGCommandField("tphere", FieldProperty.IDENTIFIER),
					new myRPGCommandField("npcname/npcid", "string", FieldProperty.REQUIRED)
				}) );
		
		// npc list
		cmds.add(new myRPGCommand("npc", "myrpg.npc.list", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// A null phrase from the NPC file is reported as no loaded NPCs; any other phrase
				// is sent in green as it is.
				if(plugin.getNpcFile().getNpcsPhrase() == null)
				{
					myRPGSender.noLoadedNpc(player);
				}
				else
				{	
					player.sendMessage(ChatColor.GREEN + plugin.getNpcFile().getNpcsPhrase());
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("list", FieldProperty.IDENTIFIER)
				}) );
		
		// npc setpath [pathname]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.path", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// createPath reports through its boolean whether the named path could be
					// attached. A false result is reported as a path that does not exist.
					if(plugin.getNpcFile().getNpc(npcId).createPath(args[1]))
					{
						myRPGSender.setNPCPath(player, args[1]);
					}
					else
					{
						myRPGSender.pathDoesNotExist(player, args[1]);
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("setpath", FieldProperty.IDENTIFIER),
					new myRPGCommandField("pathname", FieldProperty.REQUIRED)
				}) );
		
		// npc removepath
		cmds.add(new myRPGCommand("npc", "myrpg.npc.path", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Clears the path of the selected NPC; the typed path name is not read here.
					plugin.getNpcFile().getNpc(npcId).removePath();
					myRPGSender.removedPath(player);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("removepath", FieldProperty.IDENTIFIER),
					new myRPGCommandField("pathname", FieldProperty.REQUIRED)
				}) );
		
		// npc gear
		cmds.add(new myRPGCommand("npc", "myrpg.npc.gear", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The gear helper runs only after the selected-id check, so it can rely on a valid
				// selection.
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{	
					myRPGCommandFunctions.gearCommand(plugin, player);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("gear", FieldProperty.IDENTIFIER)
				}) );
		
		// npc text add [text]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.text", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{	
					// Rejoins the words after "text add" into args[2] by changing the array in
					// place. For example, [text, add, hello, there] becomes args[2] = "hello
					// there", which is stored as one phrase.
					for(int i = 3; i < args.length; i++)
					{
						args[2] = args[2] + " " + args[i];
					}					
					plugin.getNpcFile().getNpc(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()).addPhrase(args[2]);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);	
				}
			}
		}, 20, new myRPGCommandField[]
				{
					new myRPGCommandField("text", FieldProperty.IDENTIFIER),
					new myRPGCommandField("add", FieldProperty.IDENTIFIER),
					new myRPGCommandField("text", FieldProperty.REQUIRED)
				}) );
		
		// npc text remove [text]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.text", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{
					// Same join as for add, so the phrase to remove must match a stored phrase
					// word for word, with single spaces between the words.
					for(int i = 3; i < args.length; i++)
					{
						args[2] = args[2] + " " + args[i];
					}	
					plugin.getNpcFile().getNpc(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()).removePhrase(args[2]);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);	
				}
			}
		}, 20, new myRPGCommandField[]
				{
					new myRPGCommandField("text", FieldProperty.IDENTIFIER),
					new myRPGCommandField("remove", FieldProperty.IDENTIFIER),
					new myRPGCommandField("text", FieldProperty.REQUIRED)
				}) );
		
		// npc text
		cmds.add(new myRPGCommand("npc", "myrpg.npc.text", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{
					for(int i = 3; i < args.length; i++)
					{
						args[2] = args[2] + " " + args[i];
					}	
					myRPGNPC npc = plugin.getNpcFile().getNpc(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId());
					// A null list and an empty list both produce "No phrases!".
					if(npc.getPhrases() == null || npc.getPhrases().isEmpty())
					{	
						player.sendMessage(ChatColor.GREEN + "No phrases!");
					}
					else
					{
						player.sendMessage(ChatColor.GREEN + "Npc's phrases:");
						for(String phrase : npc.getPhrases())
						{
							player.sendMessage(ChatColor.GREEN + " - " + phrase);
						}
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);	
				}
			}
		}, 20, new myRPGCommandField[]
				{
					new myRPGCommandField("text", FieldProperty.IDENTIFIER)
				}) );
		
		// npc owner add [name]		
		cmds.add(new myRPGCommand("npc", "myrpg.npc.owner", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{
					// The new owner is looked up by name through the player manager. A null result
					// is reported with playerIsNotOnline and nothing is added.
					myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(args[2]);
					if(myPlayer != null)
						plugin.getNpcFile().getNpc(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()).addOwner(myPlayer);
					else
						myRPGSender.playerIsNotOnline(player, args[2]);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, 10, new myRPGCommandField[]
				{
					new myRPGCommandField("owner", FieldProperty.IDENTIFIER),
					new myRPGCommandField("add", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		//npc owner remove [name]
		cmds.add(new myRPGCommand("npc", "myrpg.npc.owner", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{
					// Same lookup as for add; an unresolved name leaves the owner list unchanged.
					myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(args[2]);
					if(myPlayer != null)
						plugin.getNpcFile().getNpc(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()).removeOwner(myPlayer);
					else
						myRPGSender.playerIsNotOnline(player, args[2]);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);	
				}
			}
		}, 10, new myRPGCommandField[]
				{
					new myRPGCommandField("owner", FieldProperty.IDENTIFIER),
					new myRPGCommandField("remove", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		//npc owner list
		cmds.add(new myRPGCommand("npc", "myrpg.npc.owner", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getNpcFile().isUsedId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()))
				{
					// Sends the owner collection's toString form without further formatting.
					player.sendMessage(ChatColor.GREEN + plugin.getNpcFile().getNpc(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId()).getOwners().toString());
				}
				else
				{
					myRPGSender.noSelectedNpc(player);	
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("owner", FieldProperty.IDENTIFIER),
					new myRPGCommandField("list", FieldProperty.IDENTIFIER)
				}) );
		
		// quester add [questname]
		cmds.add(new myRPGCommand("quester", "myrpg.npc.quest.add", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Checks run in this order: the quest exists, the selected NPC is a quester,
					// and the quest is not already on it. The cast to myRPGNPCQuester is reached
					// only after isWrongNpcType returned false.
					if (!myRPGCommandFunctions.isQuest(args[1])) {
						myRPGSender.isNotAQuest(player, args[1]);
						return;
					}
					if (myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.QUESTER,
							player)) {
						return;
					}
					// When the quest is already assigned, this executable adds nothing and sends
					// no message itself.
					if (!myRPGCommandFunctions.isAlreadyQuest(
							((myRPGNPCQuester) plugin.getNpcFile().getNpc(npcId)).getQuests(), args[1])) {
						myRPGCommandFunctions.add(args[1], plugin.getNpcFile(), npcId, player);
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("add", FieldProperty.IDENTIFIER),
					new myRPGCommandField("questname", FieldProperty.REQUIRED)
				}) );
		
		// quester remove questname
		cmds.add(new myRPGCommand("quester", "myrpg.npc.quest.remove", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();	
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					if (!myRPGCommandFunctions.isQuest(args[1])) {
						myRPGSender.isNotAQuest(player, args[1]);
						return;
					}
					// Unlike add, remove does no already-assigned check before calling the helper.
					if (myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.QUESTER,
							player)) {
						return;
					}
					myRPGCommandFunctions.remove(args[1], plugin.getNpcFile(), npcId, player);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("remove", FieldProperty.IDENTIFIER),
					new myRPGCommandField("questname", FieldProperty.REQUIRED)
				}) );
		
		// guard setdamage [damage]
		cmds.add(new myRPGCommand("guard", "myrpg.npc.damage", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))				
				{
					// The guard executables do no NPC type check of their own and leave all
					// further checks to the helper functions.
					myRPGCommandFunctions.setdamageCommand(args, plugin, player, npcId);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("setdamage", FieldProperty.IDENTIFIER),
					new myRPGCommandField("damage", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// guard attack [type]
		cmds.add(new myRPGCommand("guard", "myrpg.npc.attack", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					myRPGCommandFunctions.attackCommand(args, plugin, player, npcId);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("attack", FieldProperty.IDENTIFIER),
					new myRPGCommandField("player|animal|monster", FieldProperty.REQUIRED)
				}) );
		
		// teleporter setprice
		cmds.add(new myRPGCommand("teleporter", "myrpg.npc.price", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))				
				{
					// The type check comes before the cast to myRPGNPCTeleporter, so the cast runs
					// only when isWrongNpcType returned false.
					if(myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.TELEPORTER, player))
					{
						return;
					}
					else
					{
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter) plugin.getNpcFile().getNpc(npcId);
						// The price text is parsed with Integer.parseInt, which throws
						// NumberFormatException on non-numeric input.
						int price = Integer.parseInt(args[1]);
						teleNPC.setPrice(price);
						myRPGSender.setTeleporterPrice(player, args[1]);
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("setprice", FieldProperty.IDENTIFIER),
					new myRPGCommandField("price", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// teleporter settarget [name]
		cmds.add(new myRPGCommand("teleporter", "myrpg.npc.target", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))				
				{
					if(myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.TELEPORTER, player))
					{
						return;
					}
					else
					{
						String name = "";
						// The target name is joined from args[1] onward, and the teleport location
						// is wherever the player stands when typing the command.
						for(int i=1; i<args.length; i++)
						{
							name += args[i] + " ";
						}
						myRPGNPCTeleporter teleNPC = (myRPGNPCTeleporter) plugin.getNpcFile().getNpc(npcId);
						teleNPC.setTargetName(name.trim());
						teleNPC.setTeleportTargetLoc(player.getLocation());
						myRPGSender.setTeleporterTarget(player, name.trim());
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, 10, new myRPGCommandField[]
				{
					new myRPGCommandField("settarget", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// trader addsell [amount] [price]
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Amount and price stay as text in args; addsellCommand and addbuyCommand read
					// them along with the selected id.
					myRPGCommandFunctions.addsellCommand(args, plugin, player, npcId);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("addsell", FieldProperty.IDENTIFIER),
					new myRPGCommandField("amount", "positive integer", FieldProperty.REQUIRED),
					new myRPGCommandField("price", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// trader addbuy [amount] [price]
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))				
				{
					myRPGCommandFunctions.addbuyCommand(args, plugin, player, npcId);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("addbuy", FieldProperty.IDENTIFIER),
					new myRPGCommandField("amount", "positive integer", FieldProperty.REQUIRED),
					new myRPGCommandField("price", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// trader removesell
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// The NPC is cast to myRPGNPCTrader only after the type check. The item
					// currently held is wrapped in a new myRPGItem to name the entry to remove,
					// and removedSellItem is sent without checking whether anything was removed.
					if(myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.TRADER, player))
					{
						return;
					}
					else
					{
						((myRPGNPCTrader) plugin.getNpcFile().getNpc(npcId)).removeSellItem(new myRPGItem(player.getItemInHand()));
						myRPGSender.removedSellItem(player);
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("removesell", FieldProperty.IDENTIFIER)
				}) );
		
		// trader removebuy
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Mirrors removesell but acts on the buy list, again keyed by the item in
					// hand.
					if(myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.TRADER, player))
					{
						return;
					}
					else
					{
						((myRPGNPCTrader) plugin.getNpcFile().getNpc(npcId)).removeBuyItem(new myRPGItem(player.getItemInHand()));
						myRPGSender.removedBuyItem(player);
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("removebuy", FieldProperty.IDENTIFIER)
				}) );
		
		// trader toggle
		cmds.add(new myRPGCommand("trader", "myrpg.npc.trader.toggle", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					if(myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.TRADER, player))
					{
						return;
					}
					else
					{
						((myRPGNPCTrader) plugin.getNpcFile().getNpc(npcId)).toggle();
						// hasInventory is read after toggle, so the message reports the state just
						// set.
						myRPGSender.toggledTrader(player, ((myRPGNPCTrader) plugin.getNpcFile().getNpc(npcId)).hasInventory());
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("toggle", FieldProperty.IDENTIFIER)
				}) );
		
		// smith type [type]
		cmds.add(new myRPGCommand("smith", "myrpg.npc.smithtype", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					// Type check, parsing of the material word and storage are left to
					// smithtypeCommand.
					myRPGCommandFunctions.smithtypeCommand(args, plugin, player, npcId);
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("type", FieldProperty.IDENTIFIER),
					new myRPGCommandField("diamond|gold|iron|leather|wood|stone", "diamond|gold|iron|leather|wood|stone", FieldProperty.REQUIRED)
				}) );
		
		// priest set [name]
		cmds.add(new myRPGCommand("priest", "myrpg.npc.priest", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				int npcId = plugin.getPlayerManager().getPlayer(player).getSelectedNpcId();
				if(plugin.getNpcFile().isUsedId(npcId))
				{
					if(myRPGCommandFunctions.isWrongNpcType(plugin.getNpcFile().getNpc(npcId), NPCType.PRIEST, player))
					{
						return;
					}
					// Class names are tried before race names, so a word that names both sets the
					// class. A word that names neither produces both the not-a-class and the
					// not-a-race message.
					if(myRPGClass.isClass(args[1]))
					{
						((myRPGNPCPriest) plugin.getNpcFile().getNpc(npcId)).setRPGClass(args[1]);
						myRPGSender.setPriestClass(player, args[1]);
					}
					else if(myRPGRace.isRace(args[1]))
					{
						((myRPGNPCPriest) plugin.getNpcFile().getNpc(npcId)).setRace(new myRPGRace(args[1]));
						myRPGSender.setPriestRace(player, args[1]);
					}
					else
					{
						myRPGSender.isNotAClass(player, args[1]);
						myRPGSender.isNotARace(player, args[1]);
					}
				}
				else
				{
					myRPGSender.noSelectedNpc(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("set", FieldProperty.IDENTIFIER),
					new myRPGCommandField("classname|racename", FieldProperty.REQUIRED)
				}) );
		
		// skill list			
		cmds.add(new myRPGCommand("skill", "myrpg.skill.list", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.sendSkills(plugin.getPlayerManager().getPlayer(player), player);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("list", FieldProperty.IDENTIFIER)
				}) );
		
		// skill bind [name]		
		cmds.add(new myRPGCommand("skill", "myrpg.skill.bind", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The skill name is passed as typed; binding and its feedback happen in bindSkill.
				myRPGCommandFunctions.bindSkill(plugin.getPlayerManager().getPlayer(player), args[1], plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("bind", FieldProperty.IDENTIFIER),
					new myRPGCommandField("skillname", FieldProperty.REQUIRED)
				}) );	
		
		// skill unbind
		cmds.add(new myRPGCommand("skill", "myrpg.skill.unbind", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.unbindSkill(plugin.getPlayerManager().getPlayer(player), plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("unbind", FieldProperty.IDENTIFIER)
				}) );
		
		// skill [skillname]			
		cmds.add(new myRPGCommand("skill", "myrpg.skill.skill", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The single required field names a stat, and the whole args array goes to
				// skillPoint.
				myRPGCommandFunctions.skillPoint(args, plugin.getPlayerManager().getPlayer(player), player);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("attack|defense|int|vit|critical|dodge", FieldProperty.REQUIRED)
				}) );			

		// ! list
		cmds.add(new myRPGCommand("!", "myrpg.skill.list", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
				myRPGSender.yourActiveSkillsList(player);
				// Lists the skills of the player's current class, each shown with its "/!"
				// shortcut and its display name.
				List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
				for(int i=0; i<skills.size(); i++)
				{	
					player.sendMessage(ChatColor.YELLOW + "/! " + skills.get(i).getType().getCommand() + " - " + skills.get(i).getType().getName());
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("list", FieldProperty.IDENTIFIER)
				}) );
		
		// ![skillname]
		cmds.add(new myRPGCommand("!", "myrpg.skill.use", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
				// The inner if/else is complete, so the trailing else belongs to the outer if, and
				// notPossibleInWorld is sent only in disabled worlds. args[0] is first tried as a
				// skill shortcut command and otherwise passed on as a skill name.
				if(!myRPGConfiguration.isDisabledWorld(player.getWorld()))
					if(myPlayer.getRPGClass().isSkillCommand(args[0]))
						myPlayer.getRPGClass().doSkillOfCommand(args[0]);
					else
						myPlayer.getRPGClass().doSkill(args[0]);
				else
					myRPGSender.notPossibleInWorld(player);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("skillname/shortcut", FieldProperty.REQUIRED)
				}) );
		
		// myrpg level			
		cmds.add(new myRPGCommand("myrpg", "myrpg.level", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.showLevel(player, plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("level", FieldProperty.IDENTIFIER)
				}) );
		
		// myrpg reload			
		cmds.add(new myRPGCommand("myrpg", "OP", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// Registered with the permission string "OP", like reset below.
				myRPGCommandFunctions.reloadPlugins(plugin, player);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("reload", FieldProperty.IDENTIFIER)
				}) );
		
		// myrpg reset [name]			
		cmds.add(new myRPGCommand("myrpg", "OP", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The target player is found by name through the player manager. A null result is
				// reported with playerIsNotOnline.
				myRPGPlayer p = plugin.getPlayerManager().getPlayer(args[1]);
				if(p != null)
				{
					// Tasks scheduled for the old object are cancelled before it is dropped. Then
					// a fresh myRPGPlayer for the same Bukkit player is written out and registered
					// in its place.
					p.cancelTasks();
					plugin.getPlayerManager().remove(p.getPlayer());
					p = new myRPGPlayer(p.getPlayer(), plugin);
					p.writeNewPlayer();
					plugin.getPlayerManager().addPlayer(p);
					// performCommand dispatches "myrpg reload" as the issuing player, so it goes
					// through normal command handling with that player's permissions.
					player.performCommand("myrpg reload");
				}
				else
				{
					myRPGSender.playerIsNotOnline(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("reset", FieldProperty.IDENTIFIER),
					new myRPGCommandField("playername", FieldProperty.REQUIRED)
				}) );
		
		// myrpg setlvl [name] [level]			
		cmds.add(new myRPGCommand("myrpg", "myrpg.setlvl", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.setLevel(args, player, plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("setlvl", FieldProperty.IDENTIFIER),
					new myRPGCommandField("playername", FieldProperty.REQUIRED),
					new myRPGCommandField("level", "not-negative integer", FieldProperty.REQUIRED)
				}) );
		
		//myrpg userview
		cmds.add(new myRPGCommand("myrpg", "myrpg.userview", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGPlayer p = plugin.getPlayerManager().getPlayer(player);
				// The flag is flipped first, and the message then reads the new value.
				p.setUserView(!p.isUserView());
				if(p.isUserView())
					player.sendMessage(ChatColor.YELLOW + "" + ChatColor.ITALIC + "UserView enabled. (/myrpg userview to disable)");
				else
					player.sendMessage(ChatColor.YELLOW + "" + ChatColor.ITALIC + "UserView disabled. (/myrpg userview to enable)");
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("userview", FieldProperty.IDENTIFIER)
				}) );	
		
		// myrpg item [name] [level]			
		cmds.add(new myRPGCommand("myrpg", "myrpg.item", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.giveItem(player, args);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("item", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED),
					new myRPGCommandField("level", "not-negative integer", FieldProperty.OPTIONAL)
				}) );
		
		// econ pay [name] [amount]
		cmds.add(new myRPGCommand("econ", "myrpg.econ.pay", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The recipient is resolved through the server and must be online. Parsing and
				// moving the amount happen in sendMoney.
				Player recPlayer = plugin.getServer().getPlayer(args[1]);
				if(recPlayer != null && recPlayer.isOnline())
				{
					myRPGPlayer mPlayer = plugin.getPlayerManager().getPlayer(player);
					myRPGCommandFunctions.sendMoney(player, mPlayer, recPlayer, args, plugin);
				}
				else
				{	
					myRPGSender.playerIsNotOnline(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("pay", FieldProperty.IDENTIFIER),
					new myRPGCommandField("player", FieldProperty.REQUIRED),
					new myRPGCommandField("amount", "positive-integer", FieldProperty.REQUIRED)
				}) );
		
		// econ money
		cmds.add(new myRPGCommand("econ", "myrpg.econ.money", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
				// The currency name is read from a new myRPGConfiguration instance and appended to
				// the balance.
				myRPGSender.yourMoney(player, myPlayer.getMoney() + " " + (new myRPGConfiguration()).getCurrencyName());
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("money", FieldProperty.IDENTIFIER)
				}) );
		
		// econ set [name] [amount]
		cmds.add(new myRPGCommand("econ", "myrpg.econ.set", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(args[1]);
				if(myPlayer != null)
				{
					// Sets the balance by adding the difference. With 150 held and args[2] = 40,
					// addMoney receives -150 + 40 = -110, leaving 40.
					myPlayer.addMoney(-myPlayer.getMoney() + Integer.parseInt(args[2]));
					myRPGSender.setMoney(player, args[1], args[2]);
				}
				else
				{
					myRPGSender.playerIsNotOnline(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("set", FieldProperty.IDENTIFIER),
					new myRPGCommandField("player", FieldProperty.REQUIRED),
					new myRPGCommandField("amount", "not-negative integer", FieldProperty.REQUIRED)
				}) );
		
		// class choose [name]
		cmds.add(new myRPGCommand("class", "myrpg.class.choose", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
					// The class executables are thin wrappers: validation, messages and storage
					// live in myRPGCommandFunctions.
					myRPGCommandFunctions.chooseClass(args, player, plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("choose", FieldProperty.IDENTIFIER),
					new myRPGCommandField("classname", FieldProperty.REQUIRED)
				}) );
		
		// class create [name]
		cmds.add(new myRPGCommand("class", "myrpg.class.create", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
					myRPGCommandFunctions.createClass(player, args, plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("create", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// class addskill [classname] [skillname] [skilllevel]
		cmds.add(new myRPGCommand("class", "myrpg.class.skill", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
					myRPGCommandFunctions.addSkill(args, player, plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("addskill", FieldProperty.IDENTIFIER),
					new myRPGCommandField("classname", FieldProperty.REQUIRED),
					new myRPGCommandField("skillname", FieldProperty.REQUIRED),
					new myRPGCommandField("level", "not-negative integer", FieldProperty.REQUIRED)
				}) );
		
		// class removeskill [classname] [skillname]
		cmds.add(new myRPGCommand("class", "myrpg.class.skill", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
					myRPGCommandFunctions.removeSkill(args, player, plugin);
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("removeskill", FieldProperty.IDENTIFIER),
					new myRPGCommandField("classname", FieldProperty.REQUIRED),
					new myRPGCommandField("skillname", FieldProperty.REQUIRED)
				}) );
		
		// path create [name] [initdelay] [checkpointdelay]
		cmds.add(new myRPGCommand("path", "myrpg.path.create", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// args[2] and args[3] are parsed as the initial delay and the checkpoint delay,
				// and the path starts at the player's location. createdPath is sent whenever the
				// constructor returns without throwing.
				new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1], Integer.parseInt(args[2]),
						Integer.parseInt(args[3]), player.getLocation());
				myRPGSender.createdPath(player);				
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("create", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED),
					new myRPGCommandField("initdelay", "positive integer", FieldProperty.REQUIRED),
					new myRPGCommandField("checkpointdelay", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// path setcp [pathname] [checkpointID]
		cmds.add(new myRPGCommand("path", "myrpg.path.edit", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// This three-argument constructor is used as a lookup by name, and isLoaded
				// decides whether a stored path exists.
				myNPCPath path = new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]);
				if(path.isLoaded())
				{
					path.setCheckpoint(player, Integer.parseInt(args[2]));
					myRPGSender.setPathCheckpoint(player);
				}
				else
				{
					myRPGSender.pathDoesNotExist(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("setcp", FieldProperty.IDENTIFIER),
					new myRPGCommandField("pathname", FieldProperty.REQUIRED),
					new myRPGCommandField("checkpointID", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// path remove [pathname]
		cmds.add(new myRPGCommand("path", "myrpg.path.remove", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myNPCFile npcFile = new myNPCFile(plugin);
				// One path object is built to test isLoaded and a second one to call removePath.
				// NPCs whose path name equals args[1] exactly, case included, then get a null
				// path.
				if(new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]).isLoaded())
				{
					new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]).removePath();					
					for(myRPGNPC npc : npcFile.getNpcs())
					{
						if(npc.getPath() != null && npc.getPath().getName().equals(args[1]))
						{
							npc.setPath(null);
						}
					}
				}				
				else
				{
					myRPGSender.pathDoesNotExist(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("remove", FieldProperty.IDENTIFIER),
					new myRPGCommandField("pathname", FieldProperty.REQUIRED)
				}) );
		
		// q accept [questname]
		cmds.add(new myRPGCommand("q", "myrpg.quest.accept", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The quest is built by name, and isLoaded false is reported as not a quest. The
				// same pattern is used for info and finish.
				myRPGQuest quest = new myRPGQuest(args[1]);
				if(quest.isLoaded())
				{
					myRPGCommandFunctions.accept(plugin.getPlayerManager().getPlayer(player), quest, plugin);
				}
				else
				{
					myRPGSender.isNotAQuest(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("accept", FieldProperty.IDENTIFIER),
					new myRPGCommandField("questname", FieldProperty.REQUIRED)
				}) );
		
		// q list
		cmds.add(new myRPGCommand("q", "myrpg.quest.list", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGCommandFunctions.list(plugin.getPlayerManager().getPlayer(player));
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("list", FieldProperty.IDENTIFIER)
				}) );
		
		// q info [questname]
		cmds.add(new myRPGCommand("q", "myrpg.quest.info", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				myRPGQuest quest = new myRPGQuest(args[1]);
				if(quest.isLoaded())
				{
					myRPGCommandFunctions.info(plugin.getPlayerManager().getPlayer(player), quest, plugin);
				}
				else
				{
					myRPGSender.isNotAQuest(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("info", FieldProperty.IDENTIFIER),
					new myRPGCommandField("questname", FieldProperty.REQUIRED)
				}) );
		
		// q finish [questname]
		cmds.add(new myRPGCommand("q", "myrpg.quest.finish", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				myRPGQuest quest = new myRPGQuest(args[1]);
				if(quest.isLoaded())
				{
					myRPGCommandFunctions.finish(plugin.getPlayerManager().getPlayer(player), quest, plugin);
				}
				else
				{
					myRPGSender.isNotAQuest(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("finish", FieldProperty.IDENTIFIER),
					new myRPGCommandField("questname", FieldProperty.REQUIRED)
				}) );
		
		// guild create [guildname]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.create", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
				// Checks run in this order: not already in a guild, level at least the configured
				// minimum, and hasMoney for the creation price. The price is deducted only when
				// createNewGuild returns true, so a name already in use costs nothing.
				if(myPlayer.getGuild() == null)
				{
					if(myPlayer.getLevel() >= myRPGConfiguration.getMinLevelCreate())
					{
						if(myPlayer.hasMoney(myRPGConfiguration.getCreatingPrice()))
						{
							if(plugin.getGuildManager().createNewGuild(args[1], myPlayer))
							{
								myPlayer.addMoney(-myRPGConfiguration.getCreatingPrice());
								myRPGSender.createdGuild(player);
							}
							else
							{
								myRPGSender.guildNameIsUsed(player, args[1]);
							}
						}
						else
						{
							myRPGSender.notEnoughMoney(player);
						}
					}
					else
					{
						myRPGSender.toLowLevel(player, String.valueOf(myRPGConfiguration.getMinLevelCreate()));
					}
				}
				else
				{
					myRPGSender.youAreAlreadyInGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("create", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// guild member add [membername]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.member", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				if(plugin.getPlayerManager().getPlayer(player).getGuild() != null)
				{
					// Only the guild creator may change members, and the named player must resolve
					// through the player manager.
					if(plugin.getGuildManager().isGuildCreator(player))
					{
						if(plugin.getPlayerManager().getPlayer(args[2]) != null)
						{
							plugin.getGuildManager().getGuild(player).addMember(plugin.getPlayerManager().getPlayer(args[2]));
							myRPGSender.guildMemberAdded(player, args[2]);
						}
						else
						{
							myRPGSender.playerIsNotOnline(player, args[2]);
						}
					}
					else
					{
						myRPGSender.notCreatorGuild(player, plugin.getPlayerManager().getPlayer(player).getGuild().getName());
					}
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("member", FieldProperty.IDENTIFIER),
					new myRPGCommandField("add", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// guild member remove [membername]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.member", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				if(plugin.getPlayerManager().getPlayer(player).getGuild() != null)
				{
					if(plugin.getGuildManager().isGuildCreator(player))
					{						
						if(plugin.getPlayerManager().getPlayer(args[2]) != null)
						{
							// removeMember is given the Bukkit Player taken from the target's
							// myRPGPlayer, while addMember above is given the myRPGPlayer itself.
							plugin.getGuildManager().getGuild(player).removeMember(plugin.getPlayerManager().getPlayer(args[2]).getPlayer());
							myRPGSender.guildMemberRemoved(player, args[2]);
						}
						else
						{
							myRPGSender.playerIsNotOnline(player, args[2]);
						}
					}
					else
					{
						myRPGSender.notCreatorGuild(player, plugin.getPlayerManager().getPlayer(player).getGuild().getName());
					}
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("member", FieldProperty.IDENTIFIER),
					new myRPGCommandField("remove", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// guild pay [amount]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.pay", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getGuildManager().getGuild(player) != null)
				{
					// The amount is parsed three times from args[1]. hasMoney is checked first,
					// then the same amount leaves the player and is added to the guild. For
					// example, paying 50 gives the player -50 and the guild +50.
					if(plugin.getPlayerManager().getPlayer(player).hasMoney(Integer.parseInt(args[1])))
					{
						plugin.getPlayerManager().getPlayer(player).addMoney(-Integer.parseInt(args[1]));
						plugin.getGuildManager().getGuild(player).addMoney(Integer.parseInt(args[1]));
						myRPGSender.paiedGuild(player, args[1] + " " + (new myRPGConfiguration()).getCurrencyName());
					}
					else
					{
						myRPGSender.notEnoughMoney(player);
					}
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("pay", FieldProperty.IDENTIFIER),
					new myRPGCommandField("amount", "positive integer", FieldProperty.REQUIRED)
				}) );
		
		// guild create guard [guardname]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.guard", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getGuildManager().getGuild(player) != null)
				{
					// The comparison is strict. With a guard cost of 100 and a guild balance of
					// exactly 100, the guard is refused as not enough money.
					if(plugin.getGuildManager().getGuild(player).getMoney() > myRPGConfiguration.getGuardCosts())
					{
						// The cost is taken from the guild before the guard is spawned.
						plugin.getGuildManager().getGuild(player).addMoney(-myRPGConfiguration.getGuardCosts());
						String name = "";
						// The name starts at args[2] because args[0] and args[1] are "create
						// guard". Unlike npc create, '&' codes are not translated here.
						for(int i = 2; i < args.length; i++)
						{
							name += args[i] + " ";
						}
						new myNPCSpawner(name.trim(), NPCType.GUARD, player, plugin, true);
					}
					else
					{
						myRPGSender.notEnoughMoney(player);
					}
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("create", FieldProperty.IDENTIFIER),
					new myRPGCommandField("guard", FieldProperty.IDENTIFIER),
					new myRPGCommandField("name", FieldProperty.REQUIRED)
				}) );
		
		// guild leave
		cmds.add(new myRPGCommand("guild", "myrpg.guild.leave", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				if(plugin.getGuildManager().getGuild(player) != null)
				{
					String guildName = plugin.getGuildManager().getGuild(player).getName();
					// When the creator leaves, the whole guild is deleted; any other player is
					// only removed as a member. leavedGuild is sent in both cases.
					if(plugin.getGuildManager().getGuild(guildName).getCreator().equalsIgnoreCase(player.getName()))
					{
						plugin.getGuildManager().deleteGuild(guildName);
					}
					else
					{
						plugin.getGuildManager().getGuild(guildName).removeMember(player);
					}
					myRPGSender.leavedGuild(player, guildName);
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("leave", FieldProperty.IDENTIFIER)
				}) );
		
		// guild enemy [guildname]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.enemy", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				// Checks run in this order: the target guild name exists, the player has a guild,
				// and the player is its creator.
				if(plugin.getGuildManager().isUsedName(args[1]))
				{
					if(plugin.getGuildManager().getGuild(player) != null)
					{
						String guildName = plugin.getGuildManager().getGuild(player).getName();
						if(plugin.getGuildManager().isGuildCreator(player))
						{
							plugin.getGuildManager().enemyDeclaration(guildName, args[1]);
							myRPGSender.enemyDeclaration(player, args[1]);
						}
						else
						{
							myRPGSender.notCreatorGuild(player, guildName);
						}
					}
					else
					{
						myRPGSender.noBelongedGuild(player);
					}
				}
				else
				{
					myRPGSender.isNotAGuild(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("enemy", FieldProperty.IDENTIFIER),
					new myRPGCommandField("enemyguild", FieldProperty.REQUIRED)
				}) );
		
		// guild peace [guildname]
		cmds.add(new myRPGCommand("guild", "myrpg.guild.peace", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				if(plugin.getGuildManager().isUsedName(args[1]))
				{
					if(plugin.getGuildManager().getGuild(player) != null)
					{
						// The own guild name is read through the player's myRPGPlayer here, while
						// enemy reads it through the guild manager.
						String guildName = plugin.getPlayerManager().getPlayer(player).getGuild().getName();
						if(plugin.getGuildManager().isGuildCreator(player))
						{
							plugin.getGuildManager().peaceDeclaration(guildName, args[1]);
							myRPGSender.peaceDeclaration(player, args[1]);
						}
						else
						{
							myRPGSender.notCreatorGuild(player, guildName);
						}
					}
					else
					{
						myRPGSender.noBelongedGuild(player);
					}
				}
				else
				{
					myRPGSender.isNotAGuild(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("peace", FieldProperty.IDENTIFIER),
					new myRPGCommandField("enemyguild", FieldProperty.REQUIRED)
				}) );
		
		// guild chat
		cmds.add(new myRPGCommand("guild", "myrpg.guild.chat", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				if(plugin.getGuildManager().getGuild(player) != null)
				{
					// Flips the player's guild-chat flag and sends no confirmation.
					plugin.getPlayerManager().getPlayer(player).setGuildChat(!plugin.getPlayerManager().getPlayer(player).isGuildChat());
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("chat", FieldProperty.IDENTIFIER)
				}) );
		
		// duel [playername]
		cmds.add(new myRPGCommand("duel", "myrpg.duel", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				// The target is looked up by args[0] through Bukkit on each use. isDuel is tested
				// on the target only. A false result from offerDuel sends the offer message, and a
				// true result sends the duel-started message.
				if(Bukkit.getPlayer(args[0]) != null)
				{
					if(!plugin.getPlayerManager().isDuel(Bukkit.getPlayer(args[0])))
					{
						if(!plugin.getPlayerManager().offerDuel(player, Bukkit.getPlayer(args[0])))
						{
							myRPGSender.offerDuel(player, Bukkit.getPlayer(args[0]));
						}
						else
						{
							myRPGSender.startedDuel(player, Bukkit.getPlayer(args[0]));
						}
					}
					else
					{
						myRPGSender.isAlreadyInDuel(player, Bukkit.getPlayer(args[0]));
					}
				}
				else
				{
					myRPGSender.playerIsNotOnline(player, args[0]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("playername", FieldProperty.REQUIRED)
				}) );
		
		// mybook info
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.info", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				myRPGPlayerBook book = new myRPGPlayerBook(plugin.getPlayerManager().getPlayer(player), plugin);
				// isContained keeps a player from receiving a second copy. firstEmpty returns -1
				// when the inventory has no empty slot, and then the book is dropped at the
				// player's location instead.
				if(!book.isContained(player))
				{
					if(player.getInventory().firstEmpty() != -1)
						player.getInventory().addItem(new ItemStack[]{book.getStack()});
					else
						player.getWorld().dropItemNaturally(player.getLocation(), book.getStack());
				}
				else
				{
					myRPGSender.alreadyGotBook(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("info", FieldProperty.IDENTIFIER)
				}) );
		
		// mybook quest [questname]
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.quest", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {
				// The quest must exist and be one of the player's current quests. Either failure
				// gives the not-a-quest message.
				if( new myRPGQuest(args[1]).isLoaded() && plugin.getPlayerManager().getPlayer(player).isActualQuest(new myRPGQuest(args[1])) )
				{
					myRPGQuestBook book = new myRPGQuestBook(plugin.getPlayerManager().getPlayer(player), new myRPGQuest(args[1]), plugin);
					if(!book.isContained(player))
					{
						if(player.getInventory().firstEmpty() != -1)
							player.getInventory().addItem(new ItemStack[]{book.getStack()});
						else
							player.getWorld().dropItemNaturally(player.getLocation(), book.getStack());
					}
					else
					{
						myRPGSender.alreadyGotBook(player);
					}
				}
				else
				{
					myRPGSender.isNotAQuest(player, args[1]);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("quest", FieldProperty.IDENTIFIER),
					new myRPGCommandField("questname", FieldProperty.REQUIRED)
				}) );
		
		// mybook commands
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.commands", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				// The command book is filled from getPermittedCommands, so it lists only entries
				// the player may use.
				myRPGCommandBook book = new myRPGCommandBook(plugin.getPlayerManager().getPlayer(player), getPermittedCommands(player), plugin);
				if(!book.isContained(player))
				{
					if(player.getInventory().firstEmpty() != -1)
						player.getInventory().addItem(new ItemStack[]{book.getStack()});
					else
						player.getWorld().dropItemNaturally(player.getLocation(), book.getStack());
				}
				else
				{
					myRPGSender.alreadyGotBook(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("commands", FieldProperty.IDENTIFIER)
				}) );
		
		// mybook guild
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.guild", new myRPGExecutable() { 	
			public void execute(String[] args, Player player) {				
				// The guild book is handed out only when the guild manager finds a guild for the
				// player.
				if(plugin.getGuildManager().getGuild(player) != null)
				{
					myRPGGuildBook book = new myRPGGuildBook(plugin.getPlayerManager().getPlayer(player), plugin);
					if(!book.isContained(player))
					{
						if(player.getInventory().firstEmpty() != -1)
							player.getInventory().addItem(new ItemStack[]{book.getStack()});
						else
							player.getWorld().dropItemNaturally(player.getLocation(), book.getStack());
					}
					else
					{
						myRPGSender.alreadyGotBook(player);
					}
				}
				else
				{
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField[]
				{
					new myRPGCommandField("guild", FieldProperty.IDENTIFIER)
				}) );
	}

	/**
	 * Returns a new list of the entries whose permission string the player's myRPGPlayer grants,
	 * in registration order. Each form is a separate entry, so a name with several permitted forms
	 * appears several times.
	 */
	public List<myRPGCommand> getPermittedCommands(Player player)
	{
		List<myRPGCommand> list = new ArrayList<myRPGCommand>();
		for(myRPGCommand cmd : cmds)
		{
			if(plugin.getPlayerManager().getPlayer(player).hasPermission(cmd.getPermission()))
				list.add(cmd);
		}
		return list;
	}	
}
