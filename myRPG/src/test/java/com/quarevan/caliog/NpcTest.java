/*
 * Exercises the NPC commands and each NPC type (plain, trader, quester, priest, guard, teleporter,
 * smith, and one walking a path) through scripted server runs. A creates an NPC, selects it by
 * clicking it, and configures it with the type's commands; other players, given permissions, then
 * click, hit or take slots, and "tick" lines let server time pass. NPC ids follow creation order
 * from 0. Several tests run a Console more than once to check what data/npcs.yml and
 * data/npcgears.yml hold and what the next start brings back.
 */
package com.quarevan.caliog;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/**
 * The NPC commands and every kind of NPC.
 */
public class NpcTest {

	@Test
	public void npcsAreCreatedSelectedEditedAndComeBackAfterARestart() throws Exception {
		Console c = new Console();
		// A selects Bob by clicking npc 0, renames him Rob, gives him a trader type, a phrase and
		// the held helmet as gear, then copies npc 0, so the list shows two Robs.
		String out = c.run("join A", "op A", "A /npc list", "A /npc create Bob", "A /npc list", "A click npc 0",
				"A /npc rename Rob", "A /npc setradius 3", "A /npc settype trader", "A /npc look true",
				"A /npc text add Hello there", "A /npc text show", "A hold IRON_HELMET", "A /npc gear", "A /npc copy 0",
				"A /npc text remove hello", "A /npc list");
		assertTrue(out.contains("[A] There is no npc loaded!"), out);
		assertTrue(out.contains("[A] Bob"), out);
		assertTrue(out.contains("[A] Id: 0"), out);
		assertTrue(out.contains("[A] Interact radius 3 set!"), out);
		assertTrue(out.contains("[A] Type trader set!"), out);
		assertTrue(out.contains("[A] Rob looks at players now!"), out);
		assertTrue(out.contains("[A]  - Hello there"), out);
		assertTrue(out.contains("[A] Rob, Rob"), out);
		// The type typed as "trader" is saved as TRADER, and the held helmet is saved in
		// npcgears.yml.
		assertTrue(Files.readString(c.file("data/npcs.yml")).contains("npc-type: TRADER"));
		assertTrue(Files.readString(c.file("data/npcgears.yml")).contains("IRON_HELMET"));
		// The second start loads both Robs; A moves npc 1 to x=50, clicks it, removes its phrase
		// and then the NPC itself, and creates Ned in the nether.
		out = c.run("join A", "op A", "A /npc list", "A tp 50 64 0", "A /npc tp 1", "tick 41", "A click npc 1",
				"A /npc text remove hello", "A /npc text show", "A /npc remove", "A /npc list", "A tp 0 64 0 nether",
				"A /npc create Ned");
		assertTrue(out.contains("[INFO] [myRPG] 2 npcs loaded ! "), out);
		assertTrue(out.contains("[A] Rob, Rob"), out);
		// the copy keeps its own phrases
		assertTrue(out.contains("[A] Rob:\"Hello there\""), out);
		assertTrue(out.contains("[A] No phrases!"), out);
		assertTrue(out.contains("[A] Npc removed!"), out);
		// The trailing newline makes the check match a list of exactly one Rob, not the earlier
		// "Rob, Rob".
		assertTrue(out.contains("[A] Rob\n"), out);
		// Ned's world is not loaded at the next start: he stays in npcs.yml unspawned, new NPCs are
		// saved, and the spawner, the watcher, fights and deaths pass him by
		out = c.run("join A", "op A", "A /npc create Zed", "join B", "A hit B", "tick 50", "B die");
		assertFalse(out.contains("Exception"), out);
		String npcs = Files.readString(c.file("data/npcs.yml"));
		// The file keeps Rob, Ned's nether world entry and the newly created Zed side by side.
		assertTrue(npcs.contains("npc-name: Rob") && npcs.contains("npc-world-name: nether") && npcs.contains("npc-name: Zed"), npcs);
	}

