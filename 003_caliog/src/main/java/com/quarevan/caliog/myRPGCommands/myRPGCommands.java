/*
 * Routes an incoming command by name to the handler for that feature. Only players are served:
 * other senders are logged and treated as handled. Routing happens in the constructor, and its
 * outcome is kept as isCommand for the caller. Quest commands are handled here directly by finding
 * the named quest and calling the matching quest action.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGConfiguration;
import com.quarevan.caliog.myRPG.myRPGMessages;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class myRPGCommands{
	
	private CommandSender sender;
	private Command cmd;
	private String[] args;
	private myRPG plugin;
	private boolean isCommand;
	private myRPGMessages messages;
	
	public myRPGCommands(CommandSender s, Command cmd, String[] args, myRPG p) {
		
		this.sender = s;
		this.cmd = cmd;
		this.args = args;
		this.plugin = p;
		this.messages = new myRPGMessages();
		
		// The routing result is stored so the caller can report whether the command was
		// recognised.
		this.setCommand(this.match());
	}

	/**
	 * Returns false only for a player command with an unrecognised name. Every routed command and
	 * every non-player sender returns true.
	 */
	private boolean match(){
		Player player = null;
	    
	    if( sender instanceof Player ){
	    	player = (Player) sender;
	    	if (cmd.getName().equalsIgnoreCase("myrpg")) {			
				new myRPGCommandExecutor(player, args, plugin);
				return true;
			} else if (cmd.getName().equalsIgnoreCase("npc")) {
				// The player's selected NPC is copied into the plugin only when an NPC listener
				// exists. Otherwise the plugin's previous selection is passed on.
				if (plugin.getNpcListener() != null)
					plugin.setSelectedNpcId(plugin.getPlayerManager().getPlayer(player).getSelectedNpcId());
				new myNPCCommands(player, cmd, args, plugin.getSelectedNpcId(), plugin, plugin.getNpcFile(), plugin.getNpcManager());
				return true;
			} else if (cmd.getName().equalsIgnoreCase("quest") || cmd.getName().equalsIgnoreCase("q")) {
				return commandQuest(player, cmd, args);
			} else if (cmd.getName().equalsIgnoreCase("economy") || cmd.getName().equalsIgnoreCase("econ")) {
				// A fresh configuration replaces the plugin's one before each economy command
				// runs.
				plugin.setRPGConfig(new myRPGConfiguration());
				new myEconCommands(cmd, args, player, plugin);
				return true;
			} else if (cmd.getName().equalsIgnoreCase("path")) {
				new myPathCommands(player, cmd, args, plugin, plugin.getNpcFile(), plugin.getNpcManager());
				return true;
			} else if (cmd.getName().equalsIgnoreCase("skill") || cmd.getName().equalsIgnoreCase("!")) {
				new mySkillCommands(player, cmd, args, plugin, plugin.getNpcFile(), plugin.getNpcManager());
				return true;
			} else if (cmd.getName().equalsIgnoreCase("class")) {
				new myClassCommands(player, args, plugin);
				return true;
			}

	    }
	    else{
	    	plugin.getLogger().info("Sorry only for players !");
	    	return true;
	    }		
	    
	    return false;
	}
	
	/**
	 * Always returns true, so the framework never prints its own usage for quest commands.
	 */
	private boolean commandQuest (Player player, Command cmd, String[] args) {
		if(!player.hasPermission("myrpg.quest.all")){
			player.sendMessage(messages.getMessage("no-permission"));
			return true;
		}
		
		if((args.length==2 && (args[0].equalsIgnoreCase("info")||args[0].equalsIgnoreCase("finish")||args[0].equalsIgnoreCase("accept")))) {
			int i=0;
			// This is a case-insensitive linear search by quest name. If nothing matches, i ends
			// equal to the array length.
			while (i<plugin.getQuests().length && !(args[1].equalsIgnoreCase(plugin.getQuests()[i].getQuestName()))){
				i++;
			}
			if(i==plugin.getQuests().length){
				player.sendMessage(messages.getMessage("no-matching-npc"));
				return true;
			}
			
			// The quest-bound constructor is used because info, finish and accept all read the
			// quest and accept needs the NPC file.
			myQuestCommandExecutor cmdExec = new myQuestCommandExecutor(player, plugin.getQuests()[i], new myRPGConfiguration(), plugin.getNpcFile());
			
			if(args[0].equalsIgnoreCase("info")){
				cmdExec.info();
			}

			if(args[0].equalsIgnoreCase("finish")){
				cmdExec.finish();
			}
			
			if(args[0].equalsIgnoreCase("accept")){
				cmdExec.accept();
				return true;
			}
		
		} else if (args.length == 1 && args[0].equalsIgnoreCase("list")){
			
			// The list action needs no quest, so the constructor without quest and NPC file is
			// used.
			myQuestCommandExecutor cmdExec = new myQuestCommandExecutor(player, new myRPGConfiguration(), plugin);
			cmdExec.list();
			return true;
			
		} else {
			player.sendMessage(ChatColor.YELLOW + "--myRPG by questsmith--");
			player.sendMessage(ChatColor.BLUE + "/q accept <questname>");
			player.sendMessage(ChatColor.BLUE + "/q finish <questname>");
			player.sendMessage(ChatColor.BLUE + "/q info <questname>");
			player.sendMessage(ChatColor.BLUE + "/q list");
			player.sendMessage(ChatColor.YELLOW + "---------------------");
			return true;
		}
		return true;
	}


	public boolean isCommand() {
		return isCommand;
	}

	public void setCommand(boolean isCommand) {
		this.isCommand = isCommand;
	}
}
