package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Listener;

/**
 * Stand-in of Bukkit's plugin manager: it keeps the listeners registered with it.
 */
public class PluginManager {

	public final List<Listener> listeners = new ArrayList<Listener>();

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.add(listener);
	}
}
