/*
 * Puts a player into a named permission group, and the constructor does all the work. When the
 * plugin configuration selects Vault, it looks up Vault's Permission service and adds the group.
 * Otherwise it picks the first enabled plugin of GroupManager, PermissionsEx and
 * PermissionsBukkit, edits that plugin's YAML user file directly by player name, and then disables
 * and re-enables the plugin so it reads the file again. The moved flag is set only on the Vault
 * path.
 */
package com.quarevan.caliog.myRPG;

import com.quarevan.caliog.myRPGUtils.myRPGFinals;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Moves a player into a permission group, using Vault or a supported permissions plugin.
 *
 */
public class myRPGGroupChanger implements myRPGFinals {
	/**
	 * Vault permission service, filled by setupPermissions; it stays null until then.
	 */
	private Permission permission;
	/**
	 * Set in the Vault loop from the last group compared: false if that group equals the target
	 * ignoring case, true otherwise. It keeps its default of false when the player has no groups
	 * or Vault is not used.
	 */
	public boolean moved;
	
	/**
	 * 
	 * @param player The player whose group is changed.
	 * @param group The name of the new group.
	 */
	public myRPGGroupChanger(Player player, String group) {
		if(new myRPGConfiguration().useVault()) {
			if(player.getServer().getPluginManager().isPluginEnabled("Vault")) {
				setupPermissions(player.getServer());
				for(String pGroup:permission.getPlayerGroups(player)) {
					if(pGroup.equalsIgnoreCase(group)) {
						moved = false;
					} else {
						moved = true;
					}
				}
				// Adds the group without removing the player's existing groups.
				permission.playerAddGroup(player, group);

			} else {
				player.getServer().getLogger().warning("You need to enable Vault !!");
			}
		} else {
			// The checks run in a fixed order, so if several permission plugins are enabled only
			// the first match here is changed.
			if(player.getServer().getPluginManager().isPluginEnabled("GroupManager")) {
				groupManager(player, group);
			} else if(player.getServer().getPluginManager().isPluginEnabled("PermissionsEx")) {
				permEx(player, group);
			} else if(player.getServer().getPluginManager().isPluginEnabled("PermissionsBukkit")) {
				permBukkit(player, group);
			}
		}
	}
	
	/**
	 * Returns whether a Permission provider was registered; the result is not used by the
	 * constructor.
	 */
	private boolean setupPermissions(Server server) {
        RegisteredServiceProvider<Permission> permissionProvider = server.getServicesManager().getRegistration(Permission.class);
        if (permissionProvider != null) {
            permission = permissionProvider.getProvider();
        }

        if(permission != null) {
        	return true;
        } else {
        	return false;
        }
	}
	
	private void permBukkit(Player player, String group) {
		String filePath = "plugins/PermissionsBukkit/config.yml";
		// For a missing file, loadConfiguration yields an empty configuration, and the save below
		// then creates the file.
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(filePath));
		List<String> groups = new ArrayList<>();
		
		groups.add(group);
		
		// Missing sections are created from the top down so the nested path exists before it is
		// set.
		if(!config.isConfigurationSection("users." + player.getName() + ".groups")) {
			if(!config.isConfigurationSection("users." + player.getName())) {
				if(!config.isConfigurationSection("users")) {
					config.createSection("users");
				}
				
				config.createSection("users." + player.getName());
			}
			
			config.createSection("users." + player.getName() + ".groups");
		}
		
		// Replaces the whole list with a single entry, so the player ends up in exactly this one
		// group in this file.
		config.set("users." + player.getName() + ".groups", groups);
		
		try {
			config.save(filePath);
			
			// The reload runs only after a successful save, so the plugin picks up the new file
			// content.
			player.getServer().getPluginManager().getPlugin("PermissionsBukkit").onDisable();
			player.getServer().getPluginManager().getPlugin("PermissionsBukkit").onEnable();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void permEx(Player player, String group) {
		String permissionsFile = "plugins/PermissionsEx/permissions.yml";
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(permissionsFile));
		List<String> groups = new ArrayList<>();
		
		groups.add(group);
		
		// PermissionsEx uses the key "group" here, where PermissionsBukkit uses "groups".
		if(!config.isConfigurationSection("users." + player.getName() + ".group")) {
			if(!config.isConfigurationSection("users." + player.getName())) {
				if(!config.isConfigurationSection("users")) {
					config.createSection("users");
				}
				
				config.createSection("users." + player.getName());
			}
			
			config.createSection("users." + player.getName() + ".group");
		}
		
		config.set("users." + player.getName() + ".group", groups);
		
		try {
			config.save(permissionsFile);
			
			player.getServer().getPluginManager().getPlugin("PermissionsEx").onDisable();
			player.getServer().getPluginManager().getPlugin("PermissionsEx").onEnable();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses GroupManager to change the group of a given player.
	 * @param player The player (or his group) he changes.
	 * @param group The name of the new group.
	 */
	public void groupManager(Player player, String group) {
		// GroupManager keeps users per world, so only the world the player is in right now is
		// changed.
		String filePath = "plugins/GroupManager/worlds/" + player.getWorld().getName() + "/users.yml";
		FileConfiguration config = YamlConfiguration.loadConfiguration(new File(filePath));
		
		if(!config.isConfigurationSection("users." + player.getName() + ".group")) {
			if(!config.isConfigurationSection("users." + player.getName())) {
				if(!config.isConfigurationSection("users")) {
					config.createSection("users");
				}
				
				config.createSection("users." + player.getName());
			}
			
			config.createSection("users." + player.getName() + ".group");
		}
		
		// Stored as a single string rather than a list.
		config.set("users." + player.getName() + ".group", group);
		
		try {
			config.save(filePath);
			
			player.getServer().getPluginManager().getPlugin("GroupManager").onDisable();
			player.getServer().getPluginManager().getPlugin("GroupManager").onEnable();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
