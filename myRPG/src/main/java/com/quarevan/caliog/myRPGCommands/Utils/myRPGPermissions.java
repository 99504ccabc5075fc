/*
 * Holds a fixed catalogue of the plugin's permission node strings and works out which of them a
 * given player has. The constructor fills the catalogue once through declare().
 * getPermissions(Player) then filters it in passes: a global admin or wildcard yields every node,
 * and an area admin or wildcard yields every node with that area's prefix. Last, every node the
 * player holds directly is appended. Each call returns a new list, so callers can change it
 * without touching the catalogue.
 */
package com.quarevan.caliog.myRPGCommands.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class myRPGPermissions {

	/**
	 * Catalogue of every known node in declaration order. Only declare() fills it and nothing
	 * changes it afterwards; getPermissions reads it for both the wildcard expansion and the
	 * direct checks.
	 */
	private List<String> permissions = new ArrayList<String>();
	
	/**
	 * declare() must run here, before any getPermissions call, or every lookup would see an empty
	 * catalogue and return an empty list.
	 */
	public myRPGPermissions() {
		declare();
	}
	
	/**
	 * Nodes are grouped by command area, but getPermissions expands areas by string prefix, so a
	 * node belongs to an area only through its leading text, not through the heading comment above
	 * it.
	 */
	private void declare() {
		//NPC admin
        permissions.add(new String("myrpg.npc.admin"));
        permissions.add(new String("myrpg.npc.create"));
        permissions.add(new String("myrpg.npc.remove"));
        permissions.add(new String("myrpg.npc.rename"));
        permissions.add(new String("myrpg.npc.radius"));
        permissions.add(new String("myrpg.npc.type"));
        permissions.add(new String("myrpg.npc.look"));
        permissions.add(new String("myrpg.npc.tp"));
        permissions.add(new String("myrpg.npc.list"));
        permissions.add(new String("myrpg.npc.path"));
        permissions.add(new String("myrpg.npc.gear"));
        permissions.add(new String("myrpg.npc.damage"));
        permissions.add(new String("myrpg.npc.attack"));
        permissions.add(new String("myrpg.npc.price"));
        permissions.add(new String("myrpg.npc.target"));
        permissions.add(new String("myrpg.npc.trader"));
        permissions.add(new String("myrpg.npc.trader.toggle"));
        permissions.add(new String("myrpg.npc.smithtype"));
    	// These quest nodes start with myrpg.npc, so the NPC area expansion grants them and the
    	// quest one does not, since myrpg.npc.quest.add does not start with myrpg.quest.
    	permissions.add(new String("myrpg.npc.quest.add"));
    	permissions.add(new String("myrpg.npc.quest.remove"));
    	permissions.add(new String("myrpg.npc.text"));
    	permissions.add(new String("myrpg.npc.owner"));
    	permissions.add(new String("myrpg.npc.priest"));
    	permissions.add(new String("myrpg.npc.copy"));
    	//NPC use
            permissions.add(new String("myrpg.npc.trader.use"));
            permissions.add(new String("myrpg.npc.smith.use"));
            permissions.add(new String("myrpg.npc.tp.use"));
            
    	//Skill commands
    	//admin
    		permissions.add(new String("myrpg.skill.admin"));
    	//use
    		permissions.add(new String("myrpg.skill.use"));
    		permissions.add(new String("myrpg.skill.list"));
    		permissions.add(new String("myrpg.skill.skill"));
            permissions.add(new String("myrpg.skill.bind"));
            permissions.add(new String("myrpg.skill.unbind"));
    	//econ commands
    	//admin
    		permissions.add(new String("myrpg.econ.admin"));
    	//use
    		permissions.add(new String("myrpg.econ.pay"));
    		permissions.add(new String("myrpg.econ.money"));
    		permissions.add(new String("myrpg.econ.set"));
    	//class commands
    	//admin
    		permissions.add(new String("myrpg.class.admin"));
    	//use
    		permissions.add(new String("myrpg.class.list"));
    	//path commands
    	//admin
                permissions.add(new String("myrpg.path.admin"));
    	//use
                permissions.add(new String("myrpg.path.create"));
    		permissions.add(new String("myrpg.path.edit"));
                permissions.add(new String("myrpg.path.remove"));
        //quest commands
        //admin
    		permissions.add(new String("myrpg.quest.admin"));
    	//use
    		permissions.add(new String("myrpg.quest.finish"));
    		permissions.add(new String("myrpg.quest.list"));
    		permissions.add(new String("myrpg.quest.info"));
    		permissions.add(new String("myrpg.quest.accept"));
    	//guild commands
        //admin
    		permissions.add(new String("myrpg.guild.admin"));
    	//use
    		permissions.add(new String("myrpg.guild.create"));
    		permissions.add(new String("myrpg.guild.apply"));
    		permissions.add(new String("myrpg.guild.invite"));
    		permissions.add(new String("myrpg.guild.kick"));
    		permissions.add(new String("myrpg.guild.pay"));
    		permissions.add(new String("myrpg.guild.leave"));
    		permissions.add(new String("myrpg.guild.enemy"));
    		permissions.add(new String("myrpg.guild.peace"));
    		permissions.add(new String("myrpg.guild.guard"));
    		permissions.add(new String("myrpg.guild.chat"));
    		permissions.add(new String("myrpg.guild.setrank"));
        //mybook commands
    	//use
    		permissions.add(new String("myrpg.mybook.info"));
    		permissions.add(new String("myrpg.mybook.commands"));
    		permissions.add(new String("myrpg.mybook.quest"));
    		permissions.add(new String("myrpg.mybook.guild"));
        //territory commands
        //admin
    		permissions.add(new String("myrpg.territory.admin"));
            permissions.add(new String("myrpg.territory.create"));
            permissions.add(new String("myrpg.territory.remove"));
            permissions.add(new String("myrpg.territory.info"));
            permissions.add(new String("myrpg.territory.edit"));
            permissions.add(new String("myrpg.territory.claim"));
            permissions.add(new String("myrpg.territory.unclaim"));
        //ability commands
    	//use
    		permissions.add(new String("myrpg.ability.list"));
    		permissions.add(new String("myrpg.ability.toggle"));
    	//general commands
    		permissions.add(new String("myrpg.admin"));
    		permissions.add(new String("myrpg.addexp"));
    		permissions.add(new String("myrpg.duel"));
    		permissions.add(new String("myrpg.item"));
    		permissions.add(new String("myrpg.level"));
    		permissions.add(new String("myrpg.setlvl"));
    		permissions.add(new String("myrpg.userview"));
    		permissions.add(new String("myrpg.experience"));
	}
	
	/**
	 * Builds the player's list in passes: global expansion, per-area prefix expansion, then direct
	 * checks. The direct pass always runs, so a node can appear twice; for example a myrpg.npc.*
	 * holder who also holds myrpg.npc.tp gets that node once from the area pass and again from the
	 * direct pass.
	 */
	public List<String> getPermissions(Player player) {
		List<String> list = new ArrayList<String>();
		// Any one of these four nodes copies the whole catalogue and skips every area check below;
		// the direct pass after this if/else still runs.
		if(player.hasPermission("myrpg.admin")||player.hasPermission("myrpg.*")||player.hasPermission("*")||player.hasPermission("'*'")) {
			for(String p : permissions) {
				list.add(p);
			}
		}
		else {
			// Each area block is independent, so a player with two area wildcards receives both
			// sets, in the fixed order npc, econ, class, path, quest, skill, guild, mybook,
			// territory.
			if(player.hasPermission("myrpg.npc.admin")||player.hasPermission("myrpg.npc.*")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.npc")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.econ.admin")||player.hasPermission("myrpg.econ.*")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.econ")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.class.admin")||player.hasPermission("myrpg.class.*")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.class")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.path.admin")||player.hasPermission("myrpg.path.*")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.path")) {
						list.add(permission);
					}
				}
			}
			// Unlike the other areas, quest also expands on myrpg.quest.use, a node that is not in
			// the catalogue, so it is checked here but never returned.
			if(player.hasPermission("myrpg.quest.admin")||player.hasPermission("myrpg.quest.*")||player.hasPermission("myrpg.quest.use")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.quest")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.skill.*")||player.hasPermission("myrpg.skill.admin")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.skill")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.guild.*")||player.hasPermission("myrpg.guild.admin")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.guild")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.mybook.*")||player.hasPermission("myrpg.mybook.admin")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.mybook")) {
						list.add(permission);
					}
				}
			}
			if(player.hasPermission("myrpg.territory.*")||player.hasPermission("myrpg.territory.admin")) {
				for(String permission : permissions) {
					if(permission.startsWith("myrpg.territory")) {
						list.add(permission);
					}
				}
			}
		}
		// Direct pass over every catalogue node, run for admins and non-admins alike; a player
		// with no matching node and no wildcard gets an empty list, never null.
		for(String perm : permissions) {
			if(player.hasPermission(perm)) {
				list.add(perm);
			}
		}
		return list;
	}
	
}
