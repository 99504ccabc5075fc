/*
 * Tries, from within the constructor, to put a player into a permission group through Vault's
 * Permission service. Nothing happens when use-vault is off, and a warning is logged when Vault is
 * not enabled. The public moved flag tells the caller afterwards whether the group was actually
 * added.
 */
package com.quarevan.caliog.myRPG$;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

public class myRPGGroupChanger implements myRPGFinals{

	private Permission permission;
	/**
	 * False after every early return; true only when playerAddGroup was called.
	 */
	public boolean moved;
	
	public myRPGGroupChanger(Player player, String groupName) {
		myRPGConfiguration config = new myRPGConfiguration();
		if(!config.useVault())
			return;
		if(player.getServer().getPluginManager().isPluginEnabled("Vault")){
			// Without a permission service no group is added and moved stays false.
			if(!setupPermissions(player.getServer()))
				return;
			// the player is only moved if he is not yet in the group
			moved = true;
			// Group names are compared case-insensitively, so an existing group spelled in another
			// case blocks the add.
			for(String name : this.permission.getPlayerGroups(player))
				if(name.equalsIgnoreCase(groupName)){
					moved = false;
				}
			if(moved){
				this.permission.playerAddGroup(player, groupName);
			}
		} else{
			player.getServer().getLogger().warning("You need to enable Vault !!");
		}
	}
	
	private boolean setupPermissions(Server server)
    {
        RegisteredServiceProvider<Permission> permissionProvider = server.getServicesManager().getRegistration(net.milkbowl.vault.permission.Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }

        return (permission != null);
    }

}
