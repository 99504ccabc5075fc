package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Classes, the skill commands, casting bound skills and the class's items.
 */
public class ClassSkillTest {

	/**
	 * B becomes an elf (priest 0) and then a member of the class that priest 1 gives.
	 */
	static String[] becomes(String rpgClass, String... then) {
		return CommandTest.concat(new String[] { "join A", "op A", "A /npc create Pete priest", "A /npc create Paul priest",
				"A click npc 0", "A /priest set Elf", "tick 41", "A click npc 1", "A /priest set " + rpgClass, "join B",
				"perm B myrpg.skill.list", "perm B myrpg.skill.bind", "perm B myrpg.skill.unbind",
				"perm B myrpg.skill.skill", "B click npc 0", "tick 41", "B click npc 0", "tick 41", "B click npc 1",
				"tick 41", "B click npc 1" }, then);
	}

	@Test
	public void classListAndSkillCommands() throws Exception {
		String out = new Console().run(becomes("Warrior", "B /skill list", "B hold STICK", "B /skill bind fireball",
				"B /skill bind explosion", "B /skill unbind", "B /skill bind shield", "B use", "B /skill bind",
				"B /skill attack", "B kill ZOMBIE", "B /skill foo", "B /skill attack", "B /skill list",
				"perm B myrpg.class.list", "B /class list", "A /myrpg setlvl B 10", "B /skill list"));
		assertTrue(out.contains("[B] You are now a Warrior!"), out);
		assertTrue(out.contains("[B] explosion |----------|  25%"), out);
		// elves start with 2 attack points
		assertTrue(out.contains("[B] Attack:  |----------|  2%"), out);
		assertTrue(out.contains("[B] fireball is not one of your skills!"), out);
		assertTrue(out.contains("[B] Successfully binded the skill to the item!"), out);
		assertTrue(out.contains("[B] Successfully unbinded the skill!"), out);
		assertTrue(out.contains("[B] You don't have any skillpoints to distribute!"), out);
		assertTrue(out.contains("[B] Successfully increased skill!"), out);
		assertTrue(out.contains("[B] That is no passive skill!"), out);
		assertTrue(out.contains("[B] Attack:  |----------|  3%"), out);
		assertTrue(out.contains("[B]  - Mage"), out);
		// a level-0 player casts the shield; bind without a name shows its usage
		assertTrue(out.contains("[B] Shield activated!"), out);
		assertTrue(out.contains("[B] /skill bind [skillname]"), out);
		// the level-up reloads the skills with the new level
		assertTrue(out.contains("[B] explosion |----------|  30%"), out);
	}

	@Test
	public void theShortcutCommandCastsSkillsWithTheirCooldown() throws Exception {
		String out = new Console().run(becomes("Mage", "perm B myrpg.skill.use", "B /! list", "B /! v", "B /! vanish",
				"B /! fb", "B /! fb"));
		assertTrue(out.contains("[B] /! fb - fireball"), out);
		assertTrue(out.contains("[B] You are invisible!"), out);
		// 400 ticks invisible and 2000 more at level 0
		assertTrue(out.contains("[B] Wait 120 seconds to use this skill again!"), out);
		assertTrue(out.contains("[B] Wait 10 seconds to use this skill again!"), out);
	}

	@Test
	public void usingABoundItemCastsTheSkillWithItsCooldown() throws Exception {
		String out = new Console().run(becomes("Archer", "B hold BOW", "B /skill bind firearrow", "B use", "B use",
				"tick 400", "B use", "B hold STICK", "B /skill bind poisonarrow", "B use"));
		assertTrue(out.contains("[B] Fire arrows activated!"), out);
		assertTrue(out.contains("[B] Wait 5 seconds to use this skill again!"), out);
		assertTrue(out.contains("[B] Fire arrows deactivated!"), out);
		assertTrue(out.contains("[B] You need a bow to activate this skill!"), out);
	}

