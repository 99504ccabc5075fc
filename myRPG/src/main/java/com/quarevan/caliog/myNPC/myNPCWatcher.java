package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG$.myRPGPlayerManager;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGPlayer;
import com.quarevan.caliog.myRPG.myRPGQuest;
import com.quarevan.caliog.npclib.HumanNPC;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;

/**
 * One watcher serves every NPC in the file. Each guard keeps its own attacking target, while
 * lastShot is shared by all guards it visits.
 */
public class myNPCWatcher implements Runnable{

	private myRPGNPCGuard guardNpc;
	private Map<myRPGNPC, LivingEntity> targets = new HashMap<myRPGNPC, LivingEntity>();
	private long lastShot=0L;
	private myRPG plugin;
	public myNPCWatcher(){
		this.plugin = myNPCFile.plugin;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		List<myRPGNPC> myNPCS = myNPCFile.getNpcs();
		if(myNPCS == null){ return; }
		for(myRPGNPC npc : myNPCS ){
			if(npc == null || npc.getNpc() == null){ continue; }
			npc.getNpc().getBukkitEntity().setFireTicks(0);
			checkForLava(npc.getLocation().getBlock(), false);
			if(npc != null && npc.getType() != null){
				if(npc.getType().equals(myRPGNPC.NPCType.GUARD)){
					findAttacks(npc);
				}
			findPlayer(npc);
			}
		}
	}

	/**
	 * @param block the current block to check
	 */
	private void checkForLava(Block block, boolean deep){
		// Clears lava at the block and, only when that block held lava, in its eight horizontal
		// neighbours. The neighbours run with deep set, so the search stops after one ring.
		if(block.getType().equals(Material.LAVA)){
			
			block.setType(Material.AIR);
		
			if(!deep){
		
				checkForLava(block.getRelative(BlockFace.NORTH), !deep);
				checkForLava(block.getRelative(BlockFace.EAST), !deep);
				checkForLava(block.getRelative(BlockFace.SOUTH),!deep);
				checkForLava(block.getRelative(BlockFace.WEST),!deep);
				
				checkForLava(block.getRelative(BlockFace.NORTH_WEST),!deep);
				checkForLava(block.getRelative(BlockFace.NORTH_EAST),!deep);
				checkForLava(block.getRelative(BlockFace.SOUTH_WEST),!deep);
				checkForLava(block.getRelative(BlockFace.SOUTH_EAST),!deep);
			}
			
		}
		
	}
	
	/**
	 * @param mnpc the current npc to find nearby enemies
	 */
	private void findAttacks(myRPGNPC mnpc){
		if(mnpc.getType().equals(myRPGNPC.NPCType.GUARD) && mnpc.getNpc() != null){
			int r = mnpc.getRadius();
			guardNpc = (myRPGNPCGuard) mnpc;
			LivingEntity attacking = targets.get(mnpc);
			//First attack an monster or animal, otherwise mark enemy guild members
			if(attacking == null && (guardNpc.isAttackMonster() || guardNpc.isAttackPlayer() || guardNpc.isAttackAnimal())){

				List<Entity> entities = mnpc.getNpc().getBukkitEntity().getNearbyEntities(r, r, r);
				for (int i = 0; i < entities.size(); i++) {
					if(entities.get(i) instanceof LivingEntity){
						// Living non-players are split into monsters and everything else, which
						// counts as animals. Each match is attacked as it is found, and later
						// matches overwrite attacking.
						if(!(entities.get(i) instanceof Player) && ((entities.get(i) instanceof Monster && guardNpc.isAttackMonster()) || (!(entities.get(i) instanceof Monster) && guardNpc.isAttackAnimal()))){
							attacking = (LivingEntity) entities.get(i);
							attack(guardNpc, attacking);
						}else if(entities.get(i) instanceof Player && guardNpc.isDamageable()){
							for(String enemy : plugin.getGuildManager().getGuild(guardNpc.getGuild().getName()).getEnemies()){
								if(plugin.getGuildManager().getGuild(enemy) != null && plugin.getGuildManager().getGuild(enemy).isMember((Player) entities.get(i))){
									attacking = (LivingEntity) entities.get(i);
								}
							}
						}
					}
				}
			
			}else if(attacking != null && isNearTo(mnpc.getNpc().getBukkitEntity(), attacking, r) && !attacking.isDead()){
				if(((attacking instanceof Player) && guardNpc.isAttackPlayer())  || (attacking instanceof Monster && guardNpc.isAttackMonster()) || (!(attacking instanceof Monster)  && guardNpc.isAttackAnimal())){
					this.attack(guardNpc, attacking);
				}
				
			}else if(attacking != null){
				mnpc.getNpc().walkTo(mnpc.getLocation());
				attacking = null;
			}
			targets.put(mnpc, attacking);
		}
	}
	
