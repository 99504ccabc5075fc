/*
 * Drives a scripted Console through player sessions and checks its output and the files it writes.
 * The sessions cover rejoining, exp and money from kills and broken blocks, death with the
 * inventory kept or dropped, disabled worlds and chat. Each test runs its commands in order on a
 * fresh Console and searches the joined output, where each line starts with its receiver in
 * brackets, such as "[A]".
 */
package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * Joining and quitting, experience and money from play, death and worlds, chat.
 */
public class PlayerTest {

	@Test
	public void rejoiningRestoresTheSavedPlayer() throws Exception {
		Console c = new Console();
		// Two zombie kills take A's saved exp to 400, past the 300 that level 0 needs.
		c.run("join A", "A kill ZOMBIE", "A kill ZOMBIE", "A quit");
		assertTrue(Files.readString(c.file("data/playerdata/A.yml")).contains("exp: 400"));
		// This second run on the same Console starts from the player file the first run wrote, so
		// level and money come from that file.
		String out = c.run("join A", "op A", "A /myrpg level", "A /econ money");
		assertTrue(out.contains("[A] Level: 1"), out);
		// 110 is the starting 100 coins plus 5 for each of the two kills.
		assertTrue(out.contains("[A] Your money: 110 Coins"), out);
	}

	@Test
	public void killsAndBlocksGiveWhatValuesSayAndLevelUp() throws Exception {
		String out = new Console().run("join A", "op A", "A break STONE", "A /myrpg level", "A /econ money",
				"A kill ZOMBIE", "A kill ZOMBIE", "A /myrpg level");
		// 100 start exp + 10 for the stone: a thirtieth of level 0's 300
		assertTrue(out.contains("[A] Exp: 3.33%"), out);
		// 101 is the starting 100 coins plus 1 for the stone.
		assertTrue(out.contains("[A] Your money: 101 Coins"), out);
		// The two kills push the exp past level 0's 300, so the level up comes before the second
		// /myrpg level.
		assertTrue(out.contains("[A] Level up! You are now level 1!"), out);
		// permlevel.1 of config.yml, through Vault
		assertTrue(out.contains("[A] You are now in the group Novice!"), out);
		assertTrue(out.contains("[A] Level: 1"), out);
	}

	@Test
	public void deathKeepsTheInventoryWhenConfigured() throws Exception {
		Console keep = new Console();
		keep.write("myConfig/config.yml", "drop-inventory: false\n");
		// With drop-inventory false, the three ingots outlive the death, so after one tick the
		// quest can still be finished.
		String out = keep.run("join A", "op A", "A /q accept iron", "A give IRON_INGOT 3", "A die", "tick 1",
				"A /q finish iron");
		assertTrue(out.contains("[A] A died"), out);
		assertTrue(out.contains("[A] You get 1 Diamond!"), out);
		// Under the default config the inventory drops, so finishing asks for all three ingots
		// again.
		out = new Console().run("join A", "op A", "A /q accept iron", "A give IRON_INGOT 3", "A die", "tick 1",
				"A /q finish iron");
		assertTrue(out.contains("[A] You need to collect some more items: 3 Iron Ingot!"), out);
	}

	@Test
	public void disabledWorldsAreLeftAlone() throws Exception {
		// The kill and the break in the creative world give nothing. Back in the world one kill
		// counts, and /econ money is refused once A is in creative again.
		String out = new Console().run("join A", "op A", "A tp 0 64 0 creative", "A kill ZOMBIE", "A break STONE",
				"A tp 0 64 0 world", "A /myrpg level", "A kill ZOMBIE", "A tp 0 64 0 creative", "A /econ money", "A quit",
				"join A", "A /econ money");
		assertFalse(out.contains("Exception"), out);
		// 0.0% shows that the kill and the stone in creative gave no exp.
		assertTrue(out.contains("[A] Exp: 0.0%"), out);
		assertTrue(out.contains("[A] This is not possible in this world!"), out);
		// the money of the kill was saved by the quit in creative
		assertTrue(out.contains("[A] Your money: 105 Coins"), out);
	}

	@Test
	public void chatIsFormattedAndGuildChatReachesMembersOnly() throws Exception {
		// After A's /guild chat, what A says goes only to guild members.
		String out = new Console().run("join A", "op A", "join B", "join C", "perm B myrpg.guild.apply",
				"A /myrpg setlvl A 1", "A /guild create Knights", "B /guild apply Knights", "A /guild invite B",
				"A say hello", "A /guild chat", "A say secret");
		// C sees the public line, with A's level and guild before the name.
		assertTrue(out.contains("[C] [1]  Knights A: hello"), out);
		assertTrue(out.contains("[B] [GuildChat][1]   A: secret"), out);
		assertTrue(out.contains("[A] [GuildChat][1]   A: secret"), out);
		assertFalse(out.contains("[C] [GuildChat]"), out);
		// C receives only the public hello and nothing of the guild chat.
		assertEquals(1, Arrays.stream(out.split("\n")).filter(l -> l.startsWith("[C]")).count(), out);
	}
}
