package com.quarevan.caliog.myRPGCommands.Utils;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPG;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for a group of myRPG commands.
 */
public abstract class myRPGCommands
{
	protected final myRPG plugin;
	protected myRPGConfiguration config;
	
	/**
	 * Stores the plugin and loads the configuration.
	 */
	public myRPGCommands(myRPG plugin)
	{
		// Each group gets its own myRPGConfiguration. Subclasses fill cmds in getCommands, and
		// nothing here clears it.
		this.plugin = plugin;
		config = new myRPGConfiguration();
	}
	
	/**
	 * Adds all commands to the list and returns it.
	 */
	public abstract List<myRPGCommand> getCommands();
		
	/**
	 * All commands!
	 */	
	protected final List<myRPGCommand> cmds = new ArrayList<myRPGCommand>();

	public myRPG getPlugin()
	{
		return plugin; 
	}
}
