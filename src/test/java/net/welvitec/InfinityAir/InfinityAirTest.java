/*
 * Drives the plugin through StandInServer, which loads and enables it and then replays typed
 * lines. Each test writes metrics.properties pointing at url, then joins alex (use), op (use and
 * other) and nobody (no permissions). It then runs its command lines and checks the messages and
 * WATER_BREATHING effects that the stub players keep. By default the stats report made on enable
 * goes to port 1 and fails, which shows on the console; reportsStats points it at a StatsServer
 * instead.
 */
package net.welvitec.InfinityAir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.StandInServer;
import stubs.StatsServer;

public class InfinityAirTest {

	/**
	 * A fresh folder per test means the data folder and metrics.properties never carry over
	 * between tests.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Where the plugin reports its stats: by default a port where nothing listens. */
	private String url = "http://127.0.0.1:1/";

	/**
	 * The file must exist before the StandInServer is built, because enabling the plugin in its
	 * constructor already sends the report.
	 */
	private StandInServer start(String... lines) throws Exception {
		new File(folder.getRoot(), "InfinityAir").mkdir();
		try (FileWriter writer = new FileWriter(new File(folder.getRoot(), "InfinityAir/metrics.properties"))) {
			writer.write("url=" + url);
		}
		StandInServer server = new StandInServer(folder.getRoot());
		// Join order is the order in which /air who lists the players.
		server.run("join alex infinityair.use");
		server.run("join op infinityair.use infinityair.other");
		server.run("join nobody");
		for (String line : lines)
			server.run(line);
		return server;
	}

	private static Player player(String name) {
		for (Player player : Bukkit.getOnlinePlayers())
			if (player.getName().equals(name))
				return player;
		return null;
	}

	/** The player's messages, in order, end with these endings. */
	private static void assertEnds(String name, String... endings) {
		List<String> messages = player(name).messages;
		// Counting first makes an extra or missing message fail, and endsWith lets each expected
		// text skip the colour codes and prefixes before it.
		assertEquals(endings.length, messages.size());
		for (int i = 0; i < endings.length; i++)
			assertTrue(messages.get(i), messages.get(i).endsWith(endings[i]));
	}

	private static void assertAir(String name, int ticks) {
		PotionEffect effect = player(name).getPotionEffect(PotionEffectType.WATER_BREATHING);
		// Durations are in ticks, 20 per second as these tests use them, so 60 seconds gives 1200.
		assertEquals(ticks, effect.getDuration());
		assertEquals(2, effect.getAmplifier());
	}

	@Test
	public void enablesAndDisables() throws Exception {
		StandInServer server = start("alex /air check");
		assertEquals(1, player("alex").messages.size());
		assertTrue(server.getPluginManager().listeners.contains(server.plugin));
		server.plugin.onDisable();
		// Port 1 makes the report fail, so FAILED TO SUBMIT STATS! sits between the enable lines
		// and the disable line.
		assertEquals("[InfinityAir has been enabled!, InfinityAir v0.1 by exampledev successfully enabled!, "
				+ "FAILED TO SUBMIT STATS!, InfinityAir has been disabled! Cya later!]", server.console.messages.toString());
	}

	@Test
	public void reportsStats() throws Exception {
		// Port 0 lets the system pick a free port, which is read back on the next line.
		StatsServer stats = new StatsServer(0);
		try {
			url = "http://127.0.0.1:" + stats.server.getAddress().getPort() + "/";
			start();
			// The count is players=0 because the report is sent while the plugin is enabled,
			// before any join.
			assertEquals("[plugin=InfinityAir&version=1.1&players=0]", stats.reports.toString());
		} finally {
			// Stopping in finally frees the port even when the assertion fails.
			stats.server.stop(0);
		}
	}

	@Test
	public void showsBannerAndHelpWithLabel() throws Exception {
		start("alex /scuba", "op /infinityair help");
		// The banner names the label the player typed, /scuba here.
		assertEnds("alex", "-", "InfinityAir v1.1 by exampledev.", "Use /scuba help for help.", "-");
		assertEquals(12, player("op").messages.size());
		assertTrue(player("op").messages.get(10).endsWith("/infinityair enable <player> <seconds> (enable the specified players air for the specified amount of seconds."));
	}

