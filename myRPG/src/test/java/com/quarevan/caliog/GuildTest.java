package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Jobs 13 and 14: guilds and their territories.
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
				"A /guild kick C", "A /guild enemy Orcs", "A /mybook guild", "A /mybook guild", "B /guild leave",
				"B /guild leave");
		assertTrue(out.contains("[A] You need level 1 for this!"), out);
		assertTrue(out.contains("[A] You created the guild!"), out);
		assertTrue(out.contains("[A] Your money: 50 Coins"), out);
		assertTrue(out.contains("[C] You need level 1 for this!"), out);
		assertTrue(out.contains("[B] You applied to the guild Knights!"), out);
		assertTrue(out.contains("[A] B is now a member of your guild!"), out);
		assertTrue(out.contains("[B] You are already in a guild!"), out);
		// a recruit may not chat in the guild, a member may
		assertTrue(out.contains("[B] Your rank is not high enough!"), out);
		assertTrue(out.contains("[A] You paid 30 Coins to your guild!"), out);
		// the guard costs 20 of the guild's 30
		assertTrue(out.contains("[A] You do not have enough money!"), out);
		assertTrue(out.contains("[A] C was removed from your guild!"), out);
		assertTrue(out.contains("[A] Orcs is not a guild!"), out);
		assertTrue(out.contains("[A] You already have this book!"), out);
		assertTrue(out.contains("[B] You left the guild Knights!"), out);
		assertTrue(out.contains("[B] You do not belong to a guild!"), out);
		assertTrue(Files.readString(c.file("data/npcs.yml")).contains("npc-name: Rex"));
	}

	@Test
	public void claimedTerritoryIsBuiltOnByRank() throws Exception {
		Console c = new Console();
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
		assertTrue(out.contains("[A] Size: 847 Blocks"), out);
		assertTrue(out.contains("[A] The territory overlaps another one!"), out);
		// an outsider and a recruit break nothing there; a member does, and anybody outside
		assertTrue(out.contains("[C] Your money: 100 Coins"), out);
		assertTrue(out.contains("[B] Your money: 100 Coins"), out);
		assertTrue(out.contains("[A] The allowed rank is now officer!"), out);
		// a member no more, once officers are needed
		assertTrue(out.split("\\[B\\] Your money: 101 Coins").length == 3, out);
		assertTrue(out.contains("[C] Your money: 101 Coins"), out);
		out = c.run("join A", "op A", "A tp 5 64 5", "A /territory info", "A /territory unclaim", "A /territory remove",
				"A /territory info");
		assertTrue(out.contains("[A] Claimed by guild: Knights"), out);
		assertTrue(out.contains("[A] The territory is free again!"), out);
		assertTrue(out.contains("[A] Territory removed!"), out);
		assertTrue(out.contains("[A] There is no territory here!"), out);
	}
}