	@Test
	public void explosionHurtsByTheSkillsPowerThroughTheEntityListener() throws Exception {
		// B looks along z; the blast lands 40 blocks away, where C stands. The skill's power (5 at
		// level 0) replaces the blast's own damage, so the fourth cast kills C, not the third.
		String[] cast = { "B use", "tick 201" };
		String out = new Console().run(becomes("Warrior", CommandTest.concat(new String[] { "join C", "C tp 0 64 40",
				"B hold STICK", "B /skill bind explosion" }, cast, cast, cast, new String[] { "C /myrpg level" },
				cast)));
		int third = out.indexOf("[C] You don't have the permission for this!");
		assertTrue(third > 0 && out.indexOf("[C] C died") > third, out);
	}

	@Test
	public void iceFlashFreezesThePlayersAround() throws Exception {
		// elves here always dodge, and strike without criticals
		Console c = new Console();
		c.write("myConfig/myCreation/races.yml", "Elf:\n  singular: Elf\n  info: Elves dodge.\n  attributes:\n"
				+ "    start-hitpoints: 20\n  stats:\n    start-attack-skill: 2\n    start-dodge-skill: 350\n");
		String[] hit = { "B hit ZOMBIE", "B hit ZOMBIE", "B hit ZOMBIE", "B hit ZOMBIE", "B hit ZOMBIE", "B hit ZOMBIE",
				"B hit ZOMBIE" };
		String out = c.run(becomes("Mage", CommandTest.concat(new String[] { "join C", "B hold STICK",
				"B /skill bind iceflash", "B use", "C click npc 0", "tick 41", "C click npc 0", "A /myrpg setlvl B 100",
				"tick 601", "B use", "tick 601", "B use", "tick 601", "perm B myrpg.econ.money", "B hold AIR" }, hit,
				new String[] { "B /econ money" })));
		assertTrue(out.contains("[C] You are frozen!"), out);
		assertFalse(out.contains("[B] You are frozen!"), out);
		// the elf C dodges the flashes of 13 (level 100), which would kill him in two
		assertFalse(out.contains("[C] C died"), out);
		// the empty hand halves B's attack of 2 at level 100: seven hits of 1 + 1 leave the zombie alive
		assertTrue(out.contains("[B] Your money: 100 Coins"), out);
	}

	@Test
	public void fireballAndSnowballHitWhatTheyAreShotAt() throws Exception {
		// fireballs of 5 (level 0) and their blasts kill C in three; then D, next to B, takes B's
		// snowballs: 2 of 1 at level 0, and after the cooldown 5 of 3 at level 60
		String[] fireball = { "B /! fb", "tick 201" };
		String out = new Console().run(becomes("Mage", CommandTest.concat(new String[] { "perm B myrpg.skill.use",
				"join C", "B tp 100 64 100", "C tp 100 64 110" }, fireball, fireball, fireball, new String[] {
						"C /myrpg level", "join D", "D tp 100 64 101", "B /! sb", "tick 211", "A /myrpg setlvl B 60",
						"B /! sb", "tick 30" })));
		int third = out.indexOf("[C] You don't have the permission for this!");
		assertTrue(out.indexOf("[C] C died") > 0 && out.indexOf("[C] C died") < third, out);
		assertTrue(out.contains("[D] You are frozen!"), out);
		assertFalse(out.contains("D was slain"), out);
	}

	@Test
	public void theClassDecidesTheItemsAndTheLevelTheArmour() throws Exception {
		String out = new Console().run(becomes("Warrior", "B hold BOW", "B use", "B hold IRON_SWORD",
				"B /skill bind shield", "B use",
				"B hold WOOD_SWORD", "B use", "A /myrpg setlvl B 3", "B hold IRON_CHESTPLATE", "B use",
				"A /myrpg setlvl B 0", "tick 10"));
		assertTrue(out.contains("[B] You don't know how to use this item!"), out);
		// the sword; the chestplate taken off, then back in the empty hand
		assertEquals(3, out.split("\\[B\\] You need level 3 to use this item!").length - 1, out);
		// the skill bound to the refused sword is not cast
		assertFalse(out.contains("[B] Shield activated!"), out);
	}
}