	@Test
	public void onlyOwnersEditTheirNpcs() throws Exception {
		// B owns Bea (npc 0) and A owns Al (npc 1); B is added to Al's owners and removed again
		// before trying to rename Al, so only the rename of Bea succeeds.
		String out = new Console().run("join A", "op A", "join B", "perm B myrpg.npc.create", "perm B myrpg.npc.rename",
				"B /npc create Bea", "A /npc create Al", "A click npc 1", "A /npc owner add B", "A /npc owner list",
				"A /npc owner remove B", "B click npc 0", "B /npc rename Bee", "tick 41", "B click npc 1",
				"B /npc rename Ali", "A /npc list", "A /npc create Pete priest", "A click npc 2", "A /priest set Dwarf",
				"perm B myrpg.npc.priest", "B click npc 2", "B /priest set Mage", "A /npc remove", "B /npc rename Zed");
		assertTrue(out.contains("[A] [A, B]"), out);
		assertTrue(out.contains("[B] You are no owner of this npc!"), out);
		assertTrue(out.contains("[A] Bee, Al"), out);
		// B has the priest permission but does not own npc 2, so setting Mage there is refused.
		assertFalse(out.contains("[B] The priest gives the class Mage!"), out);
		// B's selected NPC was removed
		assertTrue(out.contains("[B] Select a npc first: right click it!"), out);
	}

	@Test
	public void traderSellsAndBuysForMoney() throws Exception {
		// From the money lines, B's slot 0 in the first window buys the 2 bread for 5, and slots
		// 36 then 10 sell the apple for 3; after B becomes an owner and the trader uses its own
		// stock, B fills the stock and buys the bread back for 5 more.
		Console c = new Console();
		// then B, an owner, puts the 2 bread into the trader's own stock and buys them back
		String out = c.run("join A", "op A", "A /npc create Tom trader", "A click npc 0", "A hold BREAD",
				"A /trader addsell 2 5", "A hold APPLE", "A /trader addbuy 1 3", "A /trader toggle", "A /trader toggle", "join B",
				"perm B myrpg.npc.trader.use", "perm B myrpg.econ.money", "B give APPLE 1", "B click npc 0", "tick 1",
				"B slot 0", "B /econ money", "B slot 36", "B slot 10", "B /econ money", "B close", "A /npc owner add B",
				"A /trader toggle", "tick 41", "B click npc 0", "tick 1", "B slot 34", "tick 1", "B slot 36", "B slot 0",
				"B slot 34", "tick 1", "B slot 0", "B /econ money", "B close", "A hold BREAD",
				"A /trader removesell", "A hold APPLE", "A /trader removebuy", "join D", "op D", "tick 41",
				"D click npc 0", "D /myrpg item Blade", "D /trader addsell 1 4", "D /trader addsell 1 7", "tick 41",
				"D click npc 0");
		// The two toggles turn the own-inventory flag on and then off.
		assertTrue(out.contains("[A] The trader uses his own inventory: true"), out);
		assertTrue(out.contains("[A] The trader uses his own inventory: false"), out);
		// 2 bread for 5, then 1 apple for 3
		assertTrue(out.contains("[B] Your money: 95 Coins"), out);
		assertTrue(out.contains("[B] Your money: 98 Coins"), out);
		// the stock is empty then, with no stack of 0 bread left in it
		assertTrue(out.contains("[B] Your money: 93 Coins"), out);
		// The saved stock is read straight from data/npcs.yml after the bread was bought back.
		assertTrue(Files.readString(c.file("data/npcs.yml")).contains("npc-items: '##'"));
		assertTrue(out.contains("[A] Sell-Item removed!"), out);
		assertTrue(out.contains("[A] Buy-Item removed!"), out);
		// a class item offered again gets the new price in its place
		assertTrue(out.contains("[D] Amount: 1  Material: Blade  Price: 7 Coins!"), out);
		// The first offer of the Blade at 4 is replaced, not listed next to the offer at 7.
		assertFalse(out.contains("Price: 4 Coins!"), out);
	}

