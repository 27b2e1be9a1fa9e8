package org.bukkit.potion;

/**
 * Stand-in of Bukkit's potion effect types: the one the plugin gives.
 */
public enum PotionEffectType {
	WATER_BREATHING
}