	/**
	 * @param mnpc the npc to look for players
	 */
	@SuppressWarnings("deprecation")
	public void findPlayer(myRPGNPC mnpc){
		int radius = mnpc.getRadius();
		List<Entity> entities = mnpc.getNpc().getBukkitEntity().getNearbyEntities(radius, radius, radius);
		for(Entity entity : entities){
			if(entity instanceof Player && !myNPCFile.isNpc(entity)){
				Player player = (Player) entity;
				
				myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
				int r = 0;
				if(mnpc.isLooking() && targets.get(mnpc) == null && mnpc.getNpc() instanceof HumanNPC){
					(mnpc.getNpc()).lookAtPoint(player.getEyeLocation());
				}
				
					myRPGQuest quest = searchFittingQuest(player, mnpc);
					if(quest != null && quest.getInfoArray() != null){
						String[] info = quest.getInfoArray();
					if(info.length > 1){
						// Yields an index from 1 to length-1, so info[0] is never sent. For a
						// length of 4 it gives 1, 2 or 3.
						r = (int) (Math.random() * (info.length-1)) + 1;

						// The cooldown is 18000 ms, i.e. 18 seconds per player. Quest info and
						// phrases share the same lastMessageTime.
						if(myPlayer.getLastMessageTime() < System.currentTimeMillis()-18000 && !"".equals(info[r])){
							myPlayer.setLastMessageTime(System.currentTimeMillis());
							player.sendMessage(ChatColor.GREEN + mnpc.getNpc().getName() + ":\"" + ChatColor.YELLOW + info[r] + ChatColor.GREEN + "\"");
						}
							

						}
					}else if(!mnpc.getPhrases().isEmpty()){
						if(myPlayer.getLastMessageTime() < System.currentTimeMillis()-20000){
							String phrase = mnpc.getRandomPhrase();
							if(phrase==null || phrase.equals("") || phrase.equals(" ")){
								// Skips to the next entity without stamping the time, so a blank
								// phrase does not start the cooldown.
								continue;
							}
							player.sendMessage(ChatColor.GREEN + mnpc.getNpc().getName() + ":\"" + ChatColor.YELLOW + phrase + ChatColor.GREEN + "\"");
							myPlayer.setLastMessageTime(System.currentTimeMillis());
							
						}
					}
				
			}
		}
	}
	
	/**
	 * @param hNPC of an MonsterNPC
	 * @param target an Entity
	 * @param r integer radius between hnpc and target
	 * @return true if npc is near to the target
	 */
	private boolean isNearTo(Entity hNPC, LivingEntity target, int r){
		if(hNPC == null || target== null){ return false; }
		// Location.distance throws for locations in different worlds, so the world check must come
		// first.
		if(!hNPC.getWorld().equals(target.getWorld())){
			return false;
		}
		if(hNPC.getLocation().distance(target.getLocation()) <= r){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * @param player the player to find the quest
	 * @param myNpc the npc with quests
	 * @return the fitting quest otherwise null
	 */
	private myRPGQuest searchFittingQuest(Player player, myRPGNPC myNpc){
		if(myNpc instanceof myRPGNPCQuester){
			
			String[] questNames = ((myRPGNPCQuester) myNpc).getQuests();
			myRPGQuest myQuest;
			myRPGPlayer myPlayer = myRPGPlayerManager.getPlayer(player);
			if(questNames == null){return null;}
			// Returns the first listed quest whose minimum level the player meets and that is
			// neither completed nor active. Empty names are skipped.
			for(int i = 0; i < questNames.length;i++){
				if(questNames[i].equals("")){continue;}
					myQuest = new myRPGQuest(questNames[i]);
					if(myPlayer == null){return null;}
						if(myQuest.getMinLevel() <= myPlayer.getLevel()){
							if(!myPlayer.isCompletedQuest(myQuest)){
								if(!myPlayer.isActualQuest(myQuest)){
									return myQuest;
								}
								
							}
					}
			}
			return null;
		}else{
			return null;
		}
	}

	/**
	 * @param npc the attacking guard
	 * @param target the poor guy to attack
	 */
	private void attack(myRPGNPCGuard npc, LivingEntity target){
		if(target==null || npc==null || npc.getNpc() == null){return; }
		// Flying players are never attacked.
		if(! (target instanceof Player) || (target instanceof Player && !((Player) target).isFlying())){
			if((npc.getNpc().getBukkitEntity().getItemInHand()).getType().equals(Material.BOW)){
			Location loc = target.getEyeLocation();
			// World time is in ticks, so the guard fires at most one arrow per 20 ticks, and that
			// limit is shared across guards. A time below the last shot's (a new day) allows a shot.
			if(loc != null && (lastShot+20l < target.getWorld().getTime() || target.getWorld().getTime() < lastShot)){
			
				if(loc.distance(npc.getLocation()) < 33){
					// aim higher the farther away the target is
					double f=(loc.distance(npc.getLocation())-10)*0.55;
					
					// At 30 blocks the aim is raised by (30-10)*0.55 = 11 blocks. Targets closer
					// than 10 blocks get no raise.
					if(f<0){
						f=0;
					}
					
					loc.setY(loc.getY()+f);
					npc.getNpc().lookAtPoint(loc);
					((LivingEntity) npc.getNpc().getBukkitEntity()).launchProjectile(Arrow.class);
					lastShot=target.getWorld().getTime();
				}
			
			}
			}else{
				// Without a bow the guard closes in and only deals damage within 1 block.
				npc.getNpc().walkTo(target.getLocation());
				npc.getNpc().lookAtPoint(target.getEyeLocation());
				if(isNearTo(npc.getNpc().getBukkitEntity(), target, 1)){
					npc.getNpc().animateArmSwing();
					target.damage(npc.getDamage());
				}
				
				
			}
		}
	}
	/**
	 * @param npc the guard that attacks
	 * @param entity the entity to attack
	 */
	public void setAttack(myRPGNPC npc, Entity entity){
		// Entities that are not living are ignored, and the current target is kept.
		if(entity instanceof LivingEntity ){
			targets.put(npc, (LivingEntity) entity);
		}
	}
}