	@Test
	public void questerOffersAcceptsAndTakesTheQuestBook() throws Exception {
		String out = new Console().run("join A", "op A", "A /npc create Quinn quester", "A click npc 0",
				"A /quester add IRON", "A /quester add nothing", "join B", "perm B myrpg.quest.accept",
				"perm B myrpg.quest.finish", "B click npc 0", "tick 41", "B click npc 0", "B give IRON_INGOT 3",
				"tick 41", "B click npc 0", "tick 41", "A /quester remove hunt", "A /quester add hunt",
				"A /quester remove dragon", "A click npc 0", "A /quester remove iron");
		// The quest is added as IRON and later listed and removed as iron.
		assertTrue(out.contains("[A] Quest added to the npc!"), out);
		assertTrue(out.contains("[A] nothing is not a quest!"), out);
		assertTrue(out.contains("[B] Quinn: \"Bring me three iron ingots, please!\""), out);
		assertTrue(out.contains("[B] ( Right click again to accept iron )"), out);
		assertTrue(out.contains("[B] You accepted the quest!"), out);
		// B's click while holding the 3 iron ingots finishes the quest and pays the Diamond.
		assertTrue(out.contains("[B] You get 1 Diamond!"), out);
		assertTrue(out.contains("[A] Quest removed from the npc!"), out);
		// removing quests it does not give leaves its quests as they are
		assertTrue(out.contains("[A] Quests: iron,hunt"), out);
		assertFalse(out.contains("Exception"), out);
	}

	@Test
	public void priestGivesRaceThenClass() throws Exception {
		// B clicks the class priest first and is refused, takes the Dwarf race with two clicks on
		// Pete and the Mage class with two on Paul, then quits and rejoins before clicking Pete
		// again and listing skills.
		String out = new Console().run("join A", "op A", "A /npc create Pete priest", "A /npc create Paul priest",
				"A click npc 0", "A /priest set Dwarf", "tick 41", "A click npc 1", "A /priest set Mage",
				"A /priest set Nobody", "join B", "B click npc 1", "tick 41", "B click npc 0", "tick 41", "B click npc 0",
				"tick 41", "B click npc 1", "tick 41", "B click npc 1", "B quit", "join B", "tick 41", "B click npc 0",
				"perm B myrpg.skill.list", "B /skill list");
		assertTrue(out.contains("[A] Nobody is not a class!"), out);
		assertTrue(out.contains("[B] You need a race before you can choose a class!"), out);
		assertTrue(out.contains("[B] Dwarves dig fast, breathe under water and do not burn."), out);
		assertTrue(out.contains("[B] You are now a Dwarf!"), out);
		assertTrue(out.contains("[B] You are now a Mage!"), out);
		assertTrue(out.contains("[B] You already have a race!"), out);
		// the class came back with the player
		assertTrue(out.contains("[B] fireball |"), out);
	}

	@Test
	public void guardAttacksItsAttacker() throws Exception {
		Console c = new Console();
		// Gus fights by hand; Guy gets a bow, is renamed and copied (npc 2 at x=500)
		String out = c.run("join A", "op A", "A /npc create Gus guard", "A click npc 0", "A /guard setdamage 5",
				"A /guard attack player", "A tp 300 64 0", "A /npc create Guy guard", "A click npc 1",
				"A /guard attack monster player", "A hold BOW", "A /npc gear", "A /npc rename Gunner", "A tp 500 64 0",
				"A /npc copy 1", "A tp 900 64 0", "join C", "join D", "join E", "D tp 300 64 0", "E tp 500 64 0",
				"tick 41", "C hit npc 0", "D hit npc 1", "E hit npc 2", "tick 300");
		// Gus at A's start point and Guy at x=300 are set up here; C hits Gus, D hits Guy and E
		// hits the copy at x=500.
		assertTrue(out.contains("[A] Damage 5 set!"), out);
		assertTrue(out.contains("[A] Gus attacks: Players!"), out);
		assertTrue(out.contains("[A] Guy attacks: Monsters and Players!"), out);
		assertTrue(out.contains("[C] C died"), out);
		// shot with the bow, though PvP is off
		assertTrue(out.contains("[C] D was slain by Gunner"), out);
		assertTrue(out.contains("[C] E was slain by Gunner"), out);
		// G is shot at just before the day's end, and the guard shoots on in the next day
		out = c.run("join F", "F tp 500 64 0", "tick 41", "F hit npc 2", "tick 150", "tick 17794", "join G",
				"G tp 500 64 0", "G hit npc 2", "tick 300");
		// In the second start the copy at x=500 still shoots, once for F and again for G after the
		// long waits.
		assertTrue(out.contains("[F] F was slain by Gunner"), out);
		assertTrue(out.contains("[G] G was slain by Gunner"), out);
	}

