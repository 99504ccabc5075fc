/*
 * Turns game events and command errors into chat messages for players. All but three methods look
 * up a text by a fixed key with myRPGMessages.getMessage, sometimes filling named placeholders
 * such as {GUILD} or {PLAYER} with values from their arguments, and send the result to one player.
 * The three command-input errors build their red text right here instead of using the message
 * store. The duel helpers each send one message to both players involved. The class holds no
 * state, so its methods can be called in any order and from any command.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Only static helpers, so every command reports errors to the player in the same way.
 */
public abstract class myRPGSender {
	/**
	 * Sends the stored text as it is, without the red prefix that the input errors below add, so
	 * its color is whatever the stored text holds.
	 */
	public static void noPermission(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-permission"));
	}

	/**
	 * Builds the text locally from the field's name and type string and does not use the message
	 * store. The type is matched by substring, so any type string that contains one of the three
	 * words works.
	 */
	public static void commandUsageError(myRPGCommandField field, Player player){
		// Starts empty. If none of the three words appears in the type, it stays empty and the
		// sentence reads "name has to be a !".
		String type = "";
		// Order matters: "positive" and "not-negative" are checked before plain "integer", so the
		// narrower wording wins.
		if(field.getType().contains("positive"))
			type += "positive integer";
		else if(field.getType().contains("not-negative"))
			type += "not-negative integer";
		else if(field.getType().contains("integer"))
			type += "integer";
		
		// Example: a field named level whose type string contains "positive" gives "level has to
		// be a positive integer!".
		String message = field.getName()+" has to be a "+type+"!";
		// ChatColor.RED is put in front of the whole sentence, so the entire line shows red.
		player.sendMessage(ChatColor.RED+message);
	}
	
	public static void commandOptionError(myRPGCommandField field, Player player){
		// The field name holds the "|"-separated option list, so it is shown as the choices.
		player.sendMessage(ChatColor.RED+"You have to select out of "+field.getName()+"!");
	}
	
	/**
	 * The NPC type's enum constant name is lowercased and placed straight into a fixed English
	 * sentence, so this wording cannot be changed through the message store. The space before the
	 * exclamation mark is part of the literal.
	 */
	public static void wrongNpcType(Player player, myRPGNPC.NPCType type){
		player.sendMessage(ChatColor.RED+"This npc is not a "+type.name().toLowerCase()+" !");
	}
	
	/**
	 * The only getMessage-based method that adds its own red prefix in front of the looked-up
	 * text.
	 */
	public static void noSelectedNpc(Player player){
		player.sendMessage(ChatColor.RED+myRPGMessages.getMessage("no-matching-npc"));
	}

	/**
	 * None of the three quest replies takes an argument. The keys tell apart a quest already
	 * accepted, one already finished, and a new acceptance, and the caller decides which case
	 * applies.
	 */
	public static void acceptAcceptedQuest(Player player){
		player.sendMessage(myRPGMessages.getMessage("accept-accepted-quest"));
	}

	public static void acceptCompletedQuest(Player player){
		player.sendMessage(myRPGMessages.getMessage("accept-finished-quest"));
	}

	public static void acceptQuest(Player player){
		player.sendMessage(myRPGMessages.getMessage("accept-quest"));
	}

	/**
	 * Each skill toggle here maps to its own fixed key. The matching deactivated... methods
	 * further down use parallel keys, so renaming one key means changing its partner in the
	 * message file too.
	 */
	public static void activatedFireArrow(Player player){
		player.sendMessage(myRPGMessages.getMessage("activated-fire-arrow"));
	}

	public static void activatedMagicArmor(Player player){
		player.sendMessage(myRPGMessages.getMessage("activated-magic-armor"));
	}

	public static void activatedMagicBoots(Player player){
		player.sendMessage(myRPGMessages.getMessage("activated-magic-boots"));
	}

	public static void activatedMagicSword(Player player){
		player.sendMessage(myRPGMessages.getMessage("activated-magic-sword"));
	}

	public static void activatedPoisonArrow(Player player){
		player.sendMessage(myRPGMessages.getMessage("activated-poison-arrow"));
	}

	public static void activatedShield(Player player){
		player.sendMessage(myRPGMessages.getMessage("activated-shield"));
	}

	public static void addedQuest(Player player){
		player.sendMessage(myRPGMessages.getMessage("added-quest"));
	}

