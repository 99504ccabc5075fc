/* Stand-in for Bukkit's org.bukkit.entity.Arrow (the host API), written for myRPG's callers. */
package org.bukkit.entity;

public interface Arrow extends Projectile {
}
