/*
 * Handles the /skill and /! chat commands for one player, doing all its work in the constructor.
 * It checks the permission, then dispatches on the command name and first argument to helpers that
 * list skills, bind or unbind a skill to the held block, or spend a point on a passive skill. The
 * /! command lists or triggers the active skills of the player's class. Bindings are stored
 * through plugin.save, passing the player's name and the held material's enum name.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGMessages;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClass.myRPGSkill;
import com.quarevan.caliog.npclib.NPCManager;

import java.util.List;

import net.minecraft.server.v1_5_R2.Block;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class mySkillCommands {
	
	/**
	 * Supplies the reply text sent when the permission check fails.
	 */
	myRPGMessages messages = new myRPGMessages();
	private myRPG plugin;
	
	public mySkillCommands(Player player, Command cmd,String[] args, myRPG plugin, myNPCFile npcFile, NPCManager npcManager){
		this.plugin = plugin;
		// Looked up before the permission check, because every branch below works through this RPG
		// player.
		myRPGPlayer myPlayer = this.plugin.getPlayerManager().getPlayer(player);
		if(player.hasPermission("myrpg.skill.use")){
			//Printing information
			if(cmd.getName().equals("skill")){
				// The branch order matters: no arguments or "list" go first, so "list" is never
				// taken as a skill name, and a lone "bind" with no second argument falls through
				// to the help page.
				if(args.length == 0||(args.length>=1&&args[0].equalsIgnoreCase("list"))){
					sendSkills(myPlayer,player);
				}
				else if(args.length>=2&&args[0].equalsIgnoreCase("bind")){
					bindSkill(myPlayer,args[1]);	
				}
				else if(args.length>=1&&args[0].equalsIgnoreCase("unbind")){
					unbindSkill(myPlayer);
				}
				//Skill add Point
				else if(args.length >= 1&&isPassiveSkill(args[0])){
					skillPoint(args, myPlayer, player);
				}
				else{
					//Show help Page
					player.sendMessage(ChatColor.YELLOW+"------"+ChatColor.BLUE+"myRPG - Skill Commands"+ChatColor.YELLOW+"------");
					player.sendMessage(ChatColor.YELLOW+"/skill [list] "+ChatColor.BLUE+"- Shows a list of your skills!");
					player.sendMessage(ChatColor.YELLOW+"/skill <skillname> "+ChatColor.BLUE+"- Adds a skillpoint to the skill!");
					player.sendMessage(ChatColor.YELLOW+"/skill bind <skillname> "+ChatColor.BLUE+"- Binds a skill at the block in your Hand!");
					player.sendMessage(ChatColor.YELLOW+"/skill unbind "+ChatColor.BLUE+"- Unbinds the skill from the block in your hand!");
					player.sendMessage(ChatColor.YELLOW+"/! [list] "+ChatColor.BLUE+"- Lists all shortcuts of your active skills!");
					player.sendMessage(ChatColor.YELLOW+"/! <shortcut/skillname> "+ChatColor.BLUE+"- Activates the skill!(only active skills)");	
				}
			}
			else if(cmd.getName().equals("!")){
				// The class is checked first so the branches below can call getRPGClass() without
				// meeting null.
				if(myPlayer.getRPGClass()==null){
					player.sendMessage(ChatColor.BLUE+"You do not have a class!");
				}
				else if(args.length == 0||(args.length>=1&&args[0].equalsIgnoreCase("list"))){
					player.sendMessage(ChatColor.YELLOW+"------"+ChatColor.BLUE+"myRPG - Your Active Skills"+ChatColor.YELLOW+"------");
					List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
					for(int i=0;i<skills.size();i++)
						player.sendMessage(ChatColor.YELLOW+"/!"+" "+skills.get(i).getType().getCommand()+" - "+skills.get(i).getType().getName());
				}
				else if(args.length>=1&&(myPlayer.getRPGClass().isSkillCommand(args[0])||myPlayer.getRPGClass().isSkill(args[0]))){
					if(myPlayer.getRPGClass().isSkillCommand(args[0]))
						myPlayer.getRPGClass().doSkillOfCommand(args[0]);
					else
						myPlayer.getRPGClass().doSkill(args[0]);
				}
			}
		}
		else {
			player.sendMessage(messages.getMessage("no-permission"));
		}
	}

	/**
	 * Case-insensitive match against the five passive-skill names that /skill accepts for spending
	 * points.
	 */
	private boolean isPassiveSkill(String name) {
		if(name.equalsIgnoreCase("attack")||name.equalsIgnoreCase("defense")||
				name.equalsIgnoreCase("int")||name.equalsIgnoreCase("critical")
				||name.equalsIgnoreCase("dodge"))
			return true;
		return false;
	}

	/**
	 * The binding is removed by player name and held material alone, so no skill name is needed.
	 * The success message goes out whenever Block.l accepts the held type id, whether or not a
	 * binding existed.
	 */
	private void unbindSkill(myRPGPlayer myPlayer) {
		ItemStack hand = myPlayer.getPlayer().getItemInHand();
		if(Block.l(hand.getTypeId())){
			plugin.save.removeSkillBlock(myPlayer.getPlayer().getName(),hand.getType().name());
			myPlayer.getPlayer().sendMessage(ChatColor.BLUE+"Successfully unbinded the skill!");
		}
		else {
			myPlayer.getPlayer().sendMessage(ChatColor.BLUE+"That is no block!");
		}
	}

	/**
	 * Binding needs a class, a skill of that name in the class, a held type id accepted by
	 * Block.l, and a bindable skill type. The last two failures share one message.
	 */
	private void bindSkill(myRPGPlayer myPlayer, String name) {
		if(myPlayer.getRPGClass()!=null&&myPlayer.getRPGClass().isSkill(name)){
			ItemStack hand = myPlayer.getPlayer().getItemInHand();
			if(Block.l(hand.getTypeId())&&(myPlayer.getRPGClass().getSkill(name).getType().isBindable())){
				plugin.save.setSkillBlock(myPlayer.getPlayer().getName(),name,hand.getType().name());
				myPlayer.getPlayer().sendMessage(ChatColor.BLUE+"Successfully binded the skill to the block!");
			}
			else {
				myPlayer.getPlayer().sendMessage(ChatColor.BLUE+"You only can bind a bindable skill to a block!");
			}
		}
		else
			myPlayer.getPlayer().sendMessage(ChatColor.BLUE+"You do not have this skill!");
	}
	
	/**
	 * Only args[0] is used, and it is already one of the passive names. This method only guards
	 * against a missing class before handing the name to skillPassiveSkill.
	 */
	private void skillPoint(String[] args,myRPGPlayer myPlayer,Player player){
		String skill_name = args[0];
		if(myPlayer.getRPGClass()==null){
			player.sendMessage(ChatColor.BLUE+"You do not have a class!");
			return;
		}
		myPlayer.getRPGClass().skillPassiveSkill(skill_name);
	}

	/**
	 * Builds a bar of length dashes: green up to p*length (truncated), red after. For p=0.35 and
	 * length 10, plength is 3, so 3 green and 7 red dashes. p of 1 or more gives all green, and p
	 * of 0 or less all red.
	 */
	private String getBar(float p, int length) {
		int plength = (int) (p*length);
		String bar = ChatColor.BLUE+"|"+ChatColor.GREEN;
		for(int j=1;j<=length;j++){
			// Once j passes the filled count, RED is appended before each remaining dash, so the
			// colour change is repeated rather than set once.
			if(j>plength)
				bar+=ChatColor.RED;
			bar+="-";
		}
		bar+=ChatColor.BLUE+"|";
		return bar;
	}
	
	/**
	 * Nothing is sent to a player without a class. Active skills are listed only when the class
	 * has some, but the five passives and the point count are always shown.
	 */
	private void sendSkills(myRPGPlayer myPlayer, Player player){
		if(myPlayer.getRPGClass()!=null){
			
			List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
			if(skills!=null&&skills.size()>0){
				//Active Skills
				player.sendMessage(ChatColor.BLUE+"Active Skills:");
				int i = 0;
				for(i=0;i<skills.size();i++){
					float p = skills.get(i).getPercent();
					String bar = " "+getBar(p,10);
					// The percent text truncates: p=0.357 shows 35%.
					bar+=ChatColor.YELLOW+"  "+(int)(p*100f)+ChatColor.BLUE+"%";
					player.sendMessage(ChatColor.YELLOW+skills.get(i).getName()+bar);
				}
			}
			player.sendMessage(ChatColor.BLUE+"Passive Skills:");
			// Passive values are read as out of 100. For example, an attack value of 42 gives
			// p=0.42, a bar with 4 green dashes, and the text 42%.
			float p = (float)myPlayer.getRPGClass().getAttack_skill()/100f;
			player.sendMessage(ChatColor.YELLOW+"Attack"+ChatColor.BLUE+":  "+getBar(p,10)+ChatColor.YELLOW+"  "+(int)(p*100f)+ChatColor.BLUE+"%");
			p = (float)myPlayer.getRPGClass().getDefense_skill()/100f;
			player.sendMessage(ChatColor.YELLOW+"Defense"+ChatColor.BLUE+":  "+getBar(p,10)+ChatColor.YELLOW+"  "+(int)(p*100f)+ChatColor.BLUE+"%");
			p = (float)myPlayer.getRPGClass().getIntelligence_skill()/100f;
			player.sendMessage(ChatColor.YELLOW+"Int"+ChatColor.BLUE+":  "+getBar(p,10)+ChatColor.YELLOW+"  "+(int)(p*100f)+ChatColor.BLUE+"%");
			p = (float)myPlayer.getRPGClass().getCritical_attack()/100f;
			player.sendMessage(ChatColor.YELLOW+"Critical"+ChatColor.BLUE+":  "+getBar(p,10)+ChatColor.YELLOW+"  "+(int)(p*100f)+ChatColor.BLUE+"%");
			p = (float)myPlayer.getRPGClass().getDodge_defense()/100f;
			player.sendMessage(ChatColor.YELLOW+"Dodge"+ChatColor.BLUE+":  "+getBar(p,10)+ChatColor.YELLOW+"  "+(int)(p*100f)+ChatColor.BLUE+"%");
			player.sendMessage(ChatColor.BLUE+"You have "+ChatColor.YELLOW+myPlayer.getRPGClass().getSkillablePoints()+ChatColor.BLUE+" skillable points!");
		}
	}
	

}
