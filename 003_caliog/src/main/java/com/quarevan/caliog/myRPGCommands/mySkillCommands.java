/*
 * Handles the /skill and /! chat commands within the constructor. After a permission check it
 * branches on the command name and the first argument: it lists skills with progress bars, binds
 * or unbinds a skill to the held block type through plugin.save, spends a point on one of five
 * passive skills, or runs an active skill by its shortcut or name. The caller's myRPGPlayer is
 * looked up once and passed to each helper. Each helper that reads the class checks getRPGClass
 * for null itself.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClass.myRPGSkill;
import com.quarevan.caliog.npclib.NPCManager;

import java.util.List;

import net.minecraft.server.v1_5_R3.Block;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class mySkillCommands{
	
	/**
	 * Used only for the text sent when the permission check fails.
	 */
	myRPGMessages messages = new myRPGMessages();
	/**
	 * Set before any helper runs, because bindSkill and unbindSkill read plugin.save through it.
	 */
	private myRPG plugin;

	public mySkillCommands(Player player, Command cmd, String[] args, myRPG plugin, myNPCFile npcFile, NPCManager npcManager) {
		
		this.plugin = plugin;
		
		myRPGPlayer myPlayer = this.plugin.getPlayerManager().getPlayer(player);
		
		
		
		if(player.hasPermission("myrpg.skill.use")){
			if(cmd.getName().equals("skill")){
				// Arguments are checked in this order. "bind" needs a second argument, so "/skill
				// bind" alone fails the bind test. It then fails the unbind and passive-name tests
				// and ends at the help text.
				if(args.length == 0 || (args.length >= 1 && args[0].equalsIgnoreCase("list"))){
					
					
					sendSkills(myPlayer, player);
					
					
				} else if(args.length >= 2 && args[0].equalsIgnoreCase("bind")){
					
					bindSkill(myPlayer, args[1]);
					
				} else if(args.length >= 1 && args[0].equalsIgnoreCase("unbind")){
					
					unbindSkill(myPlayer);
					
					
					
				} else if(args.length >= 1 && isPassiveSkill(args[0])){
					
					skillPoint(args, myPlayer, player);
					
					
				} else {
					player.sendMessage(ChatColor.YELLOW + "------" + ChatColor.BLUE + "myRPG - Skill Commands" + ChatColor.YELLOW + "------");
					player.sendMessage(ChatColor.YELLOW + "/skill [list] " + ChatColor.BLUE + "- Shows a list of your skills!");
					player.sendMessage(ChatColor.YELLOW + "/skill <skillname> " + ChatColor.BLUE + "- Adds a skillpoint to the skill!");
					player.sendMessage(ChatColor.YELLOW + "/skill bind <skillname> " + ChatColor.BLUE + "- Binds a skill at the block in your Hand!");
					player.sendMessage(ChatColor.YELLOW + "/skill unbind " + ChatColor.BLUE + "- Unbinds the skill from the block in your hand!");
					player.sendMessage(ChatColor.YELLOW + "/! [list] " + ChatColor.BLUE + "- Lists all shortcuts of your active skills!");
					player.sendMessage(ChatColor.YELLOW + "/! <shortcut/skillname> " + ChatColor.BLUE + "- Activates the skill!(only active skills)");
				}
			} else if(cmd.getName().equals("!")){
				// Without a class /! only sends this message. Any first argument that is neither a
				// shortcut nor a skill name matches no branch and gets no reply.
				if(myPlayer.getRPGClass() == null){
					
					player.sendMessage(ChatColor.BLUE + "You do not have a class!");
					
				} else if(args.length == 0 || (args.length >= 1 && args[0].equalsIgnoreCase("list"))){
					
					player.sendMessage(ChatColor.YELLOW + "------" + ChatColor.BLUE + "myRPG - Your Active Skills" + ChatColor.YELLOW + "------");
					List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
					for(int i = 0; i < skills.size(); i++){
						player.sendMessage(ChatColor.YELLOW + "/! " + skills.get(i).getType().getCommand() + " - " + skills.get(i).getType().getName());
					}
					
				} else if(args.length >= 1 && (myPlayer.getRPGClass().isSkillCommand(args[0]) || myPlayer.getRPGClass().isSkill(args[0]))){
					
					// A word that is both a shortcut and a skill name is treated as a shortcut.
					if(myPlayer.getRPGClass().isSkillCommand(args[0])){
						
						myPlayer.getRPGClass().doSkillOfCommand(args[0]);
						
					} else {
						
						myPlayer.getRPGClass().doSkill(args[0]);
						
					}
					
				}
			}
		} else {
			player.sendMessage(messages.getMessage("no-permission"));
		}
		
		
	}
	
	/**
	 * Matches the five passive names without regard to case. The caller passes the word to
	 * skillPassiveSkill exactly as typed.
	 */
	private boolean isPassiveSkill(String name){
		if( name.equalsIgnoreCase("attack") ||
			name.equalsIgnoreCase("defense") ||
			name.equalsIgnoreCase("int") ||
			name.equalsIgnoreCase("critical") ||
			name.equalsIgnoreCase("dodge")){
			return true;
		} else {
			return false;
		}
	}
	
	private void unbindSkill(myRPGPlayer myPlayer){
		ItemStack hand = myPlayer.getPlayer().getItemInHand();
		// The held item's type id must pass Block.l. Bindings are keyed by player name and
		// material name, so this removes the skill from every item of that material.
		if(Block.l(hand.getTypeId())){
			
			plugin.save.removeSkillBlock(myPlayer.getPlayer().getName(), hand.getType().name());
			myPlayer.getPlayer().sendMessage(ChatColor.BLUE + "Successfully unbinded the skill!");
			
		} else {
			myPlayer.getPlayer().sendMessage(ChatColor.BLUE + "That is no block!");
		}
	}
	
	private void bindSkill(myRPGPlayer myPlayer, String name){
		if(myPlayer.getRPGClass() != null && myPlayer.getRPGClass().isSkill(name)){
			
			ItemStack hand = myPlayer.getPlayer().getItemInHand();
			// Both tests must pass. The skill must belong to the class, and the held type must
			// pass Block.l.
			if(Block.l(hand.getTypeId()) && myPlayer.getRPGClass().getSkill(name).getType().isBindable()){
				
				// Stores the skill name as the player typed it. The block place listener looks it
				// up again by player name and placed block material.
				plugin.save.setSkillBlock(myPlayer.getPlayer().getName(), name, hand.getType().name());
				myPlayer.getPlayer().sendMessage(ChatColor.BLUE + "Successfully binded the skill to the block!");
				
			} else {
				myPlayer.getPlayer().sendMessage(ChatColor.BLUE + "You only can bind a bindable skill to a block!");
			}
			
			
			
		} else {
			myPlayer.getPlayer().sendMessage(ChatColor.BLUE + "You do not have this skill!");
		}
	}
	
	private void skillPoint(String[] args, myRPGPlayer myPlayer, Player player){
		String skill_name = args[0];
		
		if(myPlayer.getRPGClass() == null){
			player.sendMessage(ChatColor.BLUE + "You do not have a class!");
			return;
		}
		myPlayer.getRPGClass().skillPassiveSkill(skill_name);
		
	}
	
	/**
	 * Fills the bar up to plength = (int)(percent*length) dashes in green and the rest in red. For
	 * example, 0.35 with length 10 gives 3 green and 7 red dashes between blue bars. A percent of
	 * 1 or more gives all green, and a percent of 0 or less gives all red.
	 */
	private String getBar(float percent, int length){
		int plength = (int) (percent*length);
		
		String bar = ChatColor.BLUE + "|" + ChatColor.GREEN;
		for(int j = 1; j <= length; j++){
			if(j>plength){
				// Once past plength, RED is appended again before every remaining dash. This does
				// not change the colour shown.
				bar = bar + ChatColor.RED;
			}
			bar = bar + "-";
		}
		bar = bar + ChatColor.BLUE + "|";
		return bar;
	}
	
	private void sendSkills(myRPGPlayer myPlayer, Player player){
		if(myPlayer.getRPGClass()!= null){
			List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
			// A null or empty active list skips only this section. The passive section below is
			// still shown.
			if(skills != null && skills.size() > 0){
				player.sendMessage(ChatColor.BLUE + "Active Skills:");
				for(int i = 0; i < skills.size(); i++){
					float percent = skills.get(i).getPercent();
					String bar = " " + getBar(percent, 10);
					
					// The shown number is truncated, so 0.357 prints as 35.
					bar = bar + ChatColor.YELLOW + "  " + (int)(percent * 100f) + ChatColor.BLUE + "%"; 
					bar = ChatColor.YELLOW + skills.get(i).getName() + bar;
					player.sendMessage(bar);
				}
			}
			player.sendMessage(ChatColor.BLUE + "Passive Skills:");
			// Passive values are divided by 100, so a value of 100 fills the bar. For example,
			// attack 45 gives 0.45, which shows 4 green dashes and "45%".
			float percent = myPlayer.getRPGClass().getAttack_skill()/100f;
			player.sendMessage(ChatColor.YELLOW + "Attack" + ChatColor.BLUE + ":  " + getBar(percent, 10) + ChatColor.YELLOW + "  " + (int)(percent*100f) + ChatColor.BLUE + "%");
			percent = myPlayer.getRPGClass().getDefense_skill()/100f;
			player.sendMessage(ChatColor.YELLOW + "Defense" + ChatColor.BLUE + ":  " + getBar(percent, 10) + ChatColor.YELLOW + "  " + (int)(percent*100f) + ChatColor.BLUE + "%");
			percent = myPlayer.getRPGClass().getIntelligence_skill()/100f;
			player.sendMessage(ChatColor.YELLOW + "Int" + ChatColor.BLUE + ":  " + getBar(percent, 10) + ChatColor.YELLOW + "  " + (int)(percent*100f) + ChatColor.BLUE + "%");
			percent = myPlayer.getRPGClass().getCritical_attack()/100f;
			player.sendMessage(ChatColor.YELLOW + "Critical" + ChatColor.BLUE + ":  " + getBar(percent, 10) + ChatColor.YELLOW + "  " + (int)(percent*100f) + ChatColor.BLUE + "%");
			percent = myPlayer.getRPGClass().getDodge_defense()/100f;
			player.sendMessage(ChatColor.YELLOW + "Dodge" + ChatColor.BLUE + ":  " + getBar(percent, 10) + ChatColor.YELLOW + "  " + (int)(percent*100f) + ChatColor.BLUE + "%");
			
			player.sendMessage(ChatColor.BLUE + "You have " + ChatColor.YELLOW + myPlayer.getRPGClass().getSkillablePoints() + ChatColor.BLUE + " skillable points!");
		}
	}

}
