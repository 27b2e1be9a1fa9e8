package org.bukkit.command;

/**
 * Stand-in of Bukkit's command, as declared in plugin.yml.
 */
public class Command {

	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