	public static void alreadyFullSkilled(Player player){
		player.sendMessage(myRPGMessages.getMessage("already-full-skilled"));
	}

	public static void alreadyGotBook(Player player){
		player.sendMessage(myRPGMessages.getMessage("already-got-book"));
	}

	public static void alreadyHighestLevel(Player player){
		player.sendMessage(myRPGMessages.getMessage("already-highest-level"));
	}

	/**
	 * Takes the guild object and reads guild.getName() at call time. That name fills the {GUILD}
	 * placeholder, which is written with backslash-escaped braces like every other placeholder
	 * pattern in this class.
	 */
	public static void appliedGuild(Player player, myRPGGuild guild){
		player.sendMessage(myRPGMessages.getMessage("applied-guild", "\\{GUILD\\}", guild.getName()));
	}

	public static void bindedSkill(Player player){
		player.sendMessage(myRPGMessages.getMessage("binded-skill"));
	}

	public static void cannotBindUnbindableSkill(Player player){
		player.sendMessage(myRPGMessages.getMessage("cannot-bind-unbindable-skill"));
	}

	public static void cannotUpgradeThis(Player player){
		player.sendMessage(myRPGMessages.getMessage("cannot-upgrade-this"));
	}

	/**
	 * Takes the plugin's player wrapper instead of a Bukkit player. It gets the recipient through
	 * getPlayer() and reads the class name from the class held at call time, so call it after the
	 * new class has been stored, or the old name is shown.
	 */
	public static void changedClass(myRPGPlayer myPlayer){
		myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("changed-class", "\\{CLASS\\}", myPlayer.getRPGClass().getName()));
	}

	/**
	 * The rank enum constant's name is lowercased before it fills {RANK}, so the text follows the
	 * enum spelling rather than a configurable label.
	 */
	public static void changedRankTo(Player player, myRPGGuild.Rank rank){
		player.sendMessage(myRPGMessages.getMessage("changed-rank-to", "\\{RANK\\}", rank.name().toLowerCase()));
	}

	public static void changedSmithType(Player player, String type){
		player.sendMessage(myRPGMessages.getMessage("changed-smith-type", "\\{TYPE\\}", type));
	}

	public static void claimedRegion(Player player){
		player.sendMessage(myRPGMessages.getMessage("claimed-region"));
	}

	/**
	 * items arrives as one ready-made string. Any joining or formatting of several items is left
	 * to the caller.
	 */
	public static void collectMoreItems(Player player, String items){
		player.sendMessage(myRPGMessages.getMessage("collect-more-items", "\\{ITEMS\\}", items));
	}

	public static void completePreviousChainQuest(Player player, String quest){
		player.sendMessage(myRPGMessages.getMessage("complete-previous-chain-quest", "\\{QUEST\\}", quest));
	}

	public static void createdGuild(Player player){
		player.sendMessage(myRPGMessages.getMessage("created-guild"));
	}

	public static void createdPath(Player player){
		player.sendMessage(myRPGMessages.getMessage("created-path"));
	}

	public static void deactivatedFireArrow(Player player){
		player.sendMessage(myRPGMessages.getMessage("deactivated-fire-arrow"));
	}

	public static void deactivatedMagicArmor(Player player){
		player.sendMessage(myRPGMessages.getMessage("deactivated-magic-armor"));
	}

	public static void deactivatedMagicSword(Player player){
		player.sendMessage(myRPGMessages.getMessage("deactivated-magic-sword"));
	}

	public static void deactivatedPoisonArrow(Player player){
		player.sendMessage(myRPGMessages.getMessage("deactivated-poison-arrow"));
	}

	public static void deactivatedShield(Player player){
		player.sendMessage(myRPGMessages.getMessage("deactivated-shield"));
	}

	public static void dontKnowHowToBear(Player player){
		player.sendMessage(myRPGMessages.getMessage("dont-know-how-to-bear"));
	}

	/**
	 * Here the guild is a plain name string, unlike appliedGuild, which takes the guild object and
	 * reads its name itself.
	 */
	public static void enemyDeclaration(Player player, String guild){
		player.sendMessage(myRPGMessages.getMessage("enemy-declaration", "\\{GUILD\\}", guild));
	}

	public static void goToNpc(Player player, String npc){
		player.sendMessage(myRPGMessages.getMessage("go-to-npc", "\\{NPC\\}", npc));
	}

	public static void goToPriest(Player player){
		player.sendMessage(myRPGMessages.getMessage("go-to-priest"));
	}

	public static void goToSmith(Player player, String type){
		player.sendMessage(myRPGMessages.getMessage("go-to-smith", "\\{TYPE\\}", type));
	}

	/**
	 * Fills two placeholders at once. The pattern array and the value array are paired by
	 * position, so {NPC} takes npc and {ATTACKS} takes attackings. Reordering only one of the
	 * arrays would swap the values in the text.
	 */
	public static void guardAttacks(Player player, String npc, String attackings){
		player.sendMessage(myRPGMessages.getMessage("guard-attacks", new String[]{"\\{NPC\\}", "\\{ATTACKS\\}"}, new String[]{npc, attackings}));
	}

	public static void guildMemberAdded(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("guild-member-added", "\\{PLAYER\\}", name));
	}

	public static void guildMemberRemoved(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("guild-member-removed", "\\{PLAYER\\}", name));
	}

	public static void guildNameIsUsed(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("guild-name-is-used", "\\{GUILD\\}", name));
	}

	/**
	 * The message goes to player but names other, the one already in a duel, through
	 * other.getName().
	 */
	public static void isAlreadyInDuel(Player player, Player other){
		player.sendMessage(myRPGMessages.getMessage("is-already-in-duel", "\\{PLAYER\\}", other.getName()));
	}

	public static void isNotAClass(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("is-not-a-class", "\\{NAME\\}", name));
	}

	public static void isNotAGuild(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("is-not-a-guild", "\\{NAME\\}", name));
	}

	public static void isNotANpc(Player player){
		player.sendMessage(myRPGMessages.getMessage("is-not-a-npc"));
	}

	public static void isNotAQuest(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("is-not-a-quest", "\\{NAME\\}", name));
	}

	public static void isNotARace(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("is-not-a-race", "\\{NAME\\}", name));
	}

	public static void isNotASkill(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("is-not-a-skill", "\\{NAME\\}", name));
	}

	public static void leavedGuild(Player player, String guild){
		player.sendMessage(myRPGMessages.getMessage("leaved-guild", "\\{GUILD\\}", guild));
	}

	/**
	 * The int is turned into text with String.valueOf because the placeholder values are strings.
	 * For example, level 5 fills {LEVEL} with "5".
	 */
	public static void levelUp(Player player, int level){
		player.sendMessage(myRPGMessages.getMessage("level-up", "\\{LEVEL\\}", String.valueOf(level)));
	}

	public static void movedToGroup(Player player, String group){
		player.sendMessage(myRPGMessages.getMessage("moved-to-group", "\\{GROUP\\}", group));
	}

	public static void needRace(Player player){
		player.sendMessage(myRPGMessages.getMessage("need-race"));
	}

	public static void needRaceForClass(Player player){
		player.sendMessage(myRPGMessages.getMessage("need-race-for-class"));
	}

	/**
	 * races is one prepared string, so showing several allowed races as a list is the caller's
	 * job.
	 */
	public static void needRaceForQuest(Player player, String races){
		player.sendMessage(myRPGMessages.getMessage("need-race-for-quest", "\\{RACES\\}", races));
	}

	public static void newSkillPoint(Player player){
		player.sendMessage(myRPGMessages.getMessage("new-skill-point"));
	}

	public static void noBelongedGuild(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-belonged-guild"));
	}

	public static void noCurrentQuest(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-current-quest"));
	}

	public static void noLoadedNpc(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-loaded-npc"));
	}

	public static void noOwner(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-owner"));
	}

	public static void noQuestsMessage(Player player, String npc){
		player.sendMessage(myRPGMessages.getMessage("no-quests-message", "\\{NPC\\}", npc));
	}

	public static void noSkillPoints(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-skill-points"));
	}

	public static void noTerritory(Player player){
		player.sendMessage(myRPGMessages.getMessage("no-territory"));
	}

	public static void notAPassiveSkill(Player player){
		player.sendMessage(myRPGMessages.getMessage("not-a-passive-skill"));
	}

	public static void notAnAbility(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("not-an-ability", "\\{NAME\\}", name));
	}

	public static void notEnoughMoney(Player player){
		player.sendMessage(myRPGMessages.getMessage("not-enough-money"));
	}

	public static void notPossibleInWorld(Player player){
		player.sendMessage(myRPGMessages.getMessage("not-possible-in-world"));
	}

	public static void npcDoNotLook(Player player, String npc){
		player.sendMessage(myRPGMessages.getMessage("npc-do-not-look", "\\{NPC\\}", npc));
	}

	public static void npcLooks(Player player, String npc){
		player.sendMessage(myRPGMessages.getMessage("npc-looks", "\\{NPC\\}", npc));
	}

	public static void offerClassChange(Player player, String rpgClass){
		player.sendMessage(myRPGMessages.getMessage("offer-class-change", "\\{CLASS\\}", rpgClass));
	}

	public static void offerClassSelection(Player player, String rpgClass){
		player.sendMessage(myRPGMessages.getMessage("offer-class-selection", "\\{CLASS\\}", rpgClass));
	}

	public static void offerRaceSelection(Player player, String race){
		player.sendMessage(myRPGMessages.getMessage("offer-race-selection", "\\{RACE\\}", race));
	}

	/**
	 * The amount comes in as a string, so number formatting such as decimals is done before this
	 * call.
	 */
	public static void paiedGuild(Player player, String money){
		player.sendMessage(myRPGMessages.getMessage("paied-guild", "\\{MONEY\\}", money));
	}

	public static void pathDoesNotExist(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("path-does-not-exist", "\\{NAME\\}", name));
	}

	public static void peaceDeclaration(Player player, String guild){
		player.sendMessage(myRPGMessages.getMessage("peace-declaration", "\\{GUILD\\}", guild));
	}

	public static void playerIsNotOnline(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("player-is-not-online", "\\{PLAYER\\}", name));
	}

	public static void possibleClasses(Player player){
		player.sendMessage(myRPGMessages.getMessage("possible-classes"));
	}

	public static void priestCannotHelp(Player player){
		player.sendMessage(myRPGMessages.getMessage("priest-cannot-help"));
	}

	/**
	 * Like changedClass, it reads from the wrapper at call time. Here it uses the race's singular
	 * name, so the race must already be set on the player before this is called.
	 */
	public static void raceSelected(myRPGPlayer myPlayer){
		myPlayer.getPlayer().sendMessage(myRPGMessages.getMessage("race-selected", "\\{RACE\\}", myPlayer.getRace().getSingularName()));
	}

	public static void rankNotHighEnough(Player player){
		player.sendMessage(myRPGMessages.getMessage("rank-not-high-enough"));
	}

	public static void regenerationProcessStarted(Player player){
		player.sendMessage(myRPGMessages.getMessage("regeneration-process-started"));
	}

	public static void regenerationProcessStopped(Player player){
		player.sendMessage(myRPGMessages.getMessage("regeneration-process-stopped"));
	}

	public static void removedBuyItem(Player player){
		player.sendMessage(myRPGMessages.getMessage("removed-buy-item"));
	}

	public static void removedNpc(Player player){
		player.sendMessage(myRPGMessages.getMessage("removed-npc"));
	}

	public static void removedPath(Player player){
		player.sendMessage(myRPGMessages.getMessage("removed-path"));
	}

	public static void removedQuest(Player player){
		player.sendMessage(myRPGMessages.getMessage("removed-quest"));
	}

	public static void removedSellItem(Player player){
		player.sendMessage(myRPGMessages.getMessage("removed-sell-item"));
	}

	public static void removedTerritory(Player player){
		player.sendMessage(myRPGMessages.getMessage("removed-territory"));
	}

	public static void selectedStartPoint(Player player){
		player.sendMessage(myRPGMessages.getMessage("selected-start-point"));
	}

	/**
	 * Same positional pairing as guardAttacks: {PLAYER} takes name and {EXP} takes exp.
	 */
	public static void sendedExp(Player player, String name, String exp){
		player.sendMessage(myRPGMessages.getMessage("sended-exp", new String[]{"\\{PLAYER\\}", "\\{EXP\\}"}, new String[]{name, exp}));
	}

	public static void setDamage(Player player, String damage){
		player.sendMessage(myRPGMessages.getMessage("set-damage", "\\{DAMAGE\\}", damage));
	}

	public static void setInteractRadius(Player player, String radius){
		player.sendMessage(myRPGMessages.getMessage("set-interact-radius", "\\{RADIUS\\}", radius));
	}

	/**
	 * {PLAYER} is filled from name and {MONEY} from money, in that order, matching the two arrays
	 * position by position.
	 */
	public static void setMoney(Player player, String name, String money){
		player.sendMessage(myRPGMessages.getMessage("set-money", new String[]{"\\{PLAYER\\}", "\\{MONEY\\}"}, new String[]{name, money}));
	}

	public static void setNPCPath(Player player, String path){
		player.sendMessage(myRPGMessages.getMessage("set-npc-path", "\\{PATH\\}", path));
	}

	public static void setNPCType(Player player, String type){
		player.sendMessage(myRPGMessages.getMessage("set-npc-type", "\\{TYPE\\}", type));
	}

	public static void setPathCheckpoint(Player player){
		player.sendMessage(myRPGMessages.getMessage("set-path-checkpoint"));
	}

	public static void setPriestClass(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("set-priest-class", "\\{CLASS\\}", name));
	}

	public static void setPriestRace(Player player, String name){
		player.sendMessage(myRPGMessages.getMessage("set-priest-race", "\\{RACE\\}", name));
	}

	public static void setTeleporterPrice(Player player, String price){
		player.sendMessage(myRPGMessages.getMessage("set-teleporter-price", "\\{PRICE\\}", price));
	}

	public static void setTeleporterTarget(Player player, String target){
		player.sendMessage(myRPGMessages.getMessage("set-teleporter-target", "\\{TARGET\\}", target));
	}

	/**
	 * item is shown as passed in. This helper does not look up or format a display name.
	 */
	public static void succesImprovedItem(Player player, String item){
		player.sendMessage(myRPGMessages.getMessage("succes-improved-item", "\\{ITEM\\}", item));
	}

	public static void succesfullyIncreasedSkill(Player player){
		player.sendMessage(myRPGMessages.getMessage("succesfully-increased-skill"));
	}

	/**
	 * Expects args to hold the target at index 0 and the price at index 1. An array with fewer
	 * than two elements throws ArrayIndexOutOfBoundsException here, and any elements beyond index
	 * 1 are ignored.
	 */
	public static void teleportMessage(Player player, String[] args){
		player.sendMessage(myRPGMessages.getMessage("teleport-message", new String[]{"\\{TARGET\\}", "\\{PRICE\\}"}, new String[]{args[0], args[1]}));
	}

	public static void territoryFinish(Player player){
		player.sendMessage(myRPGMessages.getMessage("territory-finish"));
	}

	public static void territoryNoStart(Player player){
		player.sendMessage(myRPGMessages.getMessage("territory-no-start"));
	}

	public static void territoryNoSuccess(Player player){
		player.sendMessage(myRPGMessages.getMessage("territory-no-success"));
	}

	/**
	 * Takes the level as a string, while youNeedLevelToBear takes an int and converts it itself.
	 */
	public static void toLowLevel(Player player, String level){
		player.sendMessage(myRPGMessages.getMessage("to-low-level", "\\{LEVEL\\}", level));
	}

	public static void toggledAbility(Player player, String ability){
		player.sendMessage(myRPGMessages.getMessage("toggled-ability", "\\{ABILITY\\}", ability));
	}

	/**
	 * The boolean becomes the literal "true" or "false" in the {INVENTORY} placeholder. The
	 * message text decides how that word reads to the player.
	 */
	public static void toggledTrader(Player player, boolean inventory){
		player.sendMessage(myRPGMessages.getMessage("toggled-trader", "\\{INVENTORY\\}", String.valueOf(inventory)));
	}

	public static void unbindedSkill(Player player){
		player.sendMessage(myRPGMessages.getMessage("unbinded-skill"));
	}

	public static void unclaimedRegion(Player player){
		player.sendMessage(myRPGMessages.getMessage("unclaimed-region"));
	}

	public static void upgradeOffer(Player player, String price){
		player.sendMessage(myRPGMessages.getMessage("upgrade-offer", "\\{PRICE\\}", price));
	}

	/**
	 * The long count of seconds is converted with String.valueOf. For example, 12 gives "12". Any
	 * rounding from a finer time unit happens before this call.
	 */
	public static void waitToUseSkill(Player player, long sec){
		player.sendMessage(myRPGMessages.getMessage("wait-to-use-skill", "\\{SECONDS\\}", String.valueOf(sec)));
	}

	public static void youAreAlreadyInGuild(Player player){
		player.sendMessage(myRPGMessages.getMessage("you-are-already-in-guild"));
	}

	public static void youAreAlreadyInRace(Player player){
		player.sendMessage(myRPGMessages.getMessage("you-are-already-in-race"));
	}

	public static void youAreFreezed(Player player){
		player.sendMessage(myRPGMessages.getMessage("you-are-freezed"));
	}

	public static void youAreInvisible(Player player){
		player.sendMessage(myRPGMessages.getMessage("you-are-invisible"));
	}

	/**
	 * The int point count fills {POINTS} as decimal text. For example, 3 gives "3".
	 */
	public static void youHaveSkillpoints(Player player, int points){
		player.sendMessage(myRPGMessages.getMessage("you-have-skillpoints", "\\{POINTS\\}", String.valueOf(points)));
	}

	public static void youNeedAToActivateSkill(Player player, String item){
		player.sendMessage(myRPGMessages.getMessage("you-need-a-to-activate-skill", "\\{ITEM\\}", item));
	}

	/**
	 * The int level is converted here, unlike toLowLevel, which receives its level already as a
	 * string.
	 */
	public static void youNeedLevelToBear(Player player, int level){
		player.sendMessage(myRPGMessages.getMessage("you-need-level-to-bear", "\\{LEVEL\\}", String.valueOf(level)));
	}

	public static void youReceivedGuildInterest(Player player, String money){
		player.sendMessage(myRPGMessages.getMessage("you-received-guild-interest", "\\{MONEY\\}", money));
	}

	public static void yourActiveSkillsList(Player player){
		player.sendMessage(myRPGMessages.getMessage("your-active-skills-list"));
	}

	public static void yourMoney(Player player, String money){
		player.sendMessage(myRPGMessages.getMessage("your-money", "\\{MONEY\\}", money));
	}

	public static void yourPassiveSkillsList(Player player){
		player.sendMessage(myRPGMessages.getMessage("your-passive-skills-list"));
	}

	/**
	 * Tells both sides of a duel offer with different keys, so each player sees their own role.
	 */
	public static void offerDuel(Player player, Player other){
		// The challenger, player, gets the "offered-duel" text, which names the challenged player.
		player.sendMessage(myRPGMessages.getMessage("offered-duel", "\\{PLAYER\\}", other.getName()));
		// The challenged player, other, gets "got-duel-offer" naming the challenger. This is the
		// only place in the class where a message goes to a second player.
		other.sendMessage(myRPGMessages.getMessage("got-duel-offer", "\\{PLAYER\\}", player.getName()));
	}

	/**
	 * Both players get the same key, but each one sees the other's name. This is done with two
	 * lookups because the {PLAYER} value differs for each recipient.
	 */
	public static void startedDuel(Player player, Player other){
		player.sendMessage(myRPGMessages.getMessage("started-duel", "\\{PLAYER\\}", other.getName()));
		// The arguments are mirrored from the line above. Here other receives the text with
		// player's name.
		other.sendMessage(myRPGMessages.getMessage("started-duel", "\\{PLAYER\\}", player.getName()));
	}

	/**
	 * The array order fixes the meaning of args: index 0 fills {MONEY} and index 1 fills {PLAYER}.
	 * Callers must pass the amount first.
	 */
	public static void receivedMoney(Player player, String[] args){
		String[] regex = {"\\{MONEY\\}", "\\{PLAYER\\}"};
		// args.clone() hands getMessage its own shallow copy, so anything done to that array
		// cannot change the caller's array.
		player.sendMessage(myRPGMessages.getMessage("received-money", regex, args.clone()));
	}

	/**
	 * Same layout as receivedMoney: args[0] is the amount and args[1] is the other player's name,
	 * but it uses the sender-side key.
	 */
	public static void sendedMoney(Player player, String[] args){
		String[] regex = {"\\{MONEY\\}", "\\{PLAYER\\}"};
		// Clones args for the same reason as receivedMoney. The regex array is built fresh on each
		// call, so it is never shared between calls.
		player.sendMessage(myRPGMessages.getMessage("sended-money", regex, args.clone()));
	}
}
