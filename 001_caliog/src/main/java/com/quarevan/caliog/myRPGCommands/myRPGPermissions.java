/*
 * Keeps a fixed list of the plugin's permission nodes, filled once by the constructor, and works
 * out which of them a given player holds. Full-admin nodes grant the whole list. Otherwise, a
 * group node such as myrpg.npc.* grants every node that starts with that group's prefix. A final
 * pass then adds each node the player holds directly. The result is a new list on each call, and
 * the stored list is never changed after construction.
 */
package com.quarevan.caliog.myRPGCommands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

/**
 * Holds all permission nodes and it can return a list containing the registered
 * permission nodes the given <code>Player</code> has.
 */
public class myRPGPermissions {

	/**
	 * Node order here is the order of every returned list, and a node's prefix decides which group
	 * grants it.
	 */
	private List<String> permissions = new ArrayList<String>();

	public myRPGPermissions() {
		declare();
	}

	/**
	 * Registers all permissions, stores them in the <code>List<String></code>
	 * <code>permissions</code>
	 */
	private void declare() {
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
		permissions.add(new String("myrpg.npc.quest.add"));
		permissions.add(new String("myrpg.npc.quest.remove"));
		permissions.add(new String("myrpg.npc.text"));
		permissions.add(new String("myrpg.npc.owner"));
		permissions.add(new String("myrpg.npc.priest"));

		// These use nodes share the myrpg.npc prefix, so any npc group grant includes them too.
		permissions.add(new String("myrpg.npc.trader.use"));
		permissions.add(new String("myrpg.npc.smith.use"));
		permissions.add(new String("myrpg.npc.tp.use"));

		permissions.add(new String("myrpg.skill.use"));
		permissions.add(new String("myrpg.skill.list"));
		permissions.add(new String("myrpg.skill.skill"));
		permissions.add(new String("myrpg.skill.bind"));
		permissions.add(new String("myrpg.skill.unbind"));

		permissions.add(new String("myrpg.econ.pay"));
		permissions.add(new String("myrpg.econ.money"));
		permissions.add(new String("myrpg.econ.set"));

		permissions.add(new String("myrpg.class.choose"));
		permissions.add(new String("myrpg.class.create"));
		permissions.add(new String("myrpg.class.skill"));

		permissions.add(new String("myrpg.path.create"));
		permissions.add(new String("myrpg.path.edit"));
		permissions.add(new String("myrpg.path.remove"));

		permissions.add(new String("myrpg.quest.finish"));
		permissions.add(new String("myrpg.quest.list"));
		permissions.add(new String("myrpg.quest.info"));
		permissions.add(new String("myrpg.quest.accept"));

		permissions.add(new String("myrpg.guild.create"));
		permissions.add(new String("myrpg.guild.member"));
		permissions.add(new String("myrpg.guild.pay"));
		permissions.add(new String("myrpg.guild.leave"));
		permissions.add(new String("myrpg.guild.enemy"));
		permissions.add(new String("myrpg.guild.peace"));
		permissions.add(new String("myrpg.guild.guard"));
		permissions.add(new String("myrpg.guild.chat"));

		permissions.add(new String("myrpg.mybook.info"));
		permissions.add(new String("myrpg.mybook.commands"));
		permissions.add(new String("myrpg.mybook.quest"));
		permissions.add(new String("myrpg.mybook.guild"));

		// The nodes from here to the end belong to no prefix group. A player gets them only
		// through a full-admin node or by holding each node directly.
		permissions.add(new String("myrpg.duel"));
		permissions.add(new String("myrpg.item"));

		permissions.add(new String("myrpg.level"));
		permissions.add(new String("myrpg.setlvl"));

		permissions.add(new String("myrpg.userview"));

	}

	/**
	 * Returns a <code>List<String></code> of nodes the given
	 * <code>Player player</code> has registered of the
	 * <code>List<String></code> <code>permissions</code>
	 * 
	 * @param player
	 * @return list
	 */
	public List<String> getPermissions(Player player) {
		// A fresh list is built on each call, so changing the result never touches the stored
		// nodes.
		List<String> list = new ArrayList<String>();

		// check admin permissions
		if (player.hasPermission("myrpg.admin") || player.hasPermission("myrpg.*") || player.hasPermission("*")
				|| player.hasPermission("'*'")) {
			for (String p : permissions)
				list.add(p);
		} else {

			// admin permissions
			if (player.hasPermission("myrpg.npc.admin") || player.hasPermission("myrpg.npc.*"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.npc"))
						list.add(permission);

			// Each group test scans the whole list with startsWith. A player holding several group
			// nodes gets each group's nodes appended in turn.
			if (player.hasPermission("myrpg.econ.admin") || player.hasPermission("myrpg.econ.*"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.econ"))
						list.add(permission);

			if (player.hasPermission("myrpg.class.admin") || player.hasPermission("myrpg.class.*"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.class"))
						list.add(permission);

			if (player.hasPermission("myrpg.path.admin") || player.hasPermission("myrpg.path.*"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.path"))
						list.add(permission);

			// Unlike the other groups, myrpg.quest.use also grants the whole quest group,
			// including myrpg.quest.finish.
			if (player.hasPermission("myrpg.quest.admin") || player.hasPermission("myrpg.quest.*")
					|| player.hasPermission("myrpg.quest.use"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.quest"))
						list.add(permission);

			// The skill, guild and mybook groups are granted only by their star and admin nodes.
			if (player.hasPermission("myrpg.skill.*") || player.hasPermission("myrpg.skill.admin"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.skill"))
						list.add(permission);

			if (player.hasPermission("myrpg.guild.*") || player.hasPermission("myrpg.guild.admin"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.guild"))
						list.add(permission);

			if (player.hasPermission("myrpg.mybook.*") || player.hasPermission("myrpg.mybook.admin"))
				for (String permission : permissions)
					if (permission.startsWith("myrpg.mybook"))
						list.add(permission);
		}

		// user permissions
		for (String perm : permissions)
			if (player.hasPermission(perm))
				list.add(perm);

		// Duplicates are kept, so callers that need distinct nodes must remove them.
		return list;
	}
}
