/*
 * Registers the class list subcommand, which prints a header and then each top-level key of the
 * shared myRPGClass configuration, one per line.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGClass;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class myRPGCommandsclass extends myRPGCommands {

	public myRPGCommandsclass(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {


		cmds.add(new myRPGCommand("class", "myrpg.class.list", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				
				player.sendMessage(ChatColor.GREEN + "myRPG - Classes:");
				// getKeys(false) returns only the first level of keys, so settings nested under
				// each key are not listed.
				for (String key : myRPGClass.config.getKeys(false)) {
					player.sendMessage(ChatColor.GREEN + " - " + key);
				}
			}
			
		}, new myRPGCommandField("list", FieldProperty.IDENTIFIER)));

		return cmds;

	}

}
