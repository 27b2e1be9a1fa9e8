/*
 * Reads plugin.yml only as key: value lines nested by two-space indents, so values keep any
 * quotes, unlike the YAML parser Bukkit uses. Players joined here hold only the permissions typed
 * after their name, with none of the op defaults Bukkit grants.
 */
package stubs;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in of a Minecraft server running Bukkit: it loads the plugin that plugin.yml names, then
 * runs typed lines: "join <player> [permission ...]" and "<sender> /<label> [args ...]".
 */
public class StandInServer extends Server {

	public final CommandSender console = new CommandSender("console", null);
	public final JavaPlugin plugin;
	private final Map<String, String> yml = new HashMap<String, String>();

	public StandInServer(File plugins) throws Exception {
		Bukkit.setServer(this);
		BufferedReader reader = new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml"), "UTF-8"));
		// Keys are read as paths, such as commands.air.usage, from their two-space indents.
		String[] path = new String[8];
		for (String line; (line = reader.readLine()) != null;) {
			String entry = line.trim();
			if (!entry.isEmpty() && !entry.startsWith("#")) {
				int depth = line.indexOf(entry) / 2;
				String[] pair = entry.split(":", 2);
				path[depth] = pair[0];
				yml.put(String.join(".", Arrays.copyOf(path, depth + 1)), pair[1].trim());
			}
		}
		String name = yml.get("name");
		plugin = (JavaPlugin) Class.forName(yml.get("main")).newInstance();
		plugin.init(this, new PluginDescriptionFile(name, yml.get("version")), new File(plugins, name));
		plugin.getLogger().setUseParentHandlers(false);
		plugin.getLogger().addHandler(new Handler() {
			public void publish(LogRecord record) {
				console.sendMessage(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.trim().split(" +");
		CommandSender sender = words[0].equals("console") ? console : null;
		for (Player player : players)
			if (player.getName().equals(words[0]))
				sender = player;
		if (words[0].equals("join") && words.length > 1) {
			players.add(new Player(words[1], Arrays.asList(words).subList(2, words.length)));
		} else if (sender == null || words.length < 2) {
			console.sendMessage("Type join <player> [permission ...] or <sender> /<label> [args ...]");
		} else if (!words[1].startsWith("/") || !yml.containsKey("commands." + words[1].substring(1))) {
			sender.sendMessage("Unknown command");
		} else {
			String label = words[1].substring(1);
			if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length)))
				sender.sendMessage(yml.get("commands." + label + ".usage").replace("<command>", label));
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line; (line = in.readLine()) != null;)
			server.run(line);
		server.plugin.onDisable();
	}
}
