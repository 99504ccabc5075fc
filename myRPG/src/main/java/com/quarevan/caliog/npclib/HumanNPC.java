package com.quarevan.caliog.npclib;

import net.minecraft.server.v1_7_R1.EntityPlayer;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A human NPC: a player entity of the server that no client controls.
 */
public class HumanNPC {

	private final EntityPlayer entity;

	HumanNPC(EntityPlayer entity) {
		this.entity = entity;
	}

	public Player getBukkitEntity() {
		return entity.getBukkitEntity();
	}

	public String getName() {
		return entity.getName();
	}

	/**
	 * Turns the head and body towards the point.
	 */
	public void lookAtPoint(Location point) {
		Location eye = getBukkitEntity().getEyeLocation();
		double dx = point.getX() - eye.getX();
		double dy = point.getY() - eye.getY();
		double dz = point.getZ() - eye.getZ();
		float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
		float pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
		Location l = getBukkitEntity().getLocation();
		entity.setPositionRotation(l.getX(), l.getY(), l.getZ(), yaw, pitch);
	}

	/**
	 * Moves the NPC to the location, keeping the direction it looks in.
	 */
	public void walkTo(Location l) {
		Location now = getBukkitEntity().getLocation();
		entity.setPositionRotation(l.getX(), l.getY(), l.getZ(), now.getYaw(), now.getPitch());
	}

	/**
	 * Puts the NPC at the location, looking where it looks.
	 */
	public void moveTo(Location l) {
		entity.setPositionRotation(l.getX(), l.getY(), l.getZ(), l.getYaw(), l.getPitch());
	}

	public void animateArmSwing() {
		entity.getWorld().broadcastAnimation(entity, 0);
	}

	public void actAsHurt() {
		entity.getWorld().broadcastEntityEffect(entity, (byte) 2);
	}

	/**
	 * Shows the players around what the NPC now holds and wears.
	 */
	public void updateEquipment() {
		entity.getWorld().broadcastEquipment(entity);
	}

	void removeFromWorld() {
		entity.getWorld().removeEntity(entity);
	}
}
