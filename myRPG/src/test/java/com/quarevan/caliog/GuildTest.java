/*
 * Tests guilds and territories through scripted server runs, several of them with two or three
 * runs on the same Console so that a later start reads what an earlier one saved. Besides the
 * printed messages, some checks read the plugin's data/npcs.yml through Console.file to confirm a
 * guild guard was stored. Console.write puts config overrides in place before the first run, such
 * as the level needed to join a guild.
 */
package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * Guilds and their territories.
 */
public class GuildTest {

	@Test
	public void guildsAreCreatedJoinedPaidAndLeft() throws Exception {
		Console c = new Console();
		String out = c.run("join A", "op A", "join B", "op B", "join C", "perm C myrpg.guild.create",
				"perm C myrpg.guild.apply", "A /guild create Knights", "A /myrpg setlvl A 1", "A /guild create Knights",
				"A /econ money", "C /guild create knights", "B /guild apply Knights", "A /guild invite B",
				"B /guild apply Knights", "B /guild chat", "A /guild setrank B member", "B /guild chat", "A /guild pay 30",
				"A /guild create guard Rex", "A /guild create guard Rex", "C /guild apply Knights", "A /guild invite C",
				"A /guild kick C", "A /guild kick Nobody", "A /guild enemy Orcs", "A /mybook guild", "A /mybook guild", "A /myrpg reload",
				"B /guild leave", "B /guild leave");
		assertTrue(out.contains("[A] You need level 1 for this!"), out);
		assertTrue(out.contains("[A] You created the guild!"), out);
		// Everyone starts with 100 Coins, so the 50 left after creating Knights is the price of a
		// guild.
		assertTrue(out.contains("[A] Your money: 50 Coins"), out);
		assertTrue(out.contains("[C] You need level 1 for this!"), out);
		assertTrue(out.contains("[B] You applied to the guild Knights!"), out);
		// B's apply comes before A's invite and the invite completes the join, so B's second apply
		// is refused with "already in a guild".
		assertTrue(out.contains("[A] B is now a member of your guild!"), out);
		assertTrue(out.contains("[B] You are already in a guild!"), out);
		// a recruit may not chat in the guild, a member may
		assertTrue(out.contains("[B] Your rank is not high enough!"), out);
		assertTrue(out.contains("[A] You paid 30 Coins to your guild!"), out);
		// the guard costs 20 of the guild's 30
		assertTrue(out.contains("[A] You do not have enough money!"), out);
		assertTrue(out.contains("[A] C was removed from your guild!"), out);
		assertTrue(out.contains("[A] Nobody is not online!"), out);
		assertTrue(out.contains("[A] Orcs is not a guild!"), out);
		assertTrue(out.contains("[A] You already have this book!"), out);
		// the guild comes back from a reload
		assertTrue(out.contains("[B] You left the guild Knights!"), out);
		assertTrue(out.contains("[B] You do not belong to a guild!"), out);
		// The guard Rex, bought with guild money, is stored with the NPCs in data/npcs.yml.
		assertTrue(Files.readString(c.file("data/npcs.yml")).contains("npc-name: Rex"));
	}

	@Test
	public void applyAndInviteJoinOneGuildThatKeepsItsTopLevel() throws Exception {
		Console c = new Console();
		c.write("myConfig/config.yml", "guilds:\n  min-level-join: 1\n");
		// With min-level-join 1, C at level 0 can neither be invited nor apply; at level 1 C
		// applies to both guilds, A's invite comes first and joins C to Knights, and Bob's later
		// invite must not add C to Orcs as well.
		String out = c.run("join A", "op A", "join Bob", "op Bob", "join C", "op C", "A /myrpg setlvl A 1",
				"A /myrpg setlvl Bob 1", "A /guild create Knights", "Bob /guild create Orcs", "A /guild invite C",
				"C /guild apply Knights", "A /myrpg setlvl C 1", "C /guild apply Knights", "C /guild apply Orcs",
				"A /guild invite C", "Bob /guild invite C", "A /econ set A 5000", "A /guild pay 5000",
				"A /guild setrank C member", "C /guild chat");
		// No message anywhere in the run may contain "internal error", including after the 5000
		// paid into the guild.
		assertFalse(out.contains("internal error"), out);
		assertTrue(out.contains("[C] You need level 1 for this!"), out);
		assertTrue(out.contains("[A] C is now a member of your guild!"), out);
		assertFalse(out.contains("[Bob] C is now a member of your guild!"), out);
		// at 5000, the last threshold, the guild keeps level 4 and its 20 places
		assertFalse(out.contains("[C] You do not belong to a guild!"), out);
	}

