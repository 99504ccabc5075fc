/*
 * Decides whether a player may use a myRPG permission node. The constructor fills one shared list
 * with every grantable node. playerHasPermission first lets through the name "no permission" and
 * any operator. It then builds a per-call list from the player's group admin or wildcard nodes and
 * matches the requested name against it, ignoring case. Holders of myrpg.admin are checked against
 * the full declared list instead. The plugin reference is only stored and exposed; the checks
 * don't use it.
 */
package com.quarevan.caliog.myRPGUtils;

import com.quarevan.caliog.myRPG.myRPG;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;

public class myRPGPermissions {

	private myRPG	plugin;

	/**
	 * Every node that declare() adds, filled once in the constructor. This is the list a
	 * myrpg.admin holder is checked against, so a new command node must be added here as well as
	 * to its group in getPermissions to reach admins.
	 */
	private List<Permission>	permissions	= new ArrayList<Permission>();

	public myRPGPermissions(myRPG plugin) {
		this.plugin = plugin;
		declare();
	}

	private void declare() {
		this.permissions.add(new Permission("myrpg.npc.create"));
		this.permissions.add(new Permission("myrpg.npc.remove"));
		this.permissions.add(new Permission("myrpg.npc.radius"));
		this.permissions.add(new Permission("myrpg.npc.type"));
		this.permissions.add(new Permission("myrpg.npc.look"));
		this.permissions.add(new Permission("myrpg.npc.tp"));
		this.permissions.add(new Permission("myrpg.npc.list"));
		this.permissions.add(new Permission("myrpg.npc.path"));
		this.permissions.add(new Permission("myrpg.npc.gear"));
		this.permissions.add(new Permission("myrpg.npc.damage"));
		this.permissions.add(new Permission("myrpg.npc.attack"));
		this.permissions.add(new Permission("myrpg.npc.price"));
		this.permissions.add(new Permission("myrpg.npc.target"));
		this.permissions.add(new Permission("myrpg.npc.trader"));
		this.permissions.add(new Permission("myrpg.npc.smithtype"));
		this.permissions.add(new Permission("myrpg.npc.quest.add"));
		this.permissions.add(new Permission("myrpg.npc.quest.remove"));

		this.permissions.add(new Permission("myrpg.skill.use"));
		this.permissions.add(new Permission("myrpg.skill.list"));
		this.permissions.add(new Permission("myrpg.skill.skill"));
		this.permissions.add(new Permission("myrpg.skill.bind"));
		this.permissions.add(new Permission("myrpg.skill.unbind"));
		this.permissions.add(new Permission("myrpg.econ.pay"));
		this.permissions.add(new Permission("myrpg.econ.money"));
		this.permissions.add(new Permission("myrpg.class.choose"));
		this.permissions.add(new Permission("myrpg.class.create"));
		this.permissions.add(new Permission("myrpg.class.addskill"));
		this.permissions.add(new Permission("myrpg.class.skill"));
		this.permissions.add(new Permission("myrpg.path.create"));
		this.permissions.add(new Permission("myrpg.path.edit"));
		this.permissions.add(new Permission("myrpg.path.remove"));
		this.permissions.add(new Permission("myrpg.quest.finish"));
		this.permissions.add(new Permission("myrpg.quest.list"));
		this.permissions.add(new Permission("myrpg.quest.info"));
		this.permissions.add(new Permission("myrpg.quest.accept"));
		this.permissions.add(new Permission("myrpg.item"));
		this.permissions.add(new Permission("myrpg.level"));
	}

	/**
	 * Builds a fresh list on each call, so changes to a player's Bukkit permissions apply on the
	 * next check. Example: a player holding only myrpg.econ.* gets myrpg.econ.pay and
	 * myrpg.econ.money. A request for myrpg.econ.pay then passes, while one for myrpg.class.create
	 * does not.
	 */
	private List<Permission> getPermissions(Player player) {
		List<Permission> list = new ArrayList<Permission>();

		if (player.hasPermission("myrpg.npc.admin") || player.hasPermission("myrpg.npc.*")) {
			list.add(new Permission("myrpg.npc.admin"));
			list.add(new Permission("myrpg.npc.create"));
			list.add(new Permission("myrpg.npc.remove"));
			list.add(new Permission("myrpg.npc.radius"));
			list.add(new Permission("myrpg.npc.type"));
			list.add(new Permission("myrpg.npc.look"));
			list.add(new Permission("myrpg.npc.tp"));
			list.add(new Permission("myrpg.npc.list"));
			list.add(new Permission("myrpg.npc.path"));
			list.add(new Permission("myrpg.npc.gear"));
			list.add(new Permission("myrpg.npc.damage"));
			list.add(new Permission("myrpg.npc.attack"));
			list.add(new Permission("myrpg.npc.price"));
			list.add(new Permission("myrpg.npc.target"));
			list.add(new Permission("myrpg.npc.trader"));
			list.add(new Permission("myrpg.npc.smithtype"));
			list.add(new Permission("myrpg.npc.quest.add"));
			list.add(new Permission("myrpg.npc.quest.remove"));
		}

		if (player.hasPermission("myrpg.econ.admin") || player.hasPermission("myrpg.econ.*")) {
			list.add(new Permission("myrpg.econ.pay"));
			list.add(new Permission("myrpg.econ.money"));
		}

		if (player.hasPermission("myrpg.class.admin") || player.hasPermission("myrpg.class.*")) {
			list.add(new Permission("myrpg.class.choose"));
			list.add(new Permission("myrpg.class.create"));
			list.add(new Permission("myrpg.class.addskill"));
			list.add(new Permission("myrpg.class.skill"));
		}

		if (player.hasPermission("myrpg.path.admin") || player.hasPermission("myrpg.path.*")) {
			list.add(new Permission("myrpg.path.create"));
			list.add(new Permission("myrpg.path.edit"));
			list.add(new Permission("myrpg.path.remove"));
		}

		// Ordinary quest users get the same four quest nodes as quest admins; no other group has a
		// user-level grant.
		if (player.hasPermission("myrpg.quest.admin") || player.hasPermission("myrpg.quest.*")
				|| player.hasPermission("myrpg.quest.user")) {
			list.add(new Permission("myrpg.quest.finish"));
			list.add(new Permission("myrpg.quest.list"));
			list.add(new Permission("myrpg.quest.info"));
			list.add(new Permission("myrpg.quest.accept"));
		}

		// Checked last, so the group lists built above are discarded. The declared list itself is
		// returned, not a copy; callers here only read it.
		if (player.hasPermission("myrpg.admin")) {
			list = this.permissions;
			return list;
		}
		return list;
	}

	public boolean playerHasPermission(Player player, Permission permission) {
		// A node named "no permission", in any letter case, passes for every player before the
		// operator check.
		if (permission.getName().equalsIgnoreCase("no permission")) { return true; }
		// Operators pass every node, including ones that are in none of the lists.
		if (player.isOp()) { return true; }
		if (permission.getName().equalsIgnoreCase("OP") && player.isOp()) { return true; }
		// Permission has no equals of its own, so the granted nodes are matched by name.
		for (Permission granted : getPermissions(player)) {
			if (granted.getName().equalsIgnoreCase(permission.getName())) { return true; }
		}
		return false;
	}

	public myRPG getPlugin() {
		return this.plugin;
	}

	public void setPlugin(myRPG plugin) {
		this.plugin = plugin;
	}
}
