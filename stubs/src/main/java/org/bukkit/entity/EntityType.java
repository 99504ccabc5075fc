/* Stand-in for Bukkit's org.bukkit.entity.EntityType (the host API), written for myRPG's callers. */
package org.bukkit.entity;

/** Entity kinds with their Minecraft names; living ones are the players and mobs. */
public enum EntityType {
	DROPPED_ITEM("Item", false), EXPERIENCE_ORB("XPOrb", false), ARROW("Arrow", false), SNOWBALL("Snowball", false),
	FIREBALL("Fireball", false), THROWN_EXP_BOTTLE("ThrownExpBottle", false),
	CREEPER("Creeper", true), SKELETON("Skeleton", true), SPIDER("Spider", true), GIANT("Giant", true), ZOMBIE("Zombie", true),
	SLIME("Slime", true), GHAST("Ghast", true), PIG_ZOMBIE("PigZombie", true), ENDERMAN("Enderman", true),
	CAVE_SPIDER("CaveSpider", true), SILVERFISH("Silverfish", true), BLAZE("Blaze", true), MAGMA_CUBE("LavaSlime", true),
	ENDER_DRAGON("EnderDragon", true), WITHER("WitherBoss", true), BAT("Bat", true), WITCH("Witch", true), PIG("Pig", true),
	SHEEP("Sheep", true), COW("Cow", true), CHICKEN("Chicken", true), SQUID("Squid", true), WOLF("Wolf", true),
	MUSHROOM_COW("MushroomCow", true), SNOWMAN("SnowMan", true), OCELOT("Ozelot", true), IRON_GOLEM("VillagerGolem", true),
	HORSE("EntityHorse", true), VILLAGER("Villager", true), PLAYER(null, true);

	private final String name;
	private final boolean living;

	EntityType(String name, boolean living) {
		this.name = name;
		this.living = living;
	}

	public String getName() {
		return name;
	}

	public boolean isAlive() {
		return living;
	}

	/** The type of a Minecraft entity name such as "Zombie" (any case), or null. */
	public static EntityType fromName(String name) {
		if (name == null) {
			return null;
		}
		for (EntityType type : values()) {
			if (type.name != null && type.name.equalsIgnoreCase(name)) {
				return type;
			}
		}
		return null;
	}
}
