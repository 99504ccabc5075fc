/*
 * Registers two ability subcommands for players who have a race: list prints each ability the race
 * grants with its number, and toggle turns the matching potion effect on or off. Both look up the
 * sender's myRPGPlayer and send needRace when no race is set. The numbers that list prints are the
 * ones toggle accepts.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGRace;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffectType;

public class myRPGCommandsability extends myRPGCommands {

	public myRPGCommandsability(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		// The numbers in parentheses are the keys that toggle tests with startsWith, so they must
		// stay in step with the branches there.
		cmds.add(new myRPGCommand("ability", "myrpg.ability.list", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				// The race decides both which lines are printed here and which toggles are
				// allowed.
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				myRPGRace race = myPlayer.getRace();
				if (race != null) {
					player.sendMessage(ChatColor.GREEN + "Race abilities:");

					if (race.canBreathInWater()) {
						player.sendMessage(ChatColor.GREEN + " - breath under water (1)");
					}
					if (race.hasNightVision()) {
						player.sendMessage(ChatColor.GREEN + " - night vision (2)");
					}
					if (race.hasSpeed()) {
						player.sendMessage(ChatColor.GREEN + " - speed (3)");
					}
					if (race.hasJump()) {
						player.sendMessage(ChatColor.GREEN + " - jump (4)");
					}
					if (race.hasDiggingSpeed()) {
						player.sendMessage(ChatColor.GREEN + " - digging speed (5)");
					}
					if (race.hasFireResistance()) {
						player.sendMessage(ChatColor.GREEN + " - fire resistance (6)");
					}
				} else {
					myRPGSender.needRace(player);
				}

			}

		}, new myRPGCommandField("list", FieldProperty.IDENTIFIER)));
		cmds.add(new myRPGCommand("ability", "myrpg.ability.toggle", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				myRPGRace race = myPlayer.getRace();
				if (race != null) {
					// 3600 ticks is three minutes at the 1200-per-minute rate given in the inline
					// note.
					int dur = 60 * 60; // 1 min = 1200
					// args[0] is the toggle keyword, so the words after it are joined with a
					// trailing space each: 'night vision' becomes 'night vision '.
					String abilityName = "";
					for (int i = 1; i < args.length; i++) {

						abilityName += args[i] + " ";

					}

					// Branches are tried in this order, and the first one whose text test and race
					// flag both pass wins. 'digging speed' reaches the dig branch when the race
					// has digging speed, but falls through to the speed branch when the race has
					// only speed. The prefix test also matches longer input, so '12' selects water
					// breathing.
					if ((abilityName.startsWith("2") || abilityName.contains("night")) && race.hasNightVision()) {
						// An effect that is present is removed; otherwise it is added with
						// amplifier 3. The confirmation message is sent in both cases.
						if (player.hasPotionEffect(PotionEffectType.NIGHT_VISION)) {
							player.removePotionEffect(PotionEffectType.NIGHT_VISION);
						} else {
							player.removePotionEffect(PotionEffectType.NIGHT_VISION);
							player.addPotionEffect(PotionEffectType.NIGHT_VISION.createEffect(dur, 3));
						}
						myRPGSender.toggledAbility(player, "night vision");

					} else if ((abilityName.startsWith("1") || abilityName.contains("breath"))
							&& race.canBreathInWater()) {
						if (player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
							player.removePotionEffect(PotionEffectType.WATER_BREATHING);
						} else {
							player.removePotionEffect(PotionEffectType.WATER_BREATHING);
							player.addPotionEffect(PotionEffectType.WATER_BREATHING.createEffect(dur, 3));
						}
						myRPGSender.toggledAbility(player, "water breathing");

					} else if ((abilityName.startsWith("5") || abilityName.contains("dig")) && race.hasDiggingSpeed()) {
						if (player.hasPotionEffect(PotionEffectType.FAST_DIGGING)) {
							player.removePotionEffect(PotionEffectType.FAST_DIGGING);
						} else {
							player.removePotionEffect(PotionEffectType.FAST_DIGGING);
							player.addPotionEffect(PotionEffectType.FAST_DIGGING.createEffect(dur, 3));
						}
						myRPGSender.toggledAbility(player, "fast digging");

					} else if ((abilityName.startsWith("3") || abilityName.contains("speed")) && race.hasSpeed()) {
						if (player.hasPotionEffect(PotionEffectType.SPEED)) {
							player.removePotionEffect(PotionEffectType.SPEED);
						} else {
							player.removePotionEffect(PotionEffectType.SPEED);
							player.addPotionEffect(PotionEffectType.SPEED.createEffect(dur, 3));
						}
						myRPGSender.toggledAbility(player, "speed");

					} else if ((abilityName.startsWith("4") || abilityName.contains("jump")) && race.hasJump()) {
						if (player.hasPotionEffect(PotionEffectType.JUMP)) {
							player.removePotionEffect(PotionEffectType.JUMP);
						} else {
							player.removePotionEffect(PotionEffectType.JUMP);
							player.addPotionEffect(PotionEffectType.JUMP.createEffect(dur, 3));
						}
						myRPGSender.toggledAbility(player, "jump");

					} else if ((abilityName.startsWith("6") || abilityName.contains("fire"))
							&& race.hasFireResistance()) {
						if (player.hasPotionEffect(PotionEffectType.FIRE_RESISTANCE)) {
							player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
						} else {
							player.removePotionEffect(PotionEffectType.FIRE_RESISTANCE);
							player.addPotionEffect(PotionEffectType.FIRE_RESISTANCE.createEffect(dur, 3));
						}
						myRPGSender.toggledAbility(player, "fire resistance");

					} else {
						// Reached when no branch matches or the race lacks the named ability. Only
						// the first word after toggle is echoed back.
						myRPGSender.notAnAbility(player, args[1]);
					}
				} else {
					myRPGSender.needRace(player);

				}
			}
		}, 6, new myRPGCommandField("toggle", FieldProperty.IDENTIFIER),
				new myRPGCommandField("ability", FieldProperty.REQUIRED)));
		return cmds;
	}

}
