/* Stand-in for Bukkit's org.bukkit.potion.PotionEffectType (the host API), written for myRPG's callers. */
package org.bukkit.potion;

/**
 * Eight fixed instances stand for the effect types, and values() answers a fresh copy of just
 * those eight, while Bukkit's class defines many more types.
 */
public final class PotionEffectType {
	public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
	public static final PotionEffectType FAST_DIGGING = new PotionEffectType("FAST_DIGGING");
	public static final PotionEffectType JUMP = new PotionEffectType("JUMP");
	public static final PotionEffectType FIRE_RESISTANCE = new PotionEffectType("FIRE_RESISTANCE");
	public static final PotionEffectType WATER_BREATHING = new PotionEffectType("WATER_BREATHING");
	public static final PotionEffectType INVISIBILITY = new PotionEffectType("INVISIBILITY");
	public static final PotionEffectType NIGHT_VISION = new PotionEffectType("NIGHT_VISION");
	public static final PotionEffectType POISON = new PotionEffectType("POISON");

	private static final PotionEffectType[] VALUES = { SPEED, FAST_DIGGING, JUMP, FIRE_RESISTANCE, WATER_BREATHING, INVISIBILITY, NIGHT_VISION, POISON };

	private final String name;

	private PotionEffectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static PotionEffectType[] values() {
		return VALUES.clone();
	}

	public PotionEffect createEffect(int duration, int amplifier) {
		return new PotionEffect(this, duration, amplifier);
	}

	@Override
	public String toString() {
		return "PotionEffectType[" + name + "]";
	}
}
