package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Quests from quests.yml, their requirements, the items and kills they ask for and their
 * rewards.
 */
public class QuestTest {

	static final String[] QUESTER = { "join A", "op A", "join B", "perm B myrpg.quest.accept", "perm B myrpg.quest.list",
			"perm B myrpg.quest.finish", "perm B myrpg.econ.money" };

	@Test
	public void collectQuestIsAcceptedListedAndFinished() throws Exception {
		String out = new Console().run(CommandTest.concat(QUESTER, new String[] { "B /q list", "B /q accept iron",
				"B /q accept iron", "B /q list", "B /q finish iron", "B give IRON_INGOT 2", "B /q finish iron",
				"B give IRON_INGOT 1", "B /q finish iron", "B /econ money", "B /q accept iron" }));
		assertTrue(out.contains("[B] You have no current quest!"), out);
		assertTrue(out.contains("[B] You accepted the quest!"), out);
		assertTrue(out.contains("[B] You are already doing this quest!"), out);
		assertTrue(out.contains("[B] 1. iron"), out);
		assertTrue(out.contains("[B] You need to collect some more items: 3 Iron Ingot!"), out);
		assertTrue(out.contains("[B] You need to collect some more items: 1 Iron Ingot!"), out);
		assertTrue(out.contains("[B] You get 1 Diamond!"), out);
		assertTrue(out.contains("[B] and the money: 50 Coins and your Exp: 300!"), out);
		assertTrue(out.contains("[B] Your money: 150 Coins"), out);
		assertTrue(out.contains("[B] You have already finished this quest!"), out);
	}

	@Test
	public void requirementsOfLevelChainRaceAndKills() throws Exception {
		// a quester that gives no quest yet stands by
		String out = new Console().run(CommandTest.concat(QUESTER, new String[] { "A /npc create Quinn quester",
				"B /q accept dragon", "B /q accept hunt", "B /q accept elves", "B /q accept nothing", "B give IRON_INGOT 3",
				"B /q accept iron", "B /q finish iron", "B /q accept hunt", "B kill ZOMBIE", "B /q finish hunt",
				"B kill ZOMBIE", "B /q finish hunt", "A /myrpg setlvl B 10", "B /q accept dragon",
				"B /q finish dragon" }));
		assertTrue(out.contains("[B] You need level 10 for this!"), out);
		assertTrue(out.contains("[B] You have to complete the quest iron first!"), out);
		assertTrue(out.contains("[B] This quest is only for: Elf"), out);
		assertTrue(out.contains("[B] nothing is not a quest!"), out);
		assertTrue(out.contains("[B] You didn't kill all of the animals!"), out);
		assertTrue(out.contains("[B] You get 2 Bread!"), out);
		// dragon gives no items, so nothing is listed before its money
		assertTrue(out.contains("[B] You get !"), out);
		assertTrue(out.contains("[B] and the money: 500 Coins and your Exp: 5000!"), out);
	}

	@Test
	public void itemClassesAndCapitalsOfQuestsYml() throws Exception {
		Console c = new Console();
		c.write("myConfig/myCreation/quests.yml", "blade:\n  collect-items:\n  - Blade:1\n"
				+ "Zombies:\n  min-lvl: 0\n  kill-animals:\n    ZOMBIE: 1\n  reward-items:\n  - BREAD:1\n"
				+ "Pack:\n  min-lvl: 0\n  kill-animals:\n    zombie: 2\n  reward-items:\n  - APPLE:1\n"
				+ "Far:\n  min-lvl: 0\n  target-npc-id: 7\n");
		String out = c.run(CommandTest.concat(QUESTER, new String[] { "B /q accept blade", "B /q finish blade",
				"B /q accept Zombies", "B kill ZOMBIE", "B /q finish Zombies", "B /q accept Pack", "B kill ZOMBIE",
				"B /q finish Pack", "B kill ZOMBIE", "B /q finish Pack", "A /npc create Quinn quester", "A click npc 0",
				"A /quester add Far", "B /q accept Far", "B tp 100 64 0", "B /q finish Far" }));
		// the Blade of items.yml is an iron sword
		assertTrue(out.contains("[B] You need to collect some more items: 1 Iron Sword!"), out);
		// kills count for a quest named with capitals
		assertTrue(out.contains("[B] You get 1 Bread!"), out);
		// and for a mob named in small letters, two of them
		assertTrue(out.contains("[B] You didn't kill all of the animals!"), out);
		assertTrue(out.contains("[B] You get 1 Apple!"), out);
		// Far's target NPC 7 does not exist, so B is sent back to its quester
		assertTrue(out.contains("[B] Go to the npc Quinn!"), out);
	}

	@Test
	public void questBookOfAQuestFromANpc() throws Exception {
		String out = new Console().run(CommandTest.concat(QUESTER, new String[] { "A /npc create Quinn quester",
				"A click npc 0", "A /quester add iron", "perm B myrpg.mybook.quest", "B tp 0 64 0 nether",
				"B /q accept iron", "B tp 0 64 0 world", "B /q accept iron",
				"B /mybook quest iron", "B /mybook quest hunt", "A /npc remove", "tick 10", "B /mybook quest iron" }));
		// from another world, the quester is out of reach
		assertTrue(out.contains("[B] Go to the npc 0!"), out);
		assertTrue(out.contains("[B] You accepted the quest!"), out);
		// accepting it gave the book already; B still holds it once the NPC is gone
		assertEquals(2, out.split("\\[B\\] You already have this book!").length - 1, out);
		assertTrue(out.contains("[B] hunt is not a quest!"), out);
	}
}
