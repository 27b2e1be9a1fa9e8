package org.bukkit.plugin;

import java.io.File;

/**
 * Stand-in of Bukkit's plugin: what the server hands it.
 */
public interface Plugin {

	PluginDescriptionFile getDescription();

	File getDataFolder();
}
