/*
 * When vanilla levels are in use, every vanilla exp gain is cancelled by setting its amount to
 * zero.
 */
package com.quarevan.caliog.myRPGListener;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;

import org.bukkit.event.player.PlayerExpChangeEvent;

public class myRPGPlayerExpListener {

	public myRPGPlayerExpListener(PlayerExpChangeEvent event) {
		if (myRPGConfiguration.isUseMinecraftLevel()) {
			event.setAmount(0);
		}
	}

}
