/*
 * Drives the plugin's commands end to end. Each test gives Console.run a script of console words;
 * Console.run starts a fresh server process in its own temporary folder, feeds it the lines
 * followed by "stop", and returns everything printed as one string. The assertions search that
 * string: contains for messages that must appear, and split counts or indexOf comparisons where
 * the number of repeats or the order of events matters. The static concat helper joins script
 * fragments, so repeated blocks such as runs of hits are built once and reused.
 */
package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * /myrpg, /ability, /econ, /duel, /mybook and the command checks.
 */
public class CommandTest {

	@Test
	public void myrpgCommands() throws Exception {
		// B quits and rejoins between the 300 exp grant and the first level query, so "Level: 1"
		// also depends on B's data coming back on the rejoin; addexp on C, who never joined, must
		// report that C is not online.
		String out = new Console().run("join A", "op A", "join B", "A /myrpg addexp B 300", "B quit", "join B",
				"perm B myrpg.level", "B /myrpg level", "A /myrpg setlvl B 3", "B /myrpg level", "A /myrpg reset B",
				"B /myrpg level", "A /myrpg userview", "A /myrpg item Blade", "A /myrpg reload", "A /myrpg addexp C 5",
				"A break STONE", "A /econ money");
		assertTrue(out.contains("[A] B got 300 exp!"), out);
		assertTrue(out.contains("[B] Level: 1"), out);
		assertTrue(out.contains("[B] Level: 3"), out);
		assertTrue(out.contains("[B] Level: 0"), out);
		assertTrue(out.contains("[A] UserView enabled. (/myrpg userview to disable)"), out);
		assertTrue(out.contains("[A] myRPG reloaded !"), out);
		assertTrue(out.contains("[A] C is not online!"), out);
		// after two reloads (reset runs one) the stone still pays once
		assertTrue(out.contains("[A] Your money: 101 Coins"), out);
	}

	@Test
	public void abilitiesOfTheRace() throws Exception {
		// B asks for the list before having any race, then clicks the priest twice with a 41-tick
		// wait between, as in every script here that hands out a race.
		String out = new Console().run("join A", "op A", "A /npc create Pete priest", "A click npc 0",
				"A /priest set Elf", "join B", "perm B myrpg.ability.list", "perm B myrpg.ability.toggle",
				"B /ability list", "B click npc 0", "tick 41", "B click npc 0", "B /ability list",
				"B /ability toggle night vision", "B /ability toggle 4", "B /ability toggle speed");
		assertTrue(out.contains("[B] You need a race for this!"), out);
		assertTrue(out.contains("[B]  - night vision (2)"), out);
		assertTrue(out.contains("[B]  - jump (4)"), out);
		assertFalse(out.contains("[B]  - speed (3)"), out);
		assertTrue(out.contains("[B] Toggled night vision!"), out);
		// "toggle 4" picks the ability by the number printed beside it in the list, here jump (4),
		// while "speed" is matched by name and refused.
		assertTrue(out.contains("[B] Toggled jump!"), out);
		assertTrue(out.contains("[B] speed is not an ability!"), out);
	}

	@Test
	public void econMoneyPayAndSet() throws Exception {
		String out = new Console().run("join A", "op A", "join B", "op B", "A /econ money", "A /econ pay B 5",
				"B /econ money", "A /econ pay B 500", "A /econ set B 42", "B /econ money", "A /econ pay C 1");
		assertTrue(out.contains("[A] Your money: 100 Coins"), out);
		assertTrue(out.contains("[B] You received 5 Coins from A!"), out);
		assertTrue(out.contains("[A] You sent 5 Coins to B!"), out);
		assertTrue(out.contains("[B] Your money: 105 Coins"), out);
		// A holds 95 after paying 5 of the starting 100, so the payment of 500 is refused and B
		// keeps 105 until set to 42.
		assertTrue(out.contains("[A] You do not have enough money!"), out);
		assertTrue(out.contains("[B] Your money: 42 Coins"), out);
		assertTrue(out.contains("[A] C is not online!"), out);
	}

	@Test
	public void econUsesVaultWhenItsOwnEconomyIsOff() throws Exception {
		Console c = new Console();
		// The config is written before the run, so the server starts with its own economy off; A
		// is set to 40, pays 15 and keeps 25.
		c.write("myConfig/config.yml", "myEconomy:\n  enable: false\n");
		String out = c.run("join A", "op A", "join B", "A /econ set A 40", "A /econ pay B 15", "A /econ money");
		// the in-memory Vault economy names its currency "coins"
		assertTrue(out.contains("[B] You received 15 coins from A!"), out);
		assertTrue(out.contains("[A] Your money: 25 coins"), out);
	}

