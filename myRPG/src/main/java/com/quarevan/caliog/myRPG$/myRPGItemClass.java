/*
 * Holds one item class's settings, all fixed at construction: material, power values per level,
 * display name, the mob that drops it with its drop chance, minimum level and price.
 */
package com.quarevan.caliog.myRPG$;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public class myRPGItemClass {

	private final Material mat;
	private final int[] powers;
	private final EntityType dropMob;
	private final float dropChance;
	private final String name;
	private final int minLevel;
	private final int price;
	
	
	/**
	 * Package-private, so only code in this package creates item classes; the powers array is
	 * stored as given.
	 */
	myRPGItemClass(Material mat, int[] powers, String name, EntityType entity, float chance, int minLevel, int price){
		this.mat = mat;
		this.powers = powers;
		this.name = name;
		this.dropMob = entity;
		this.dropChance = chance;
		this.minLevel = minLevel;
		this.price = price;
	}
	
	public int getPower(int level){
		// level indexes powers directly, so it must be between 0 and powers.length - 1.
		return this.powers[level];
	}

	public Material getMaterial() {
		return this.mat;
	}

	public String getName() {
		return this.name;
	}

	public float getDropChance() {
		return this.dropChance;
	}

	public EntityType getDropMob() {
		return this.dropMob;
	}
	
	public int getMinLevel(){
		return this.minLevel;
	}

	public int getPrice() {
		return this.price;
	}
	
}
