/*
 * Models a guard NPC whose combat settings come from one of two sources. A standalone guard uses
 * its stored flags, damage and radius. A guard tied to a guild ignores those and derives
 * everything from the guild's current level, looked up by name through the guild manager on every
 * call, so a level-up applies at once. The guild constructor gives the entity armour and a sword
 * matched to levels 1 to 4, saves the same items to the NPC's gear file and registers the guard's
 * id with the guild. isDamageable returns true only for guild guards.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPG.myRPGGuild;
import com.quarevan.caliog.npclib.HumanNPC;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class myRPGNPCGuard extends myRPGNPC {

	private boolean attackPlayer;
	private boolean attackMonster;
	private boolean attackAnimal;
	private double damage;
	private myRPGGuild guild = null;
	
	public myRPGNPCGuard(String name, HumanNPC npc, myRPG plugin, int id) {
		super(name, npc, plugin, NPCType.GUARD, id);
		// Default damage of 4, used only while the guard has no guild.
		setDamage(4);
	}
	
	public myRPGNPCGuard(String name, myRPG plugin, int id) {
		super(name, plugin, NPCType.GUARD, id);
		setDamage(4);
	}
	
	public myRPGNPCGuard(String npcName, HumanNPC npc, myRPG plugin,
			int id, myRPGGuild g) {
		this(npcName, npc, plugin, id);
		this.guild = g;
		Player npcPlayer = npc.getBukkitEntity();
		// The gear file is keyed by the NPC id; each item goes both into the live inventory and
		// into the file, so the two hold the same gear, and writeItems saves them once all five
		// slots are set.
		myNPCGearFile gearFile = new myNPCGearFile(id);
		// Each getter builds a new item, so the inventory and the file get separate but equal
		// stacks.
		npcPlayer.getInventory().setItemInHand(getWeapon());
		gearFile.setNpcHand(getWeapon());
		
		npcPlayer.getInventory().setBoots(getBoots());
		gearFile.setNpcBoots(getBoots());
		
		npcPlayer.getInventory().setLeggings(getLeggings());
		gearFile.setNpcLeggings(getLeggings());
		
		npcPlayer.getInventory().setChestplate(getChestplate());
		gearFile.setNpcChestplate(getChestplate());
		
		npcPlayer.getInventory().setHelmet(getHelmet());
		gearFile.setNpcHelmet(getHelmet());
		
		npc.updateEquipment();
		gearFile.writeItems();
		
		// Looks the guild up again by name instead of using g, so the guard id is added to the
		// instance the manager holds.
		plugin.getGuildManager().getGuild(g.getName()).addGuard(getId());

	}
	
	@Override
	public int getRadius() {
		// For a guild at level 3 this gives 8+2*3 = 14; a standalone guard returns its stored
		// radius.
		return guild!=null ? 8+(2*plugin.getGuildManager().getGuild(guild.getName()).getLevel()) : radius;
	}
	
	public myRPGGuild getGuild(){
		return guild;
	}

	public void setGuild(myRPGGuild guild){
		this.guild = guild;
	}

	public boolean isAttackPlayer() {
		// A guild guard always attacks players and monsters and never animals, whatever the stored
		// flags say.
		return guild !=null ? true : attackPlayer;
	}

	public void setAttackPlayer(boolean attackPlayer) {
		this.attackPlayer = attackPlayer;
	}

	public double getDamage() {
		// The guild level plus 3, so guards of a level 2 guild deal 5; a standalone guard uses its
		// stored value.
		return guild != null ? plugin.getGuildManager().getGuild(guild.getName()).getLevel()+3 : damage;
	}

	public void setDamage(int damage) {
		this.damage = damage;
	}

	public boolean isAttackMonster() {
		return guild != null ? true : attackMonster;
	}

	public void setAttackMonster(boolean attackMob) {
		this.attackMonster = attackMob;
	}
	
	public boolean isAttackAnimal() {
		return guild != null ? false : attackAnimal;
	}

	public void setAttackAnimal(boolean attackMob) {
		this.attackAnimal = attackMob;
	}
	
	public String getAttackings() {
		// Any guild guard reports "All!" before the flags are checked; otherwise each of the eight
		// flag combinations maps to one label.
		if(guild != null) {
			return "All!";
		} else if (attackMonster==true&&attackPlayer==true&&attackAnimal==true) {
			return "All!";
		} else if (attackMonster==true&&attackPlayer==true&&attackAnimal==false) {
			return "Monsters and Players!";
		} else if (attackMonster==false&&attackPlayer==true&&attackAnimal==true) {
			return "Animals and Players!";
		}else if (attackMonster==true&&attackPlayer==false&&attackAnimal==true) {
			return "Animals and Monsters!";
		}else if (attackMonster==true&&attackPlayer==false&&attackAnimal==false) {
			return "Monsters!";
		}else if (attackMonster==false&&attackPlayer==true&&attackAnimal==false) {
			return "Players!";
		}else if (attackMonster==false&&attackPlayer==false&&attackAnimal==true) {
			return "Animals!";}else{
			
		return "Nobody!";}
	}

	public void setAttackings(String s) {
		// Lower-cases the text and clears all three flags, then sets them from keywords found
		// anywhere in it; "all" turns them all on, and the "no"/"none" branch leaves them off.
		// Keywords add up, so "Monsters and players" turns on monster and player and leaves animal
		// off, and plurals match because "monster" is a substring of "monsters".
		s=s.toLowerCase();
		setAll(false);
		if(s.contains("all")) {setAll(true);} 
		else if(s.contains("no")||s.contains("nobody")||s.contains("none")||s.contains("nothing")) {setAll(false);}
		if(s.contains("monster")) {attackMonster = true;}
		if(s.contains("animal")) {attackAnimal = true;}
		if(s.contains("player")) {attackPlayer = true;}		
	}

	private void setAll(boolean b) {
		attackMonster = b;
		attackPlayer = b;
		attackAnimal = b;
	}
	
	public boolean isDamageable(){
		if(guild != null) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Needs a guild, since it reads guild; levels 1 to 4 give leather, gold, iron and diamond, and
	 * any other level gives null. The chestplate, leggings and boots getters follow the same
	 * ladder.
	 */
	private ItemStack getHelmet(){
		myRPGGuild g = plugin.getGuildManager().getGuild(guild.getName());
		if(g.getLevel()==1){
			return new ItemStack(Material.LEATHER_HELMET, 1);
		}else if (g.getLevel()==2) {
			return new ItemStack(Material.GOLD_HELMET, 1);
		}else if (g.getLevel()==3) {
			return new ItemStack(Material.IRON_HELMET, 1);
		}else if (g.getLevel()==4) {
			return new ItemStack(Material.DIAMOND_HELMET, 1);
		}else{
			return null;
		}
	}

	private ItemStack getChestplate(){
		myRPGGuild g = plugin.getGuildManager().getGuild(guild.getName());
		if(g.getLevel()==1){
			return new ItemStack(Material.LEATHER_CHESTPLATE, 1);
		}else if (g.getLevel()==2) {
			return new ItemStack(Material.GOLD_CHESTPLATE, 1);
		}else if (g.getLevel()==3) {
			return new ItemStack(Material.IRON_CHESTPLATE, 1);
		}else if (g.getLevel()==4) {
			return new ItemStack(Material.DIAMOND_CHESTPLATE, 1);
		}else{
			return null;
		}
	}

	private ItemStack getLeggings(){
		myRPGGuild g = plugin.getGuildManager().getGuild(guild.getName());
		if(g.getLevel()==1){
			return new ItemStack(Material.LEATHER_LEGGINGS, 1);
		}else if (g.getLevel()==2) {
			return new ItemStack(Material.GOLD_LEGGINGS, 1);
		}else if (g.getLevel()==3) {
			return new ItemStack(Material.IRON_LEGGINGS, 1);
		}else if (g.getLevel()==4) {
			return new ItemStack(Material.DIAMOND_LEGGINGS, 1);
		}else{
			return null;
		}
	}

	private ItemStack getBoots(){
		myRPGGuild g = plugin.getGuildManager().getGuild(guild.getName());
		if(g.getLevel()==1){
			return new ItemStack(Material.LEATHER_BOOTS, 1);
		}else if (g.getLevel()==2) {
			return new ItemStack(Material.GOLD_BOOTS, 1);
		}else if (g.getLevel()==3) {
			return new ItemStack(Material.IRON_BOOTS, 1);
		}else if (g.getLevel()==4) {
			return new ItemStack(Material.DIAMOND_BOOTS, 1);
		}else{
			return null;
		}
	}
	
	/**
	 * The weapon ladder starts at wood rather than leather; levels outside 1 to 4 give null.
	 */
	private ItemStack getWeapon(){
		myRPGGuild g = plugin.getGuildManager().getGuild(guild.getName());
		if(g.getLevel()==1){
			return new ItemStack(Material.WOOD_SWORD, 1);
		}else if (g.getLevel()==2) {
			return new ItemStack(Material.GOLD_SWORD, 1);
		}else if (g.getLevel()==3) {
			return new ItemStack(Material.IRON_SWORD, 1);
		}else if (g.getLevel()==4) {
			return new ItemStack(Material.DIAMOND_SWORD, 1);
		}else{
			return null;
		}
	}

}
