/*
 * Registers the four "mybook" variants, told apart by the identifier word info, quest, commands or
 * guild, and each builds one kind of book that the shared give method hands out. The register
 * picks the variant and myRPGCommandExe checks permission and fields before an executable runs.
 * "mybook" is not among the names checkOwning tests, so no NPC ownership is checked.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGBook.myRPGBook;
import com.quarevan.caliog.myRPGBook.myRPGCommandBook;
import com.quarevan.caliog.myRPGBook.myRPGGuildBook;
import com.quarevan.caliog.myRPGBook.myRPGPlayerBook;
import com.quarevan.caliog.myRPGBook.myRPGQuestBook;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandsmybook extends myRPGCommands {

	public myRPGCommandsmybook(myRPG p) {
		super(p);

	}

	/**
	 * Hands the book to the player, or drops it at his feet when the inventory is full. A player
	 * who has the book already gets none.
	 */
	private void give(myRPGBook book, Player player) {
		if (!book.isContained(player)) {
			// A quest that no NPC gives has no book.
			if (book.getStack() == null)
				return;
			// Bukkit's firstEmpty gives -1 when no slot is free, so a full inventory takes the
			// drop branch instead of addItem.
			if (player.getInventory().firstEmpty() != -1)
				player.getInventory().addItem(book.getStack());
			else
				player.getWorld().dropItemNaturally(player.getLocation(), book.getStack());
		} else {
			myRPGSender.alreadyGotBook(player);
		}
	}

	@Override
	public List<myRPGCommand> getCommands() {
		// mybook info
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.info", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				give(new myRPGPlayerBook(myRPGPlayerManager.getPlayer(player), plugin), player);
			}
		}, new myRPGCommandField("info", FieldProperty.IDENTIFIER)));

		// mybook quest [questname]: only for a quest the player is doing
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.quest", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				// args[1] always exists here: two fields make min and max both 2, and
				// executeCommand shows this variant's help instead of running it when "mybook
				// quest" comes without a name.
				myRPGQuest quest = new myRPGQuest(args[1]);
				// A name that loads but is not one of the player's actual quests gets the same
				// isNotAQuest message as an unknown name.
				if (quest.isLoaded() && myRPGPlayerManager.getPlayer(player).isActualQuest(quest)) {
					give(new myRPGQuestBook(myRPGPlayerManager.getPlayer(player), quest, plugin), player);
				} else {
					myRPGSender.isNotAQuest(player, args[1]);
				}
			}
		}, new myRPGCommandField("quest", FieldProperty.IDENTIFIER), new myRPGCommandField("questname", FieldProperty.REQUIRED)));

		// mybook commands: lists only the variants the player may use
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.commands", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				// The book receives the register's variants filtered by this player's permissions,
				// so two players may get different books.
				give(new myRPGCommandBook(myRPGPlayerManager.getPlayer(player), plugin.getCommandRegister().getPermittedCommands(player), plugin), player);
			}
		}, new myRPGCommandField("commands", FieldProperty.IDENTIFIER)));

		// mybook guild
		cmds.add(new myRPGCommand("mybook", "myrpg.mybook.guild", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				// Guild membership is looked up from the Bukkit player, and without a guild no
				// book is built at all.
				if (plugin.getGuildManager().getGuild(player) != null) {
					give(new myRPGGuildBook(myRPGPlayerManager.getPlayer(player), plugin), player);
				} else {
					myRPGSender.noBelongedGuild(player);
				}
			}
		}, new myRPGCommandField("guild", FieldProperty.IDENTIFIER)));

		return cmds;

	}

}
