/*
 * Makes plugin NPCs immune to monster targeting and to most damage, and turns right-clicks on them
 * into actions chosen by NPC type and permissions. A right-click goes through playerRightClicked,
 * which turns the NPC toward the player and, if myNPCFile knows the entity, hands off to
 * rightClick. The only state shared between clicks is on the myRPGPlayer: the selected NPC id and
 * the time it was selected. In this listener setSelectedId alone writes them and isNewClick reads
 * them, which ignores quick repeat clicks and gives the two-step offer-then-confirm flow. Admins
 * not in user view get an info listing from sendInfo instead.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myNPC.myRPGNPC.NPCType;
import com.quarevan.caliog.myRPG$.myRPGConfiguration;
import com.quarevan.caliog.myRPG$.myRPGInventoryViewTrader;
import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGItem;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.myRPGUtils.myRPGUtils;
import com.quarevan.caliog.npclib.HumanNPC;
import com.quarevan.caliog.npclib.NPCManager;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityTargetEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.meta.BookMeta;

public class myNPCListener implements Listener {

	private NPCManager npcManager;
	private myRPG plugin;

	/**
	 * Registers itself with the plugin manager, so building the object is enough to start getting
	 * events.
	 */
	public myNPCListener(myRPG main, NPCManager npcManager) {
		this.npcManager = npcManager;
		main.getServer().getPluginManager().registerEvents(this, main);
		plugin = main;
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void entityTargetEvent(EntityTargetEvent event) {
		if (myNPCFile.isNpc(event.getTarget()) && event.getEntity() instanceof Monster) {
			myRPGNPC npc = myNPCFile.getNpc(event.getTarget());

			// Cancels the targeting unless the NPC is a damageable guard; for example, a guard
			// whose isDamageable is true gives setCancelled(false), and a monster may target it.
			event.setCancelled(npc.getType().equals(NPCType.GUARD)?!((myRPGNPCGuard) npc).isDamageable():true);
		}
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void getHitByEntity(EntityDamageByEntityEvent event) {
		// The instanceof Player check runs first, so other entities never reach the NPC lookup.
		if (event.getEntity() instanceof Player && myNPCFile.isNpc(event.getEntity())) {
			myRPGNPC npc = myNPCFile.getNpc(event.getEntity());

			// Damage is blocked by default; it gets through only for a guard that both attacks
			// players and is damageable.
			boolean cancel = true;

			if (npc instanceof myRPGNPCGuard)
				if (((myRPGNPCGuard) npc).isAttackPlayer()) {
					if (event.getDamager() instanceof LivingEntity) {
						// Any living attacker, mob or player, becomes the guard's target, even
						// when the damage itself is cancelled below.
						plugin.npcWatcher.setAttack(npc, event.getDamager());
					}
					if (((myRPGNPCGuard) npc).isDamageable()) {
						cancel = false;
					}
				}

			if (cancel) {
				// Plays the hurt animation when the hit is blocked, so the hit still shows.
				npc.getNpc().actAsHurt();
			}

			event.setCancelled(cancel);
		}
	}

	@EventHandler(priority = EventPriority.HIGH)
	public void playerRightClicked(PlayerInteractEntityEvent event) {
		Player player = event.getPlayer();
		HumanNPC npc = npcManager.getNPC(npcManager.getNPCIdFromEntity(event.getRightClicked()));
		// Only entities that npcManager resolves to an NPC get past this check.
		if (npc != null) {

			// Turning to face the player happens before the myNPCFile check, so NPCs without
			// plugin data also look at the player.
			npc.lookAtPoint(player.getEyeLocation());

			if (!myNPCFile.isNpc(npc.getBukkitEntity())) {
				return;
			}

			rightClick(player, event);
		}
	}

	/**
	 * Returns false only when the same NPC was clicked again within 40 ticks of the last
	 * selection; with a selection at full time 1000, a click at 1040 is ignored and one at 1041
	 * counts. A different NPC always counts as a new click.
	 */
	private boolean isNewClick(int id, myRPGPlayer player) {

		if (player.getSelectedNpcId() == id) {
			if (player.getPlayer().getWorld().getFullTime() > player.getSelectTime() + 40) {
				return true;
			} else {
				return false;
			}
		}
		return true;

	}

	@SuppressWarnings("deprecation")
	private void rightClick(Player player, PlayerInteractEntityEvent event) {
		// The cast holds because NPC entities are Player instances and playerRightClicked has
		// already checked the entity with myNPCFile.
		Player npc = (Player) event.getRightClicked();
		myRPGNPC myNpc = myNPCFile.getNpc(npc);
		myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);

		int id = myNpc.getId();

		// User view lets an admin use NPCs like a normal player instead of getting the info
		// listing.
		if ((myPlayer.hasPermission("myrpg.npc.admin") && !myPlayer.isUserView())) {
			if (isNewClick(id, myPlayer)) {
				// Must run before sendInfo, which prints the selected id rather than the NPC's own
				// id.
				setSelectedId(id, player);
				sendInfo(myPlayer, npc);
			}
		} else {
			if (myNpc.getType().equals(NPCType.QUESTER)) {
				if (isNewClick(id, myPlayer)) {
					// A titled written book in hand is handed in as a finished quest, with its
					// title used as the quest name.
					if (player.getItemInHand().getType().equals(Material.WRITTEN_BOOK) && ((BookMeta) player.getItemInHand().getItemMeta()).hasTitle()) {
						player.performCommand("q finish " + ((BookMeta) player.getItemInHand().getItemMeta()).getTitle());
						// The book is taken only if the quest counts as completed after the
						// command, so a failed hand-in leaves it.
						if (myPlayer.isCompletedQuest(new myRPGQuest(((BookMeta) player.getItemInHand().getItemMeta()).getTitle()))) {
							player.setItemInHand(null);
						}
					} else {
						myRPGQuest quest = myRPGUtils.searchFittingQuest(player, myNpc, plugin);

						if (myPlayer.getSelectedNpcId() != myNpc.getId() && quest != null && quest.isLoaded() && quest.getInfoMessage() != null) {

							player.sendMessage(ChatColor.GREEN + npc.getName() + ": \"" + ChatColor.YELLOW + quest.getInfoMessage() + ChatColor.GREEN + "\"");
							player.sendMessage(ChatColor.GREEN + "( " + ChatColor.YELLOW + "Right click again to accept " + quest.getQuestName() + ChatColor.GREEN + " )");

						} else if (quest != null && quest.isLoaded() && quest.getInfoMessage() != null) {
							player.performCommand("q accept " + quest.getQuestName());
						} else {
							myRPGSender.noQuestsMessage(player, npc.getName());
						}
					}
					// Selection happens even when no quest was found, so a further click will not
					// repeat the same message within 40 ticks.
					setSelectedId(myNpc.getId(), player);
				}
			} else if (myNpc.getType().equals(NPCType.TELEPORTER) && (myPlayer.hasPermission("myrpg.npc.tp.use") || myPlayer.isUserView()) && isNewClick(id, myPlayer)) {
				// First click shows the target and price; a second counted click on the same NPC
				// teleports.
				if (myPlayer.getSelectedNpcId() != id) {
					setSelectedId(myNpc.getId(), player);
					if (((myRPGNPCTeleporter) myNpc).getTargetName() != null) {
						String[] teleportMessageArgs = { ((myRPGNPCTeleporter) myNpc).getTargetName(), ((myRPGNPCTeleporter) myNpc).getPriceAsString() + " " + new myRPGConfiguration().getCurrencyName() };
						myRPGSender.teleportMessage(player, teleportMessageArgs);
					}

				} else if (myPlayer.getSelectedNpcId() == id) {
					// Cleared before paying, so a later click starts with the offer again; with no
					// target the selection is still cleared and nothing else happens.
					setSelectedId(-1, player);
					myRPGPlayer mPlayer = myRPGPlayerManager.getPlayer(player);
					int price = ((myRPGNPCTeleporter) myNpc).getPrice();
					Location target = ((myRPGNPCTeleporter) myNpc).getTeleportTargetLoc();
					if (target != null) {
						// The balance is checked first and the price is taken after the teleport
						// by adding its negative.
						if (mPlayer.hasMoney(price)) {
							player.teleport(target);
							mPlayer.addMoney(-price);
						} else {
							myRPGSender.notEnoughMoney(player);
						}
					}
				}
			} else if (myNpc.getType().equals(NPCType.TRADER) && (myPlayer.hasPermission("myrpg.npc.trader.use") || myPlayer.isUserView()) && isNewClick(id, myPlayer)) {

				setSelectedId(myNpc.getId(), player);

				myRPGNPCTrader traderNPC = (myRPGNPCTrader) myNpc;

				// Opens a new trader view on each counted click.
				player.openInventory(new myRPGInventoryViewTrader(myPlayer, traderNPC));
			} else if (myNpc.getType().equals(NPCType.GUARD)) {
				if (isNewClick(id, myPlayer)) {
					setSelectedId(myNpc.getId(), player);
				}
			} else if (myNpc.getType().equals(NPCType.SMITH) && (myPlayer.hasPermission("myrpg.npc.smith.use") || myPlayer.isUserView())) {

				// Smith clicks skip isNewClick, so a second click may confirm at once.
				myRPGItem item = new myRPGItem(player.getItemInHand());

				if (id != myPlayer.getSelectedNpcId()) {

					myRPGNPCSmith smith = (myRPGNPCSmith) myNpc;

					if (item.isItem()) {

						if (item.getSmithType().equals(smith.getSmithType())) {
							if (item.getLevel() < 9) {
								// Quotes price times the next level; for example, price 50 at
								// level 2 gives 150. Level 9 is the cap.
								myRPGSender.upgradeOffer(player, item.getPrice() * (item.getLevel() + 1) + " " + new myRPGConfiguration().getCurrencyName());
								// The NPC is selected only when an offer was made, so a maxed item
								// or the wrong smith type does not arm the confirm step.
								setSelectedId(myNpc.getId(), player);
							} else {
								myRPGSender.alreadyHighestLevel(player);
							}
						} else {
							if (item.getSmithType() != null) {
								myRPGSender.goToSmith(player, myRPGUtils.formName(item.getSmithType().name()));
							}
						}
					} else {
						myRPGSender.cannotUpgradeThis(player);
					}

				} else if (id == myPlayer.getSelectedNpcId()) {
					setSelectedId(-1, player);
					myRPGNPCSmith smith = (myRPGNPCSmith) myNpc;

					if (item.isItem()) {

						if (item.getSmithType().equals(smith.getSmithType())) {
							if (item.getLevel() < 9) {
								// improve returns false when the charge cannot be paid, which
								// leads to the not-enough-money message.
								if (item.improve(myPlayer)) {
									myRPGSender.succesImprovedItem(player, myRPGUtils.formName(item.getType().name()));
								} else {
									myRPGSender.notEnoughMoney(player);
								}
							} else {
								myRPGSender.alreadyHighestLevel(player);
							}
						} else {
							if (item.getSmithType() != null) {
								myRPGSender.goToSmith(player, myRPGUtils.formName(item.getSmithType().name()));
							}
						}
					} else {
						myRPGSender.cannotUpgradeThis(player);
					}
				}
			} else if (myNpc.getType().equals(NPCType.PRIEST)) {
				if (isNewClick(id, myPlayer)) {
					if (id != myPlayer.getSelectedNpcId()) {
						// The second step is armed only if the priest's offer returns true.
						if (((myRPGNPCPriest) myNpc).offer(myPlayer)) {
							setSelectedId(myNpc.getId(), player);
						}
					} else if (id == myPlayer.getSelectedNpcId()) {
						((myRPGNPCPriest) myNpc).putIn(myPlayer);
						setSelectedId(-1, player);
					}
				}
			} else if (isNewClick(id, myPlayer)) {
				setSelectedId(myNpc.getId(), player);
				myRPGSender.noPermission(player);
			}
		}

	}

	private void sendInfo(myRPGPlayer myPlayer, Player npc) {
		Player player = myPlayer.getPlayer();
		myRPGNPC myNpc = myNPCFile.getNpc(npc);
		player.sendMessage(ChatColor.GREEN + "Id: " + ChatColor.YELLOW + myPlayer.getSelectedNpcId());
		player.sendMessage(ChatColor.GREEN + "Name: " + ChatColor.YELLOW + npc.getName());
		player.sendMessage(ChatColor.GREEN + "Type: " + ChatColor.YELLOW + myRPGUtils.formName(myNpc.getType().name()));

		if (myNpc.getType().equals(NPCType.QUESTER)) {

			player.sendMessage(ChatColor.GREEN + "Quests: " + ChatColor.YELLOW + ((myRPGNPCQuester) myNpc).getQuestsPhrase());

		} else if (myNpc.getType().equals(NPCType.TELEPORTER)) {
			String npcTarget = ((myRPGNPCTeleporter) myNpc).getTargetName();
			// A target stored as the text "null" is shown as having no target, the same as a real
			// null.
			if (npcTarget == null || npcTarget.equalsIgnoreCase("null")) {
				npcTarget = "no target!";
			}
			player.sendMessage(ChatColor.GREEN + "Tp-Target: " + ChatColor.YELLOW + npcTarget);

		} else if (myNpc.getType().equals(NPCType.TRADER)) {
			myRPGNPCTrader traderNPC = (myRPGNPCTrader) myNpc;
			if (traderNPC.getSellSentence() != null) {
				player.sendMessage(ChatColor.GREEN + "Sells:");
				for (int i = 0; i < traderNPC.getSellSentence().length; i++) {
					// Null entries in the sentence arrays are skipped.
					if (traderNPC.getSellSentence()[i] != null) {
						player.sendMessage(traderNPC.getSellSentence()[i]);
					}
				}
			}
			if (traderNPC.getBuySentence() != null) {
				player.sendMessage(ChatColor.GREEN + "Buys:");
				for (int i = 0; i < traderNPC.getBuySentence().length; i++) {
					if (traderNPC.getBuySentence()[i] != null) {
						player.sendMessage(traderNPC.getBuySentence()[i]);
					}
				}
			}

		} else if (myNpc.getType().equals(NPCType.GUARD)) {
			myRPGNPCGuard guard = (myRPGNPCGuard) myNpc;

			// The damage is cast to int, so any fraction is dropped.
			player.sendMessage(ChatColor.GREEN + "Attack-Damage: " + ChatColor.YELLOW + (int) guard.getDamage());
			player.sendMessage(ChatColor.GREEN + "Attacks: " + ChatColor.YELLOW + guard.getAttackings());
		} else if (myNpc.getType().equals(NPCType.SMITH)) {

			myRPGNPCSmith smith = (myRPGNPCSmith) myNpc;

			player.sendMessage(ChatColor.GREEN + "Smithtype: " + ChatColor.YELLOW + myRPGUtils.formName(smith.getSmithType().name()));

		} else if (myNpc.getType().equals(NPCType.PRIEST)) {

			myRPGNPCPriest priest = (myRPGNPCPriest) myNpc;

			String affection = "Not yet assigned!";

			// A class takes priority over a race when both are set.
			if (priest.getRPGClass() != null) {
				affection = priest.getRPGClass() + " (Class)!";
			} else if (priest.getRace() != null) {
				affection = priest.getRace().getName() + " (Race)!";
			}

			player.sendMessage(ChatColor.GREEN + "NPC-Affection: " + affection);
		}

	}

	/**
	 * Stamps the selection with the current world time for the 40-tick check in isNewClick; an id
	 * of -1 clears the selection, so the next click on the same NPC counts as a first click again.
	 */
	public void setSelectedId(int selectedId, Player player) {
		myRPGPlayer p = myRPGPlayerManager.getPlayer(player);

		p.setSelectedNpcId(selectedId);
		p.setSelectTime(player.getWorld().getFullTime());
	}

}
