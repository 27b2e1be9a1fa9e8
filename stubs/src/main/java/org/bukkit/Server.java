package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in of Bukkit's server: its plugin manager and the players online, in the order they joined.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	protected final List<Player> players = new ArrayList<Player>();

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Player[] getOnlinePlayers() {
		return players.toArray(new Player[0]);
	}
}
