/*
 * Registers three econ subcommands: pay moves an amount from the sender to an online player, money
 * shows the sender's balance with the configured currency name, and set overwrites a named
 * player's balance. Every balance change goes through myRPGPlayer.addMoney with a signed amount.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandsecon extends myRPGCommands {

	public myRPGCommandsecon(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		cmds.add(new myRPGCommand("econ", "myrpg.econ.pay", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				Player recPlayer = plugin.getServer().getPlayer(args[1]);
				if (recPlayer != null && recPlayer.isOnline()) {

					myRPGPlayer mPlayer = myRPGPlayerManager.getPlayer(player);
					// args[0] is pay, args[1] is the receiver and args[2] is the amount.
					// Integer.parseInt throws NumberFormatException for text that is not an
					// integer.
					int money = Integer.parseInt(args[2]);

					if (mPlayer.hasMoney(money)) {
						myRPGPlayer recMyPlayer = myRPGPlayerManager.getPlayer(recPlayer);
						// The receiver is credited before the sender is debited. When players pay
						// themselves, both calls hit the same player and the balance ends
						// unchanged.
						recMyPlayer.addMoney(money);

						String[] messageArgs = { (args[2] + " " + new myRPGConfiguration().getCurrencyName()), player.getName() };
						myRPGSender.receivedMoney(recPlayer, messageArgs);

						mPlayer.addMoney(-1 * money);
						// The same array is reused: slot 0 keeps the amount with the currency
						// name, and slot 1 switches from the sender's name to the receiver's name
						// for the sender's message.
						messageArgs[1] = recPlayer.getName();
						myRPGSender.sendedMoney(player, messageArgs);

					} else {
						myRPGSender.notEnoughMoney(player);
					}

				} else {
					myRPGSender.playerIsNotOnline(player, args[1]);

				}

			}
		}, new myRPGCommandField("pay", FieldProperty.IDENTIFIER), new myRPGCommandField("player", FieldProperty.REQUIRED),
				new myRPGCommandField("amount", "positive-integer", FieldProperty.REQUIRED)));
		cmds.add(new myRPGCommand("econ", "myrpg.econ.money", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {

				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				myRPGSender.yourMoney(player, myPlayer.getMoney() + " " + new myRPGConfiguration().getCurrencyName());

			}
		}, new myRPGCommandField("money", FieldProperty.IDENTIFIER)));
		
		cmds.add(new myRPGCommand("econ", "myrpg.econ.set", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(args[1]);
				if (myPlayer!=null){
				// Adding the difference sets the balance to the given value: a balance of 40 set
				// to 100 adds -40 + 100 = 60.
				myPlayer.addMoney(-myPlayer.getMoney()+Integer.parseInt(args[2]));
				myRPGSender.setMoney(player, args[1], args[2]);
				}else{
					// A null result from the name lookup is reported as the player not being
					// online.
					myRPGSender.playerIsNotOnline(player, args[1]);
				}
				
			}
		}, new myRPGCommandField("set", FieldProperty.IDENTIFIER),new myRPGCommandField("player", FieldProperty.REQUIRED), new myRPGCommandField ("amount", "not-negative integer", FieldProperty.REQUIRED)));

		
		
		
		return cmds;

	}

}
