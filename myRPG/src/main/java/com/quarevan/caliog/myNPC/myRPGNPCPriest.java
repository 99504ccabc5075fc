/*
 * Models a priest NPC that serves either a race or a class, never both, since each setter clears
 * the other. offer checks whether a player is eligible and sends the matching prompt or refusal,
 * returning true only when a prompt went out. putIn then applies the race or class. With neither
 * set, both methods send the cannot-help message.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGRace;
import com.quarevan.caliog.npclib.HumanNPC;

import org.bukkit.ChatColor;
import org.bukkit.Location;

public class myRPGNPCPriest extends myRPGNPC {
	private myRPGRace race = null;
	private String rpgClass = null;
	private Location tpTarget = null;
	
	public myRPGNPCPriest(String name, HumanNPC npc, myRPG plugin, int id) {
		super(name, npc, plugin, NPCType.PRIEST, id);
	}
	
	public myRPGNPCPriest(String name, myRPG plugin, int id) {
		super(name, plugin, NPCType.PRIEST, id);
	}
	
	public String getInfo() {
		if(race != null) {
			return race.getInfo();
		}
		return "";
	}

	public myRPGRace getRace() {
		return race;
	}
	
	public String getRPGClass() {
		return this.rpgClass;
	}

	public void setRace(myRPGRace race) {
		this.rpgClass = null;
		this.race = race;
	}

	public void setRPGClass(String className) {
		this.rpgClass = className;
		this.race = null;
		
	}
	public Location getTpTarget() {
		return tpTarget;
	}

	public void setTpTarget(Location tpTarget) {
		this.tpTarget = tpTarget;
	}
	
	public boolean offer(myRPGPlayer myPlayer) {
		if(rpgClass != null) {
			if(myPlayer.getRace() == null) {
				myRPGSender.needRaceForClass(myPlayer.getPlayer());
				return false;
			} else {
				// A class needs a race first and a level at least as high as the configured class
				// level. Whether the prompt is a first selection or a change depends on whether
				// the player's current class is loaded.
				if(myPlayer.getLevel()>=myRPGConfiguration.getChooseClassLevel()) {
					if(!myPlayer.getRPGClass().isLoaded()) {
						myRPGSender.offerClassSelection(myPlayer.getPlayer(), rpgClass);
					} else { 
						myRPGSender.offerClassChange(myPlayer.getPlayer(), rpgClass);
					}
					return true;
				} else {
					myRPGSender.toLowLevel(myPlayer.getPlayer(), String.valueOf(myRPGConfiguration.getChooseClassLevel()));
					return false;
				}
			}
		} else if(race != null) {
			if(myPlayer.getLevel()>=myRPGConfiguration.getChooseRaceLevel()) {
				// A race is offered only to a player without one, after the race info is shown
				// with its & colour codes translated.
				if(myPlayer.getRace() == null) {
					myPlayer.getPlayer().sendMessage(ChatColor.translateAlternateColorCodes('&', getInfo()));
					myRPGSender.offerRaceSelection(myPlayer.getPlayer(), getRace().getSingularName());
					return true;
				} else {
					myRPGSender.youAreAlreadyInRace(myPlayer.getPlayer());
					return false;
				}
			} else {
				myRPGSender.toLowLevel(myPlayer.getPlayer(), String.valueOf(myRPGConfiguration.getChooseRaceLevel()));
				return false;
			}
		} else {
			myRPGSender.priestCannotHelp(myPlayer.getPlayer());
			return false;
		}
	}

	public void putIn(myRPGPlayer myPlayer) {
		if(rpgClass != null) {
			if(myPlayer.getRace() == null) {
				myRPGSender.needRaceForClass(myPlayer.getPlayer());
			} else {
				// Notes whether a class was loaded before the change, so the starting kit is given
				// only for a first class and not on a switch.
				boolean changed = myPlayer.getRPGClass().isLoaded();
				myPlayer.changeClass(rpgClass);
				if(!changed){
					myPlayer.getRPGClass().giveKit();
				}
				myRPGSender.changedClass(myPlayer);
			}
		} else if(race != null) {
			// An existing race is never replaced here; the player gets the already-in-race message
			// instead.
			if(myPlayer.getRace() == null) {
				myPlayer.setRace(getRace());
				myRPGSender.raceSelected(myPlayer);
			} else {
				myRPGSender.youAreAlreadyInRace(myPlayer.getPlayer());
			}
		} else {
			myRPGSender.priestCannotHelp(myPlayer.getPlayer());
		}
	}
}