	@Test
	public void enablesOwnAirForDefaultLength() throws Exception {
		start("alex /air enable");
		// No length means 300 seconds, which is 6000 ticks.
		assertAir("alex", 6000);
		assertEnds("alex", "no length was specified (/air enable [seconds]), your underwater breathing time has been set to 5 minutes. (300 seconds)",
				"300 (6000 ticks)\u00a7a seconds. Have fun!");
	}

	@Test
	public void enablesOwnAirForSeconds() throws Exception {
		start("alex /air enable 60");
		assertAir("alex", 1200);
		assertEnds("alex", "60 (1200 ticks)\u00a7a seconds. Have fun!");
	}

	@Test
	public void disablesOwnAir() throws Exception {
		start("alex /air enable 60", "alex /air disable");
		assertFalse(player("alex").hasPotionEffect(PotionEffectType.WATER_BREATHING));
		assertEnds("alex", "Have fun!", "You have disabled your water breathing.");
	}

	@Test
	public void checksOwnAir() throws Exception {
		start("alex /air check", "alex /air enable 60", "alex /air check");
		assertEnds("alex", "disabled\u00a72. Enable it with /air enable.", "Have fun!", "enabled\u00a72. Disable it with /air disable.");
	}

	@Test
	public void listsWhoHasAir() throws Exception {
		start("alex /air enable 60", "op /air who");
		// Only alex has the effect, so only alex gets the green tick; op and nobody are listed
		// with a red X.
		assertEnds("op", "---------------------", "\u00a7a\u2714 \u00bb \u00a7b\u00a7aalex", "\u00a7c\u00a7lX\u00a7c \u00bb \u00a7b\u00a7cop",
				"X\u00a7c \u00bb \u00a7b\u00a7cnobody", "-");
	}

	@Test
	public void enablesOtherPlayersAir() throws Exception {
		start("op /air enable alex");
		assertAir("alex", 6000);
		assertEnds("op", "Successfully gave alex 300 seconds of underwater breathing.");
	}

	@Test
	public void disablesOtherPlayersAir() throws Exception {
		start("alex /air enable 60", "op /air disable alex");
		assertFalse(player("alex").hasPotionEffect(PotionEffectType.WATER_BREATHING));
		assertEnds("alex", "Have fun!", "op has disabled your water breathing.");
		assertEnds("op", "You have disabled alex's water breathing.");
	}

	@Test
	public void enablesOtherPlayersAirForSeconds() throws Exception {
		// alex gets only the enable message, so the earlier disable with an extra argument sent
		// alex nothing.
		start("op /scuba disable alex 30", "op /scuba enable alex 30");
		assertAir("alex", 600);
		assertEnds("alex", "op has enabled your water breathing for \u00a7230 (600 ticks)\u00a7a seconds. Have fun!");
	}

	@Test
	public void answersErrors() throws Exception {
		StandInServer server = start("console /air", "nobody /air", "alex /air fly", "alex /air enable abc", "alex /air disable op",
				"alex /air enable op 30", "alex /scuba a b c d", "op /air enable ghost", "op /air disable ghost", "op /air enable ghost 30",
				"op /air enable alex abc");
		// The index is 3 because the console already holds the two enable lines and the failed
		// stats line.
		assertTrue(server.console.messages.get(3).endsWith("You must be a player to use this command!"));
		assertEnds("nobody", "You don't have permission to use InfinityAir!");
		// Five alex lines give six messages, because the four-argument /scuba line answers with
		// two.
		assertEnds("alex", "Unknown subcommand. Valid: 'check', 'enable' and 'disable'",
				"was not a number! Syntax: /air enable [seconds]", "You don't have permission to disable other peoples air!",
				"You don't have permission to enable other peoples air!", "Too many/too few arguments!",
				"/scuba [help|enable|disable|check|who] [player] [seconds]");
		assertEnds("op", "The player you specified is not online.", "The player you specified is not online.",
				"The player you specified is not online.", "Length not a number.");
	}
}
