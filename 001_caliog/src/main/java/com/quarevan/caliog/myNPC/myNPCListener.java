/*
 * Guards registered NPCs from monsters and player hits, and turns right clicks on them into quest,
 * teleport, trade, smithing and priest actions chosen by NPC type. The constructor registers the
 * listener with the plugin manager, so events start arriving as soon as it is built. Per-player
 * state lives in myRPGPlayer as a selected NPC id and a select time in world ticks. setSelectedId
 * writes that state and isNewClick reads it, so a repeat click on the same NPC within 40 ticks is
 * ignored. Many types use two steps: the first click selects and offers, and a later click on the
 * same NPC confirms.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGInventoryViewTrader;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGUtils.myRPGFinals;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;
import com.quarevan.caliog.npclib.HumanNPC;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BookMeta;

public class myNPCListener implements Listener, myRPGFinals {
	private myNPCFile				npcFile;
	private NPCManager				npcManager;
	private myRPGConfiguration		config;
	private myNPCWatcher			watcher;

	private myRPG					plugin;

	//
	// Constructor & init:
	//

	public myNPCListener(myRPG plugin, myNPCFile npcFile, NPCManager npcManager) {
		this.npcFile = npcFile;
		this.npcManager = npcManager;
		this.config = new myRPGConfiguration();
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
		this.plugin = plugin;
		// The watcher is read once here, so a watcher assigned to the plugin later is not seen;
		// entityTargetEvent allows it to be null.
		this.watcher = this.plugin.npcWatcher;
	}

	/**
	 * Event for stoping nearest monsters to interact.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void entityTargetEvent(EntityTargetEvent event) {
		// A monster's targeting of an NPC is cancelled unless that monster is the watcher's
		// current attacking entity, so the entity being fought can still aim at the NPC.
		if (npcFile.isEntityNpc(event.getTarget())) {
			if (event.getEntity() instanceof Monster)
				if (watcher == null || watcher.attacking == null || !watcher.attacking.equals(event.getEntity()))
					event.setCancelled(true);
		}
	}

	/**
	 * Protection of NPC's.
	 */
	@EventHandler (priority = EventPriority.HIGHEST)
	public void getHitByEntity(EntityDamageByEntityEvent event) {
		// NPC entities are Player instances, so the cheap type check runs before the npcFile
		// lookup.
		if (event.getEntity() instanceof Player) {
			if (npcFile.isEntityNpc(event.getEntity())) {
				myRPGNPC npc = npcFile.getNpc(event.getEntity());
				boolean cancel = true;
				// Only a guard set to attack players records the damager with the watcher, and
				// only if it is also damageable does the hit go through. For example, attackPlayer
				// true and damageable false starts the counterattack but still cancels the damage
				// and plays the hurt animation.
				if (npc instanceof myRPGNPCGuard) {
					myRPGNPCGuard guard = (myRPGNPCGuard) npc;
					if (guard.isAttackPlayer()) {
						watcher.setAttack(event.getDamager());

						if (guard.isDamageable()) {
							cancel = false;
						}
					}
				}
				if (cancel) {
					npc.getNpc().actAsHurt();
				}
				event.setCancelled(cancel);
			}
		}
	}

	/**
	 * Event for right click on NPC.
	 */
	@EventHandler (priority = EventPriority.HIGH)
	public void playerRightClicked(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		// npc is null when the clicked entity is not one the NPC manager knows; it then faces the
		// player even if npcFile has no record of it.
		HumanNPC npc = npcManager.getNPC(npcManager.getNPCIdFromEntity(event.getRightClicked()));
		
		if (npc != null) {
			npc.lookAtPoint(player.getEyeLocation());
			if (npcFile.isEntityNpc(npc.getBukkitEntity())) {
				rightClick(player, event);
			}
		}
	}

	/**
	 * Checks if player clicked the NPC before (so we can send some info
	 * messages to players, this is to avoid double messages on one click)
	 * 
	 * @param id
	 *            - the Id of the npc
	 * @param player
	 *            - the myRPGPlayer which will perform the click
	 * @return true if not clicked before, false if right clicked before
	 */
	private boolean isNewClick(int id, myRPGPlayer player) {
		// Example: selected id 5, select time 1000; clicking NPC 5 at full time 1030 gives false,
		// at 1041 gives true; clicking any other id gives true at once.
		if (player.getSelectedNpcId() == id) {
			if (player.getPlayer().getWorld().getFullTime() > (player.getSelectTime() + 40L))
				return true;
			else
				return false;
		}
		return true;
	}

	/**
	 * Handels Events on right clicks of: guards, teleporters, traders, smiths
	 * & quest-givers.
	 */
	private void rightClick(Player player, PlayerInteractEntityEvent event) {
		// The clicked entity is cast to Player because NPC entities are handled as players
		// throughout this class.
		Player npc = (Player) event.getRightClicked();
		myRPGNPC myNpc = npcFile.getNpc(npc);
		myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
		int id = myNpc.getId();

		//
		// If player has permission & is NOT in user-view to send him info-text:
		//
		if (myPlayer.hasPermission("myrpg.npc.admin") && !myPlayer.isUserView()) {
			if (isNewClick(id, myPlayer)) {
				// NPC is now selected (so player will be ignored when
				// clicked next time)!
				setSelectedId(id, player);

				// send player info-text:
				sendInfo(myPlayer, npc);
				return;
			}
		}

		//
		// Else do what NPC is: (if correct permission)
		//

		// QUESTS - right click:
		else if (myNpc.getType().equals(myRPGNPC.NPCType.QUESTER) && isNewClick(id, myPlayer)) {
			// Holding a titled written book finishes the quest named by that title instead of
			// offering a new one.
			if (player.getItemInHand().getType().equals(Material.WRITTEN_BOOK) && ((BookMeta) player.getItemInHand().getItemMeta()).hasTitle()) {
				player.performCommand("q finish " + ((BookMeta) player.getItemInHand().getItemMeta()).getTitle());
			} else {
				myRPGQuest quest = searchFittingQuest(player, myNpc);

				// This check runs before setSelectedId below, so the first click on this NPC shows
				// the quest text and a later click accepts it; the NPC is selected either way.
				if (myPlayer.getSelectedNpcId() != myNpc.getId() && quest != null && quest.isLoaded() && (quest.getInfoMessage() != null)) {
					player.sendMessage(ChatColor.GREEN + npc.getName() + ": \"" + ChatColor.YELLOW + quest.getInfoMessage() + ChatColor.GREEN + "\"");
					player.sendMessage(ChatColor.GREEN + "( " + ChatColor.YELLOW + "Right click again to accept " + quest.getQuestName() + ChatColor.GREEN
							+ " )");
				} else if (quest != null && quest.isLoaded() && (quest.getInfoMessage() != null)) {
					player.performCommand("q accept " + quest.getQuestName());
				} else
					myRPGSender.noQuestsMessage(player, npc.getName());
			}
			setSelectedId(myNpc.getId(), player);
		}
		// TELEPORTER - right click:
		else if (myNpc.getType().equals(myRPGNPC.NPCType.TELEPORTER) && (myPlayer.hasPermission("myrpg.npc.tp.use") || myPlayer.isUserView())
				&& isNewClick(id, myPlayer)) {
			// The first click shows target and price; a later click on the same NPC teleports and
			// resets the selection to -1, so the next click starts over.
			if (myPlayer.getSelectedNpcId() != id) {
				setSelectedId(myNpc.getId(), player);
				if (((myRPGNPCTeleporter) myNpc).getTargetName() != null) {
					String[] args = new String[2];
					args[0] = ((myRPGNPCTeleporter) myNpc).getTargetName();
					args[1] = ((myRPGNPCTeleporter) myNpc).getPriceAsString() + " " + config.getCurrencyName();
					myRPGSender.teleportMessage(player, args);
				}
			} else if (myPlayer.getSelectedNpcId() == id) {
				setSelectedId(-1, player);
				myRPGPlayer mPlayer = plugin.getPlayerManager().getPlayer(player);

				int price = ((myRPGNPCTeleporter) myNpc).getPrice();
				Location target = ((myRPGNPCTeleporter) myNpc).getTeleportTargetLoc();

				if (target != null) {
					// Money is taken only after the teleport, by adding the negative price; for a
					// price of 50, hasMoney(50) is checked, then addMoney(-50).
					if (mPlayer.hasMoney(price)) {
						player.teleport(target);

						mPlayer.addMoney(-price);
					} else
						myRPGSender.notEnoughMoney(player);
				}
			}
		}
		// TRADER - right click:
		else if (myNpc.getType().equals(myRPGNPC.NPCType.TRADER) && (myPlayer.hasPermission("myrpg.npc.trader.use") || myPlayer.isUserView())
				&& isNewClick(id, myPlayer)) {
			setSelectedId(myNpc.getId(), player);
			myRPGNPCTrader traderNPC = (myRPGNPCTrader) myNpc;

			player.openInventory(new myRPGInventoryViewTrader(myPlayer, traderNPC));
		}
		// GUARD - right click:
		else if (myNpc.getType().equals(myRPGNPC.NPCType.GUARD) && isNewClick(id, myPlayer)) {
			setSelectedId(myNpc.getId(), player);
		}
		// SMITH - right click:
		else if (myNpc.getType().equals(myRPGNPC.NPCType.SMITH) && (myPlayer.hasPermission("myrpg.npc.smith.use") || myPlayer.isUserView())) {
			ItemStack stack = player.getItemInHand();
			myRPGItem item = new myRPGItem(stack);
			if (id != myPlayer.getSelectedNpcId()) {
				myRPGNPCSmith smith = (myRPGNPCSmith) myNpc;
				if (item.isItem()) {
					if (item.getSmithType().equals(smith.getSmithType())) {
						if (item.getLevel() < 9) {
							// The offer is base price times the next level, e.g. price 100 at
							// level 2 costs 100 * 3 = 300; levels 0 to 8 can still be raised.
							myRPGSender.upgradeOffer(player, item.getPrice() * (item.getLevel() + 1) + " " + config.getCurrencyName());
							setSelectedId(myNpc.getId(), player);
						} else {
							myRPGSender.alreadyHighestLevel(player);
						}
					} else {
						if (item.getSmithType() != null)
							myRPGSender.goToSmith(player, myRPGUtils.formName(item.getSmithType().name()));
					}
				} else
					myRPGSender.cannotUpgradeThis(player);

			} else if (id == myPlayer.getSelectedNpcId()) {
				// The selection is cleared before improving, so whether the upgrade succeeds or
				// fails the next click makes a fresh offer.
				setSelectedId(-1, player);
				myRPGNPCSmith smith = (myRPGNPCSmith) myNpc;
				if (item.isItem()) {
					if (item.getSmithType().equals(smith.getSmithType())) {
						if (item.getLevel() < 9) {
							if (item.improve(myPlayer))
								myRPGSender.succesImprovedItem(player, myRPGUtils.formName(item.getType().name()));
							else
								myRPGSender.notEnoughMoney(player);
						} else {
							myRPGSender.alreadyHighestLevel(player);
						}
					} else {
						if (item.getSmithType() != null)
							myRPGSender.goToSmith(player, myRPGUtils.formName(item.getSmithType().name()));
					}
				} else
					myRPGSender.cannotUpgradeThis(player);

			}

		}
		// PRIEST - right click:
		else if (myNpc.getType().equals(myRPGNPC.NPCType.PRIEST) && isNewClick(id, myPlayer)) {
			if (id != myPlayer.getSelectedNpcId()) {
				// The NPC stays selected only if the offer succeeds, so a failed offer never leads
				// to putIn on the next click.
				boolean succes = ((myRPGNPCPriest) myNpc).offer(myPlayer);

				if (succes)
					setSelectedId(myNpc.getId(), player);
			} else if (id == myPlayer.getSelectedNpcId()) {
				((myRPGNPCPriest) myNpc).putIn(myPlayer);

				setSelectedId(-1, player);
			}
		} else if (isNewClick(id, myPlayer)) {
			setSelectedId(myNpc.getId(), player);
			myRPGSender.noPermission(player);
		}
	}

	/**
	 * Sends the player info about the NPC (if permission and not in a
	 * user-view).
	 * 
	 * @param myPlayer
	 *            - the myRPGPlayer
	 * @param npc
	 *            - the clicked NPC entity
	 */
	private void sendInfo(myRPGPlayer myPlayer, Player npc) {
		Player player = myPlayer.getPlayer();
		myRPGNPC myNpc = npcFile.getNpc(npc);
		// Callers call setSelectedId just before this, so the selected id shown equals this NPC's
		// id.
		player.sendMessage(ChatColor.GREEN + "Id: " + ChatColor.YELLOW + myPlayer.getSelectedNpcId());
		player.sendMessage(ChatColor.GREEN + "Name: " + ChatColor.YELLOW + npc.getName());
		player.sendMessage(ChatColor.GREEN + "Type: " + ChatColor.YELLOW + myRPGUtils.formName(myNpc.getType().name()));
		if (myNpc.getType().equals(myRPGNPC.NPCType.QUESTER)) {
			player.sendMessage(ChatColor.GREEN + "Quests: " + ChatColor.YELLOW + ((myRPGNPCQuester) myNpc).getQuestsPhrase());
		} else if (myNpc.getType().equals(myRPGNPC.NPCType.TELEPORTER)) {
			String npcTarget = ((myRPGNPCTeleporter) myNpc).getTargetName();
			// A stored target written as the literal text "null" is treated the same as no target.
			if (npcTarget == null || npcTarget.equalsIgnoreCase("null"))
				npcTarget = "no target!";

			player.sendMessage(ChatColor.GREEN + "Tp-Target: " + ChatColor.YELLOW + npcTarget);
		} else if (myNpc.getType().equals(myRPGNPC.NPCType.TRADER)) {
			myRPGNPCTrader traderNPC = (myRPGNPCTrader) myNpc;
			if (traderNPC.getSellSentence() != null) {
				player.sendMessage(ChatColor.GREEN + "Sells:");
				// Null lines in the sentence arrays are skipped, so sparse arrays print only
				// filled entries.
				for (int i = 0; i < traderNPC.getSellSentence().length; i++)
					if (traderNPC.getSellSentence()[i] != null)
						player.sendMessage(traderNPC.getSellSentence()[i]);
			}
			if (traderNPC.getBuySentence() != null) {
				player.sendMessage(ChatColor.GREEN + "Buys:");
				for (int i = 0; i < traderNPC.getBuySentence().length; i++)
					if (traderNPC.getBuySentence()[i] != null)
						player.sendMessage(traderNPC.getBuySentence()[i]);
			}
		} else if (myNpc.getType().equals(myRPGNPC.NPCType.GUARD)) {
			myRPGNPCGuard guard = (myRPGNPCGuard) myNpc;
			// Damage is cast to int for display, dropping any fraction.
			player.sendMessage(ChatColor.GREEN + "Attack-Damage: " + ChatColor.YELLOW + ((int) guard.getDamage()));
			player.sendMessage(ChatColor.GREEN + "Attacks: " + ChatColor.YELLOW + guard.getAttackings());
		} else if (myNpc.getType().equals(myRPGNPC.NPCType.SMITH)) {
			myRPGNPCSmith smith = (myRPGNPCSmith) myNpc;
			player.sendMessage(ChatColor.GREEN + "Smithtype: " + ChatColor.YELLOW + myRPGUtils.formName(smith.getSmithType().name()));
		} else if (myNpc.getType().equals(myRPGNPC.NPCType.PRIEST)) {
			myRPGNPCPriest priest = (myRPGNPCPriest) myNpc;
			String affection = "Not yet assigned!";
			// A class assignment takes precedence over a race; the race is shown only when no
			// class is set.
			if (priest.getRPGClass() != null) {
				affection = priest.getRPGClass() + " (Class)!";
			} else if (priest.getRace() != null) {
				affection = priest.getRace().getName() + " (Race)!";
			}
			player.sendMessage(ChatColor.GREEN + "NPC-Affection: " + affection);
		}
	}

	/**
	 * Returns the first quest in the quester's list order that the player can take: empty names
	 * are skipped, and a quest fits when its minimum level is at most the player's level, it is
	 * neither completed nor active, and it either needs no race or needs the player's race,
	 * matched by name ignoring case. Returns null for non-questers, a null list or no match.
	 */
	private myRPGQuest searchFittingQuest(Player player, myRPGNPC myNpc) {
		if (myNpc instanceof myRPGNPCQuester) {
			String[] questNames = ((myRPGNPCQuester) myNpc).getQuests();
			myRPGPlayer myPlayer = plugin.getPlayerManager().getPlayer(player);
			if (questNames == null) {
				return null;
			} else {
				for (String q : questNames) {
					if (!q.equals("")) {
						// A new quest object is built from its name for each candidate on every
						// call.
						myRPGQuest myQuest = new myRPGQuest(q);

						if ((myQuest.getMinLevel() <= myPlayer.getLevel() && !myPlayer.isCompletedQuest(myQuest) && !myPlayer.isActualQuest(myQuest))
								&& ((myQuest.requiresRace() && myPlayer.getRace() != null && myQuest.getRequiredRace().getName()
										.equalsIgnoreCase(myPlayer.getRace().getName())) || !myQuest.requiresRace()))
							return myQuest;
					}
				}

				return null;
			}
		} else
			return null;
	}

	//
	// Set / Get behavior:
	//

	/**
	 * Sets the selected NPC-Id of a player & updates the time of NPC selection.
	 * 
	 * @param selectedId
	 *            - the selected Id to set
	 * @param player
	 *            - the player
	 */
	public void setSelectedId(int selectedId, Player player) {
		// Callers pass -1 to clear the selection, as no NPC id is compared equal to it in this
		// class.
		myRPGPlayer p = plugin.getPlayerManager().getPlayer(player);
		p.setSelectedNpcId(selectedId);
		// The select time is world full time in ticks, the base of the 40-tick window in
		// isNewClick.
		p.setSelectTime(player.getWorld().getFullTime());
	}
}