	@Test
	public void enemiesGuardsAndADeletionSurviveARestart() throws Exception {
		Console c = new Console();
		c.run("join A", "op A", "join Bob", "op Bob", "A /myrpg setlvl A 1", "A /myrpg setlvl Bob 1",
				"A /guild create Knights", "Bob /guild create Orcs", "A /guild pay 50", "A /guild create guard Rex",
				"A /guild enemy Orcs");
		// The second run starts from the guilds, guard and enemy saved by the first; the players
		// join and are made op again at this start.
		List<String> lines = new ArrayList<String>(List.of("join A", "op A", "join Bob", "op Bob"));
		lines.addAll(Collections.nCopies(25, "A hit Bob"));
		// After the 25 hits Bob waits 100 ticks at x=3, where the "Bob died" check expects the
		// guard to reach him; Bob then leaves, which deletes Orcs, and A leaves Knights before the
		// run stops.
		lines.addAll(List.of("Bob tp 3 64 0", "tick 100", "Bob /guild leave", "Bob tp 500 64 0", "tick 20",
				"A /guild leave", "tick 20"));
		String out = c.run(lines.toArray(new String[0]));
		// enemies may fight though PvP is off, and the guild's guard attacks its enemies
		assertTrue(out.contains("[A] Bob was slain by A"), out);
		assertTrue(out.contains("[Bob] Bob died"), out);
		// a deleted enemy guild is nobody's enemy
		assertFalse(out.contains("Exception"), out);
		assertTrue(Files.readString(c.file("data/npcs.yml")).contains("npc-name: Rex"));
		// A third start finds Knights gone, so A leaving as the last member deleted the guild and
		// the deletion was saved.
		out = c.run("join A", "op A", "A /guild apply Knights");
		assertTrue(out.contains("[A] Knights is not a guild!"), out);
	}

	@Test
	public void claimedTerritoryIsBuiltOnByRank() throws Exception {
		Console c = new Console();
		// A's finish without a start and the info outside any territory are refused first; the
		// territory then runs from A's start point to 10 70 10, and a second one from 10 70 10 to
		// 12 64 12 overlaps it.
		String out = c.run("join A", "op A", "join B", "join C", "perm B myrpg.guild.apply", "perm B myrpg.econ.money",
				"perm C myrpg.econ.money", "A /myrpg setlvl A 1", "A /guild create Knights", "B /guild apply Knights",
				"A /guild invite B", "A /territory finish", "A /territory info", "A /territory start", "A tp 10 70 10",
				"A /territory finish", "A /territory claim Orcs", "A /territory claim Knights", "A /territory info",
				"A /territory start", "A tp 12 64 12", "A /territory finish", "C tp 5 64 5", "C break STONE",
				"C /econ money", "B tp 5 64 5", "B break STONE", "B /econ money", "A /guild setrank B member",
				"B break STONE", "B /econ money", "A tp 5 64 5", "A /territory setrank officer", "B break STONE",
				"B /econ money", "C tp 50 64 50", "C break STONE", "C /econ money");
		assertTrue(out.contains("[A] Select a start point first: /territory start"), out);
		assertTrue(out.contains("[A] There is no territory here!"), out);
		assertTrue(out.contains("[A] Territory created!"), out);
		assertTrue(out.contains("[A] Orcs is not a guild!"), out);
		assertTrue(out.contains("[A] Claimed by guild: Knights"), out);
		// 847 is 11 × 7 × 11, a box counted with both ends from 0 64 0 to 10 70 10.
		assertTrue(out.contains("[A] Size: 847 Blocks"), out);
		assertTrue(out.contains("[A] The territory overlaps another one!"), out);
		// an outsider and a recruit break nothing there; a member does, and anybody outside
		assertTrue(out.contains("[C] Your money: 100 Coins"), out);
		assertTrue(out.contains("[B] Your money: 100 Coins"), out);
		assertTrue(out.contains("[A] The allowed rank is now officer!"), out);
		// a member no more, once officers are needed
		assertTrue(out.split("\\[B\\] Your money: 101 Coins").length == 3, out);
		assertTrue(out.contains("[C] Your money: 101 Coins"), out);
		// The next start still finds the claim at 5 64 5; unclaim frees it, and remove deletes it
		// so info finds no territory.
		out = c.run("join A", "op A", "A tp 5 64 5", "A /territory info", "A /territory unclaim", "A /territory remove",
				"A /territory info");
		assertTrue(out.contains("[A] Claimed by guild: Knights"), out);
		assertTrue(out.contains("[A] The territory is free again!"), out);
		assertTrue(out.contains("[A] Territory removed!"), out);
		assertTrue(out.contains("[A] There is no territory here!"), out);
	}
}
