/*
 * Registers the "path" variants create, setcp and remove, told apart by their identifier word.
 * Each builds a myNPCPath from the plugin and the server scheduler. create passes the delays and
 * the player's location, while setcp and remove load an existing path by name and act only when
 * isLoaded is true. Delays and checkpoint IDs are declared "positive integer", so myRPGCommandExe
 * runs isInteger and isPositiveInteger on them before any parseInt here.
 */
package com.quarevan.caliog.myRPGCommands;

import com.quarevan.caliog.myNPC.myNPCFile;
import com.quarevan.caliog.myNPC.myNPCPath;
import com.quarevan.caliog.myNPC.myRPGNPC;
import com.quarevan.caliog.myRPG$.myRPGSender;
import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommand;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommandField.FieldProperty;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGCommands;
import com.quarevan.caliog.myRPGCommands.Utils.myRPGExecutable;

import java.util.List;

import org.bukkit.entity.Player;

public class myRPGCommandspath extends myRPGCommands {

	public myRPGCommandspath(myRPG p) {
		super(p);

	}

	@Override
	public List<myRPGCommand> getCommands() {
		// path create [name] [initdelay] [checkpointdelay]: the path starts where the player stands
		cmds.add(new myRPGCommand("path", "myrpg.path.create", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				// With four fields, min and max are both 4, so args[1] to args[3] exist, and both
				// parseInt calls only see strings that passed the positive integer checks.
				new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1], Integer.parseInt(args[2]), Integer.parseInt(args[3]), player.getLocation());
				myRPGSender.createdPath(player);
			}
		}, new myRPGCommandField("create", FieldProperty.IDENTIFIER), new myRPGCommandField("name", FieldProperty.REQUIRED),
				new myRPGCommandField("initdelay", "positive integer", FieldProperty.REQUIRED),
				new myRPGCommandField("checkpointdelay", "positive integer", FieldProperty.REQUIRED)));

		// path setcp [pathname] [checkpointID]
		cmds.add(new myRPGCommand("path", "myrpg.path.edit", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myNPCPath path = new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]);
				if (path.isLoaded()) {
					// args[2] passed the same positive integer checks as the create delays, and
					// setCheckpoint receives the Player rather than a location.
					path.setCheckpoint(player, Integer.parseInt(args[2]));
					myRPGSender.setPathCheckpoint(player);
				} else {
					myRPGSender.pathDoesNotExist(player, args[1]);
				}
			}
		}, new myRPGCommandField("setcp", FieldProperty.IDENTIFIER), new myRPGCommandField("pathname", FieldProperty.REQUIRED),
				new myRPGCommandField("checkpointID", "positive integer", FieldProperty.REQUIRED)));

		// path remove [pathname]: the NPCs on the path lose it
		cmds.add(new myRPGCommand("path", "myrpg.path.remove", new myRPGExecutable() {

			@Override
			public void execute(String[] args, Player player) {
				myNPCPath path = new myNPCPath(plugin, plugin.getServer().getScheduler(), args[1]);
				if (path.isLoaded()) {
					path.removePath();
					// After removePath, each NPC whose path has this name is cleared. The null
					// test skips NPCs without a path, and equals is case-sensitive, so the typed
					// name must match the stored path name exactly.
					for (myRPGNPC npc : myNPCFile.getNpcs()) {
						if (npc.getPath() != null && npc.getPath().getName().equals(args[1])) {
							npc.setPath(null);
						}
					}
					myRPGSender.removedPath(player);
				} else {
					myRPGSender.pathDoesNotExist(player, args[1]);
				}
			}
		}, new myRPGCommandField("remove", FieldProperty.IDENTIFIER), new myRPGCommandField("pathname", FieldProperty.REQUIRED)));

		return cmds;

	}

}