	@Test
	public void duelLetsOnlyTheDuelistsFightAndEndsOnDeath() throws Exception {
		// One block is 25 hits; the script sends a block before the duel offer and two after B
		// accepts, so the second block inside the duel runs after the death that ends it.
		String[] hits = new String[25];
		Arrays.fill(hits, "A hit B");
		String[] lines = concat(new String[] { "join A", "op A", "join B", "op B" }, hits,
				new String[] { "A /duel B", "B /duel A" }, hits, hits);
		String out = new Console().run(lines);
		assertTrue(out.contains("[B] A offers you a duel! Type /duel A to accept."), out);
		assertTrue(out.contains("[A] The duel with B started!"), out);
		// no death before the duel, one in it, none after it ended
		assertEquals(1, out.split("\\[A\\] B was slain by A").length - 1, out);
	}

	@Test
	public void duelAfterAPartnerQuitAndWithADwarf() throws Exception {
		// The money query sits between the 24 hits and the last one, marking in the output the
		// point after which the killing hit lands.
		String[] hits = new String[24];
		Arrays.fill(hits, "A hit B");
		// C's duel with B is accepted and then C quits; A never hearing "already in a duel" shows
		// the quit ended that duel, so A can start a new one with B.
		String out = new Console().run(concat(new String[] { "join A", "op A", "join B", "perm B myrpg.duel", "join C",
				"op C", "A /npc create Pete priest", "A click npc 0", "A /priest set Dwarf", "tick 41", "B click npc 0",
				"tick 41", "B click npc 0", "B tp 0 64 0 creative", "B tp 0 64 0 world", "B die", "C /duel B",
				"B /duel C", "C quit", "A /duel B", "B /duel A" }, hits,
				new String[] { "A /econ money", "A hit B" }));
		assertFalse(out.contains("[A] B is already in a duel!"), out);
		assertTrue(out.contains("[A] The duel with B started!"), out);
		// a Dwarf has 24 + 5% (vitality 10) = 25 health, again after a stay in a disabled world: the 24th hit
		// leaves him alive, the 25th kills
		assertTrue(out.indexOf("[A] B was slain by A") > out.indexOf("[A] Your money:"), out);
	}

	@Test
	public void books() throws Exception {
		String out = new Console().run("join A", "op A", "A /mybook info", "A /mybook info", "A /mybook commands",
				"A /mybook commands", "A /mybook guild", "A /mybook quest iron", "A /q accept iron",
				"A /mybook quest iron");
		// Both the info and the commands book are asked for twice, which gives the two "already
		// have" lines counted.
		assertEquals(2, out.split("\\[A\\] You already have this book!").length - 1, out);
		assertTrue(out.contains("[A] You do not belong to a guild!"), out);
		assertTrue(out.contains("[A] iron is not a quest!"), out);
		// no NPC gives iron, so it has no book
		assertFalse(out.contains("An internal error occurred"), out);
	}

	@Test
	public void helpPermissionAndFieldChecks() throws Exception {
		String out = new Console().run("join A", "op A", "join B", "A /npc", "B /econ money", "A /econ pay B x",
				"A /smith type rubber", "A /smith type iro", "A /econ pay B 1 2 3", "A /myrpg item Blade x");
		assertTrue(out.contains("[A] /npc create [npcname] (type)"), out);
		assertTrue(out.contains("[B] You don't have the permission for this!"), out);
		assertTrue(out.contains("[A] amount has to be a positive integer!"), out);
		// Both "rubber" and the prefix "iro" draw the list of types, so a smith type must match a
		// whole name.
		assertEquals(2, out.split("\\[A\\] You have to select out of diamond\\|gold\\|iron\\|leather\\|wood\\|stone!").length - 1, out);
		assertTrue(out.contains("[A] /econ pay [player] [amount]"), out);
		// an optional field is checked too
		assertTrue(out.contains("[A] level has to be a not-negative integer!"), out);
	}

	/**
	 * Joins the arrays in argument order into one new array; ClassSkillTest also builds its
	 * scripts with it.
	 */
	static String[] concat(String[]... parts) {
		return Arrays.stream(parts).flatMap(Arrays::stream).toArray(String[]::new);
	}
}
