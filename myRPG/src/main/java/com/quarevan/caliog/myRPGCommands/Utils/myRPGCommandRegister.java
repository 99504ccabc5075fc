/*
 * Holds every variant of the plugin's chat commands and sends a typed command to the right one.
 * executeCommand asks identifyCommand, which walks the variants in registration order and returns
 * one of three things: the matching variant, the bare name when the name is known but no variant
 * fits, or 0 when no variant has that name. A variant whose argument count is in range runs
 * through myRPGCommandExe; otherwise myRPGCommandHelp shows its usage, or the usages of the whole
 * name. The list is filled once, by the constructor, and getPermittedCommands filters it by the
 * player's permissions.
 */
package com.quarevan.caliog.myRPGCommands.Utils;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsability;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsclass;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsduel;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsecon;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsguard;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsguild;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsmybook;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsmyrpg;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsnpc;
import com.quarevan.caliog.myRPGCommands.myRPGCommandspath;
import com.quarevan.caliog.myRPGCommands.myRPGCommandspriest;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsq;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsquester;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsskill;
import com.quarevan.caliog.myRPGCommands.myRPGCommandssmith;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsteleporter;
import com.quarevan.caliog.myRPGCommands.myRPGCommandsterritory;
import com.quarevan.caliog.myRPGCommands.myRPGCommandstrader;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandRegister
{
	/**
	 * Variants in registration order; which variant identifyCommand picks depends on this order.
	 */
	List<myRPGCommand> cmds = new ArrayList<myRPGCommand>();
	private myRPG plugin;
	
	public myRPGCommandRegister(myRPG plugin)
	{
		this.plugin = plugin;
		init();
	}
	
	public boolean executeCommand(String name, String[] args, Player player)
	{
		Object result = identifyCommand(name, args);
		if(result instanceof myRPGCommand)
		{
			myRPGCommand cmd = (myRPGCommand) result;
			// A variant kept as backsave always has its count out of range, so it reaches the help
			// branch here.
			if(args.length >= cmd.getMin() && args.length <= cmd.getMax())
				new myRPGCommandExe(cmd, args, player, plugin);
			else
				new myRPGCommandHelp(cmd, myRPGPlayerManager.getPlayer(player));
			// True for every known name, whether the variant ran or only help was shown.
			return true;
		}
		else if(result instanceof String)
		{	
			new myRPGCommandHelp((String)result, cmds, myRPGPlayerManager.getPlayer(player));
			return true;
		}
		else if(result instanceof Integer)
		{
			// 0 means no variant has this name, so the command is not handled here.
			return false;
		}
		return false;
	}
	
	private Object identifyCommand(String name, String[] args)
	{
		// Last variant whose name and identifiers matched but whose argument count did not; a
		// later such variant replaces it.
		myRPGCommand backsave = null;
		boolean identified;
		if(this.isCommand(name))
		{
			for(myRPGCommand cmd : cmds)
			{
				// Fails only when the variant has no fields and there are no arguments, which the
				// else branch handles by taking a field-less variant for a bare command. A
				// field-less variant given arguments reaches neither inner branch and is passed
				// over.
				if((!((cmd.getFields() == null) || (cmd.getFields().length == 0))) ||
					(!((args == null) || (args.length == 0))))
				{
					if(!((cmd.getFields() == null) || (cmd.getFields().length == 0)))
					{
						// A variant without identifiers is accepted here only when its fields
						// check out against args, the count is in range and no earlier variant's
						// identifiers matched ("skill bind" shows the bind usage). When the fields
						// or the count fail, it falls through to the identifier branch below.
						if((((cmd.getIdentifiers() == null) || (cmd.getIdentifiers().length == 0)) ) &&
						  ( myRPGCommandExe.checkFields(cmd, args, null)) &&
						  ( ( args.length >= cmd.getMin() && args.length <= cmd.getMax() ))
						  )
						{
							if(cmd.getName().equals(name) && backsave == null)
								return cmd;
						}
						else
						{
							// Identifiers are compared by position with the first arguments, and
							// those past the end of args are not compared. For example,
							// identifiers list and all with the single argument list still count
							// as identified. With no identifiers at all, identified stays true.
							if( !((cmd.getIdentifiers() == null) || (args == null) || (args.length == 0)) )
							{
								identified = true;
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
								
								
								// A full match returns at once, so the earliest registered variant
								// wins.
								if(identified &&
								   cmd.getName().equalsIgnoreCase(name) &&
								   ( args.length >= cmd.getMin() && args.length <= cmd.getMax() ))
								{
									return cmd;
								}
								else if(identified && cmd.getName().equalsIgnoreCase(name))
								{
									backsave = cmd;
								}
							}
						}
					}
				}
				else
				{
					if(cmd.getName().equalsIgnoreCase(name))
						return cmd;
				}
			}
			// With nothing matched, the bare name makes executeCommand show the help of all the
			// name's variants.
			if(backsave == null)
				return name;
			else
				return backsave;
		}
		else
		{
			return 0;
		}
	}
	
	private boolean isCommand(String name)
	{
		for(myRPGCommand cmd : cmds)
		{
			// Case is ignored, as in identifyCommand's identifier branch.
			if(cmd.getName().equalsIgnoreCase(name))
				return true;
		}
		return false;
	}
	
	/**
	 * Registers the variants of every command group. Order matters because identifyCommand returns
	 * the first full match; within a group, the group's own order is kept.
	 */
	private void init()
	{
		cmds.addAll(new myRPGCommandsnpc(plugin).getCommands());
		cmds.addAll(new myRPGCommandsquester(plugin).getCommands());
		cmds.addAll(new myRPGCommandsguard(plugin).getCommands());
		cmds.addAll(new myRPGCommandsteleporter(plugin).getCommands());
		cmds.addAll(new myRPGCommandstrader(plugin).getCommands());
		cmds.addAll(new myRPGCommandssmith(plugin).getCommands());
		cmds.addAll(new myRPGCommandspriest(plugin).getCommands());
		cmds.addAll(new myRPGCommandsskill(plugin).getCommands());
		cmds.addAll(new myRPGCommandsmyrpg(plugin).getCommands());
		cmds.addAll(new myRPGCommandsecon(plugin).getCommands());
		cmds.addAll(new myRPGCommandsclass(plugin).getCommands());
		cmds.addAll(new myRPGCommandspath(plugin).getCommands());
		cmds.addAll(new myRPGCommandsq(plugin).getCommands());
		cmds.addAll(new myRPGCommandsguild(plugin).getCommands());
		cmds.addAll(new myRPGCommandsterritory(plugin).getCommands());
		cmds.addAll(new myRPGCommandsduel(plugin).getCommands());
		cmds.addAll(new myRPGCommandsability(plugin).getCommands());
		cmds.addAll(new myRPGCommandsmybook(plugin).getCommands());
	}

	public List<myRPGCommand> getPermittedCommands(Player player)
	{
		List<myRPGCommand> list = new ArrayList<myRPGCommand>();
		for(myRPGCommand cmd : cmds)
		{
			// Each variant is checked on its own, so a name appears once for each variant the
			// player may use.
			if(myRPGPlayerManager.getPlayer(player).hasPermission(cmd.getPermission()))
				list.add(cmd);
		}
		return list;
	}	
}
