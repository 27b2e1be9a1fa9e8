/*
 * Builds the stats endpoint once, in the constructor, from the url key of metrics.properties, and
 * creates that file with a localhost default when it is missing. start() then sends one
 * form-encoded POST to that endpoint. It throws IOException on a connection failure, a timeout or
 * any status but 200, so callers must catch it.
 */
package net.welvitec.InfinityAir;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Reports the plugin's name, version and online player count to the stats server whose url is in
 * metrics.properties in the plugin's data folder.
 */
public class Metrics {

	private final Plugin plugin;
	private final URL url;

	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File(plugin.getDataFolder(), "metrics.properties");
		Properties properties = new Properties();
		if (file.exists()) {
			try (InputStream in = new FileInputStream(file)) {
				properties.load(in);
			}
		} else {
			// First start: write the default for the server owner to change.
			properties.setProperty("url", "http://localhost:8125/");
			// The data folder may not exist yet on first start, and without it the
			// FileOutputStream below would fail.
			file.getParentFile().mkdirs();
			try (OutputStream out = new FileOutputStream(file)) {
				properties.store(out, "Stats server");
			}
		}
		// A file without a url key makes the constructor fail here.
		url = new URL(properties.getProperty("url"));
	}

	public void start() throws IOException {
		// With name InfinityAir, version 1.1 and nobody online, this gives
		// plugin=InfinityAir&version=1.1&players=0.
		String report = "plugin=" + URLEncoder.encode(plugin.getDescription().getName(), "UTF-8")
				+ "&version=" + URLEncoder.encode(plugin.getDescription().getVersion(), "UTF-8")
				+ "&players=" + Bukkit.getOnlinePlayers().length;
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(5000);
		// Writing a body turns the request into a POST.
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(report.getBytes("UTF-8"));
		}
		if (connection.getResponseCode() != 200) {
			throw new IOException("The stats server answered " + connection.getResponseCode());
		}
	}
}
