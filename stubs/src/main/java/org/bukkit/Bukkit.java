package org.bukkit;

import org.bukkit.entity.Player;

/**
 * Stand-in of Bukkit's static access to the one server.
 */
public final class Bukkit {

	private static Server server;

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Player[] getOnlinePlayers() {
		return server.getOnlinePlayers();
	}
}
