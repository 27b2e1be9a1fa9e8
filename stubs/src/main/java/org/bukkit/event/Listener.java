package org.bukkit.event;

/**
 * Stand-in of Bukkit's marker for classes that handle events.
 */
public interface Listener {
}
