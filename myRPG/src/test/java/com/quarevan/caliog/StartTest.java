/*
 * Checks the plugin's start and stop through a Console. The first run writes every default config
 * and data file and loads them. A second run on the same folder reads back the NPCs, players and
 * guilds that disable saved, including players found only in an older players.yml. A command sent
 * without a player is refused.
 */
package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * Enable, disable, and commands from the console.
 */
public class StartTest {

	@Test
	public void enableWritesTheDefaultFilesAndLoadsThem() throws Exception {
		Console c = new Console();
		String out = c.run("join A", "perm A myrpg.class.list", "A /class list");
		// Each listed file must exist after the first run alone, since enable writes it when it is
		// absent.
		for (String f : new String[] { "myConfig/config.yml", "myConfig/values.yml", "myConfig/myMessages/messages.yml",
				"myConfig/myCreation/classes.yml", "myConfig/myCreation/races.yml", "myConfig/myCreation/items.yml",
				"myConfig/myCreation/quests.yml", "data/npcs.yml", "data/data.yml", "data/guilds.yml" })
			assertTrue(Files.exists(c.file(f)), f);
		// The count comes from the default quests.yml that enable just wrote.
		assertTrue(out.contains("[INFO] [myRPG] 4 quests loaded!"), out);
		assertTrue(out.contains("[A]  - Warrior"), out);
	}

	@Test
	public void disableSavesNpcsPlayersAndGuilds() throws Exception {
		Console c = new Console();
		// a player listed only in an older players.yml keeps it until he has his own file, also
		// an entry without quests
		c.write("data/players.yml", "Old:\n  exp: 400\n  money: 555\n  quests:\n    actual-quests: []\n"
				+ "Older:\n  exp: 400\n  money: 333\n");
		c.run("join A", "op A", "A /npc create Bob trader", "A /econ set A 500", "A /myrpg setlvl A 1",
				"A /guild create Knights");
		assertTrue(Files.readString(c.file("data/npcs.yml")).contains("npc-name: Bob"));
		assertTrue(Files.readString(c.file("data/playerdata/A.yml")).contains("money: 450"));
		assertTrue(Files.readString(c.file("data/guilds.yml")).contains("Knights"));
		// Old and Older have no playerdata file of their own, so their money can only come from
		// players.yml, and Older's entry has no quests section.
		String out = c.run("join A", "op A", "A /npc list", "join Old", "op Old", "Old /econ money", "join Older",
				"op Older", "Older /econ money");
		// Bob from npcs.yml is loaded again when the plugin starts on the same folder.
		assertTrue(out.contains("1 npcs loaded"), out);
		assertTrue(out.contains("Bob"), out);
		assertTrue(out.contains("[Old] Your money: 555 Coins"), out);
		assertTrue(out.contains("[Older] Your money: 333 Coins"), out);
	}

	@Test
	public void consoleCommandsAreRefused() throws Exception {
		// A line with no player name in front is sent by the console, which the plugin answers
		// with a refusal rather than an exception.
		String out = new Console().run("/myrpg level");
		assertTrue(out.contains("[CONSOLE] Only for players, sorry!"), out);
		assertFalse(out.contains("Exception"), out);
	}
}
