/*
 * Models a teleporter NPC that holds a destination, a display name for it and a price. The
 * destination is stored as a Location and turned to and from text of the form
 * X:<x>Y:<y>Z:<z>W:<world>. getTeleportTarget writes that text and setTeleportTarget reads it
 * back.
 */
package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.npclib.HumanNPC;

import org.bukkit.Location;

public class myRPGNPCTeleporter extends myRPGNPC {
	private String targetName;
	private Location teleportTargetLoc;
	private int price;

	public myRPGNPCTeleporter(String name, HumanNPC npc, myRPG plugin, int id) {
		super(name, npc, plugin, NPCType.TELEPORTER, id);
	}
	
	public myRPGNPCTeleporter(String name, myRPG plugin, int id) {
		super(name, plugin, NPCType.TELEPORTER, id);
	}
	
	public String getTeleportTarget() {
		if(this.teleportTargetLoc == null) {
			return "";
		} else {
			return "X:"+teleportTargetLoc.getX()+"Y:"+teleportTargetLoc.getY()+"Z:"+teleportTargetLoc.getZ()+"W:"+teleportTargetLoc.getWorld().getName();
		}
	} 
	
	public Location getTeleportTargetLoc() {
		return this.teleportTargetLoc;
	}

	public void setTeleportTarget(String target) {
		// An empty string clears the destination, matching what getTeleportTarget returns when
		// none is set.
		if(target.equals("")) {
			this.teleportTargetLoc = null;
		}else {
			int i = 0;
			String strWorld = "";
			String strX = "";
			String strY = "";
			String strZ = "";
			double x,y,z;
			// Each forward scan collects everything from the start up to the next marker, so the Y
			// and Z values are cut out later by removing the earlier prefix. For
			// "X:1.0Y:2.0Z:3.0W:world", strX is "X:1.0" and strY is "X:1.0Y:2.0", which becomes
			// "2.0" once "Y:" and strX are removed; strZ becomes "3.0" the same way.
			while(!(target.charAt(i)+""+target.charAt(i+1)+"").equalsIgnoreCase("Y:")) {
				strX += target.charAt(i);
				i++;
				if(i+1==target.length()) {
					break;
				}
			}
			i=0;
			while(!(target.charAt(i)+""+target.charAt(i+1)+"").equalsIgnoreCase("Z:")) {
				strY += target.charAt(i);
				i++;
				if(i+1==target.length()) {
					break;
				}
			}
			i=0;
			while(!(target.charAt(i)+""+target.charAt(i+1)+"").equalsIgnoreCase("W:")) {
				strZ += target.charAt(i);
				i++;
				if(i+1==target.length()) {
					break;
				}
			}
			// Reads the world name backwards from the end until the two characters before it are
			// "W:", which gives "world" in the example above.
			i = target.length()-1;
			while(!(target.charAt(i-1)+""+target.charAt(i)+"").equalsIgnoreCase("W:")) {
				strWorld = target.charAt(i)+strWorld;
				i--;
				if(i-1==0) {
					break;
				}
			}
			x = Double.parseDouble(strX.replace("X:", ""));
			y = Double.parseDouble(strY.replace("Y:", "").replace(strX,""));
			z = Double.parseDouble(strZ.replace("Z:", "").replace(strY,""));
			
			// The world is looked up by name through the server.
			this.teleportTargetLoc = new Location(plugin.getServer().getWorld(strWorld), x,y,z);
		}
	}

	public String getTargetName() {
		return targetName;
	}

	public void setTargetName(String targetName) {
		this.targetName = targetName;
	}

	public void setTeleportTargetLoc(Location location) {
		this.teleportTargetLoc = location;
	}
	
	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}
	public String getPriceAsString() {
		return String.valueOf(price);
	}
}
