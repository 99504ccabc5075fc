/*
 * Registers the "skill" and "!" variants: listing active and passive skills with bars, binding a
 * skill to the material in hand, unbinding it, spending a point on a passive skill, and casting a
 * skill by shortcut or name. Each executable that needs the player's class reads it through
 * myRPGPlayerManager, and only the "skill list" variant tests that the class exists.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGClassSkills.myRPGSkill;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandFunctions;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * "skill list", "bind" and "unbind" are registered before "skill [skillname]", and "! list" before
 * "! [skillname]", so their identifiers are tried first.
 */
public class myRPGCommandsskill extends myRPGCommands {

	public myRPGCommandsskill(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		// skill list
		cmds.add(new myRPGCommand("skill", "myrpg.skill.list", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				// Without a class nothing is sent at all, not even the headers.
				if (myPlayer.getRPGClass() != null) {
					List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
					// For a null or empty skill list the active header and lines are skipped, but
					// the passive part below still prints.
					if (skills != null && skills.size() > 0) {
						myRPGSender.yourActiveSkillsList(player);
						for (int i = 0; i < skills.size(); i++) {
							float p = skills.get(i).getPercent();
							// getPercent is treated as a 0..1 fraction and passed to getBar with a
							// length of 10. The int cast drops the fraction, so 0.456 prints as
							// 45%.
							player.sendMessage(ChatColor.YELLOW + skills.get(i).getName() + " " + myRPGCommandFunctions.getBar(p, 10)
									+ ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
						}
					}
					myRPGSender.yourPassiveSkillsList(player);
					// Passive values are percentages and are scaled to 0..1 for the bar.
					String[] names = { "Attack", "Defense", "Int", "Vit", "Critical", "Dodge" };
					// names and values are parallel arrays in which index i pairs a label with a
					// class stat, so both must keep the same order and length.
					int[] values = { myPlayer.getRPGClass().getAttack_skill(), myPlayer.getRPGClass().getDefense_skill(),
							myPlayer.getRPGClass().getIntelligence_skill(), myPlayer.getRPGClass().getVitality_skill(),
							myPlayer.getRPGClass().getCritical_attack(), myPlayer.getRPGClass().getDodge_defense() };
					for (int i = 0; i < names.length; i++) {
						float p = values[i] / 100f;
						player.sendMessage(ChatColor.YELLOW + names[i] + ChatColor.GREEN + ":  " + myRPGCommandFunctions.getBar(p, 10)
								+ ChatColor.YELLOW + "  " + (int) (p * 100) + ChatColor.GREEN + "%");
					}
					myRPGSender.youHaveSkillpoints(player, myPlayer.getRPGClass().getSkillablePoints());
				}
			}
		}, new myRPGCommandField("list", FieldProperty.IDENTIFIER)));

		// skill bind [name]: the skill is cast by using the item in hand
		cmds.add(new myRPGCommand("skill", "myrpg.skill.bind", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				// Two fields fix the count at 2, so "skill bind" alone gets this variant's help.
				// The skill lookup and isBindable both use the name as typed.
				if (myPlayer.getRPGClass().isSkill(args[1])) {
					ItemStack hand = player.getItemInHand();
					if (myPlayer.getRPGClass().getSkill(args[1]).getType().isBindable()) {
						// The binding receives the player's name and the material name of the hand
						// item, not the item itself.
						plugin.skillblock.setSkillBlock(player.getName(), args[1], hand.getType().name());
						myRPGSender.bindedSkill(player);
					} else {
						myRPGSender.cannotBindUnbindableSkill(player);
					}
				} else {
					myRPGSender.isNotASkill(player, args[1]);
				}
			}
		}, new myRPGCommandField("bind", FieldProperty.IDENTIFIER), new myRPGCommandField("skillname", FieldProperty.REQUIRED)));

		// skill unbind: frees the item in hand
		cmds.add(new myRPGCommand("skill", "myrpg.skill.unbind", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				// Unbinding uses the same pair: the player's name and the material name of the
				// item now in hand.
				plugin.skillblock.removeSkillBlock(player.getName(), player.getItemInHand().getType().name());
				myRPGSender.unbindedSkill(player);
			}
		}, new myRPGCommandField("unbind", FieldProperty.IDENTIFIER)));

		// skill [skillname]: spends a skill point on a passive skill
		cmds.add(new myRPGCommand("skill", "myrpg.skill.skill", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				// This variant matches any single word other than list, bind and unbind, because
				// those variants come first. The usage shows "/skill
				// [attack|defense|int|vit|critical|dodge]" from the field name. The field type is
				// empty, so the word reaches skillPassiveSkill as typed.
				myRPGPlayerManager.getPlayer(player).getRPGClass().skillPassiveSkill(args[0]);
			}
		}, new myRPGCommandField("attack|defense|int|vit|critical|dodge", FieldProperty.REQUIRED)));

		// ! list: the shortcut of each skill
		cmds.add(new myRPGCommand("!", "myrpg.skill.list", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				myRPGSender.yourActiveSkillsList(player);
				List<myRPGSkill> skills = myPlayer.getRPGClass().getSkills();
				// Each line pairs a skill type's shortcut with its name, in the order getSkills
				// returns them.
				for (int i = 0; i < skills.size(); i++) {
					player.sendMessage(ChatColor.YELLOW + "/! " + skills.get(i).getType().getCommand() + " - " + skills.get(i).getType().getName());
				}
			}
		}, new myRPGCommandField("list", FieldProperty.IDENTIFIER)));

		// ![skillname]: casts the skill, by its shortcut first, then by its name
		cmds.add(new myRPGCommand("!", "myrpg.skill.use", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				// myRPGCommandExe answers in disabled worlds before this runs
				if (myPlayer.getRPGClass().isSkillCommand(args[0]))
					myPlayer.getRPGClass().doSkillOfCommand(args[0]);
				else
					myPlayer.getRPGClass().doSkill(args[0]);
			}
		}, new myRPGCommandField("skillname/shortcut", FieldProperty.REQUIRED)));

		return cmds;

	}

}
