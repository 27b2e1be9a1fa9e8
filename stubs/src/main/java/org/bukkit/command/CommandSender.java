package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in of Bukkit's command sender: it holds exactly the permissions it was given (all of them
 * when given none, as the console), and prints and keeps each message it gets.
 */
public class CommandSender {

	private final String name;
	private final List<String> permissions;
	public final List<String> messages = new ArrayList<String>();

	public CommandSender(String name, List<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	public boolean hasPermission(String permission) {
		return permissions == null || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}
}