	@Test
	public void teleporterShowsThenTakesThePriceAndTeleports() throws Exception {
		String out = new Console().run("join A", "op A", "A /npc create Tia teleporter", "A click npc 0",
				"A tp 100 64 100", "A /teleporter settarget Far Away", "A /teleporter setprice 30",
				"A /npc create Will", "tick 41", "A click npc 1", "A /npc text add Welcome far away", "A tp 300 64 0",
				"join B", "perm B myrpg.npc.tp.use", "perm B myrpg.econ.money", "B click npc 0", "tick 41",
				"B click npc 0", "B /econ money", "tick 60");
		assertTrue(out.contains("[B] Teleport to Far Away for 30 Coins? Right click again!"), out);
		assertTrue(out.contains("[B] Your money: 70 Coins"), out);
		// Will was created at the target, 100 64 100, so his greeting reaching B shows the
		// teleport landed there.
		assertTrue(out.contains("[B] Will:\"Welcome far away\""), out);
	}

	@Test
	public void smithImprovesItsOwnItemsOnly() throws Exception {
		String out = new Console().run("join A", "op A", "A /npc create Sam smith", "A click npc 0", "A /smith type iron",
				"join B", "perm B myrpg.npc.smith.use", "perm B myrpg.econ.money", "perm B myrpg.item",
				"B /myrpg item Blade", "B click npc 0", "B click npc 0", "B /econ money", "B hold GOLD_SWORD",
				"B click npc 0", "join C", "perm C myrpg.npc.smith.use", "perm C myrpg.item", "C /myrpg item Dagger",
				"C click npc 0");
		assertTrue(out.contains("[A] This is now a Iron-Smith!"), out);
		assertTrue(out.contains("[B] Right click again to improve this item for 10 Coins!"), out);
		assertTrue(out.contains("[B] Your Iron Sword is improved!"), out);
		// The improvement of the Blade, shown as an Iron Sword, costs 10, leaving 90.
		assertTrue(out.contains("[B] Your money: 90 Coins"), out);
		assertTrue(out.contains("[C] Go to a Gold-Smith with this item!"), out);
		// A Dagger is sent on to a Gold-Smith, while a plain GOLD_SWORD cannot be upgraded at all.
		assertTrue(out.contains("[B] This item cannot be upgraded!"), out);
	}

	@Test
	public void npcWalksItsPath() throws Exception {
		String out = new Console().run("join A", "op A", "A /npc create Walker", "A click npc 0",
				"A /npc text add Nice weather", "A /npc setradius 3", "A tp 50 64 0", "A /path create P 10 10",
				"A tp 50 64 10", "A /path setcp P 1", "A /path setcp Q 1", "A tp 200 64 0", "join B",
				"B tp 50 64 0", "tick 60", "A /npc setpath P", "tick 30", "A /npc setpath Nope", "A /npc rename Runner",
				"join E", "E tp 50 64 10", "tick 60", "A /path remove P", "A /path remove P");
		// Path P starts at 50 64 0 and its checkpoint 1 is at 50 64 10, where E later stands to
		// meet the renamed NPC; setting a checkpoint on Q fails because Q was never created.
		assertTrue(out.contains("[A] Successfully created path!"), out);
		assertTrue(out.contains("[A] Successfully set checkpoint!"), out);
		assertTrue(out.contains("[A] Path Q does not exist!"), out);
		assertTrue(out.contains("[A] Path P set!"), out);
		assertTrue(out.contains("[B] Walker:\"Nice weather\""), out);
		// a missing path leaves P in place, and the renamed NPC walks it
		assertTrue(out.contains("[E] Runner:\"Nice weather\""), out);
		assertTrue(out.contains("[A] Removed the path!"), out);
		// The second removal finds P already gone.
		assertTrue(out.contains("[A] Path P does not exist!"), out);
		assertFalse(out.contains("Exception"), out);
	}
}
