/*
 * Registers the two forms of the ability command. One form lists the potion-style abilities that
 * the player's race grants, and the other switches one of them on or off. Both executors look up
 * the plugin player and read its race, and both stop with the need-race message when there is no
 * race. getCommands appends both commands to the inherited cmds list and returns that list.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGRace;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class myRPGCommandsability extends myRPGCommands {

	public myRPGCommandsability(myRPG plugin) {
		super(plugin);
	}

	@Override
	public List<myRPGCommand> getCommands() {
		// Handles 'ability list'. Only abilities whose race flag is true are printed, so a race
		// that grants none prints just the heading.
		cmds.add(new myRPGCommand("ability", "myrpg.ability.list", new myRPGExecutable() {
				
				@Override
				public void execute(String[] args, Player player) {
					
					myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
					myRPGRace race = myPlayer.getRace();
					
					if (race != null) {
						
						player.sendMessage(ChatColor.GREEN + "Race abilities:");
						
						if (race.canBreathInWater())
							player.sendMessage(ChatColor.GREEN + " - breath under water");

						if (race.hasNightVision())
							player.sendMessage(ChatColor.GREEN + " - night vision");
						
						if (race.hasSpeed())
							player.sendMessage(ChatColor.GREEN + " - speed");
						
						if (race.hasJump())
							player.sendMessage(ChatColor.GREEN + " - jump");
						
						if (race.hasDiggingSpeed())
							player.sendMessage(ChatColor.GREEN + " - digging speed");
						
						if (race.hasFireResistance())
							player.sendMessage(ChatColor.GREEN + " - fire resistance");
						
					} else {
						myRPGSender.needRace(player);
					}
					
				}
			}, new myRPGCommandField("list", myRPGCommandField.FieldProperty.IDENTIFIER)));

		// Handles 'ability toggle <ability>'. args[0] holds the 'toggle' identifier and args[1]
		// holds the ability named by the required field.
		cmds.add(new myRPGCommand("ability", "myrpg.ability.toggle", new myRPGExecutable() {
			
			@Override
			public void execute(String[] args, Player player) {
				
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				myRPGRace race = myPlayer.getRace();
				
				if (race == null) {
					myRPGSender.needRace(player);
					return;
				}
				
				// 60 * 60 = 3600 is passed to createEffect as the duration of every effect this
				// command grants, always with amplifier 3.
				int dur = 60 * 60;
				
				// Names match by substring and are tested in this order, so the first branch whose
				// word appears and whose race flag is set wins. For example, 'nightvision' takes
				// this branch, while 'night' for a race without night vision falls through every
				// branch to notAnAbility.
				if (args[1].contains("night") && race.hasNightVision()) {
					// If the effect is already active, removing it is the 'off' half of the
					// toggle; otherwise the effect is cleared and added again with the fixed
					// duration.
					if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
						player.removePotionEffect(PotionEffectType.NIGHT_VISION);
					} else {
						player.removePotionEffect(PotionEffectType.NIGHT_VISION);
						player.addPotionEffect(PotionEffectType.NIGHT_VISION.createEffect(dur, 3));
					}
				} else if (args[1].contains("breath") && race.canBreathInWater()) {
					if (player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
						player.removePotionEffect(PotionEffectType.WATER_BREATHING);
					} else {
						player.removePotionEffect(PotionEffectType.WATER_BREATHING);
						player.addPotionEffect(PotionEffectType.WATER_BREATHING.createEffect(dur, 3));
					}
				} else if (args[1].contains("dig") && race.hasDiggingSpeed()) {
					if (player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
						player.removePotionEffect(PotionEffectType.FAST_DIGGING);
					} else {
						player.removePotionEffect(PotionEffectType.FAST_DIGGING);
						player.addPotionEffect(PotionEffectType.FAST_DIGGING.createEffect(dur, 3));
					}
				} else if (args[1].contains("speed") && race.hasSpeed()) {
					if (player.hasPotionEffect(PotionEffectType.SPEED)) {
						player.removePotionEffect(PotionEffectType.SPEED);
					} else {
						player.removePotionEffect(PotionEffectType.SPEED);
						player.addPotionEffect(PotionEffectType.SPEED.createEffect(dur, 3));
					}
				} else if (args[1].contains("jump") && race.hasJump()) {
					if (player.hasPotionEffect(PotionEffectType.JUMP)) {
						player.removePotionEffect(PotionEffectType.JUMP);
					} else {
						player.removePotionEffect(PotionEffectType.JUMP);
						player.addPotionEffect(PotionEffectType.JUMP.createEffect(dur, 3));
					}
				} else if (args[1].contains("fire") && race.hasFireResistance()) {
					if (player.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
						player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
					} else {
						player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
						player.addPotionEffect(PotionEffectType.FIRE_RESISTANCE.createEffect(dur, 3));
					}
				} else {
					// Reached both for unknown names and for known names that the race does not
					// grant.
					myRPGSender.notAnAbility(player, args[1]);
				}
				
			}
		}, new myRPGCommandField("toggle", myRPGCommandField.FieldProperty.IDENTIFIER),
			new myRPGCommandField("ability", myRPGCommandField.FieldProperty.REQUIRED)));
		
		return cmds;
	}
	
}
