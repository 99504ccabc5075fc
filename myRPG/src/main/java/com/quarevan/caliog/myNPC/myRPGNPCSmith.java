package com.quarevan.caliog.myNPC;

import com.quarevan.caliog.myRPG.myRPG;
import com.quarevan.caliog.npclib.HumanNPC;

/**
 * Smith NPC. It improves the items made of its own material (see myRPGItem.getSmithType) and sends
 * the owners of other items to the right smith.
 */
public class myRPGNPCSmith extends myRPGNPC {
	public static enum SmithType {
		DIAMOND, GOLD, IRON, LEATHER, WOOD, STONE
	};
	
	private SmithType smithType = SmithType.WOOD;

	public myRPGNPCSmith(String name, HumanNPC npc, myRPG plugin, int id, SmithType smithType) {
		super(name, npc, plugin, NPCType.SMITH, id);
		this.smithType = smithType;
	}
	
	public myRPGNPCSmith(String name, myRPG plugin, int id) {
		super(name, plugin, NPCType.SMITH, id);
	}

	public SmithType getSmithType() {
		return smithType;
	}

	public void setSmithType(SmithType smithType) {
		this.smithType = smithType;
	}
}
