/* Stand-in for Bukkit's org.bukkit.entity.Monster (the host API), written for myRPG's callers. */
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}
