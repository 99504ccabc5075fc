/* Stand-in for Bukkit's org.bukkit.entity.Snowball (the host API), written for myRPG's callers. */
package org.bukkit.entity;

public interface Snowball extends Projectile {
}
