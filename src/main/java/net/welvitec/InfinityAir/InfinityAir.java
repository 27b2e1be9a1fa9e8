/*
 * Handles a chat command, under three aliases, that grants, removes, checks and lists the
 * water-breathing potion effect on players. onEnable registers the plugin as its own event
 * listener and starts a Metrics object. onCommand then routes by argument count: none prints a
 * banner, one picks a subcommand on the sender, two sets the sender's own duration or targets a
 * named player, and three targets a named player with a duration. Grants go through enableAir for
 * the sender or enableAirOther for a named player, both of which turn seconds into ticks. The
 * class keeps no fields, so "check" and "who" only test whether the effect is present.
 */
package net.welvitec.InfinityAir;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public final class InfinityAir extends JavaPlugin implements Listener {

	@Override
	public void onEnable() {
		getLogger().info("InfinityAir has been enabled!");
		getLogger().info("InfinityAir v0.1 by exampledev successfully enabled!");
		PluginManager pm = getServer().getPluginManager();
		// The plugin acts as both the listener and its owning plugin, so any handlers are bound to
		// this instance.
		pm.registerEvents(this, this);

		try {
			// Building or starting Metrics may throw IOException; catching it means a failure only
			// logs a warning and enabling still completes.
			Metrics metrics = new Metrics(this);
			metrics.start();
		} catch (IOException e) {
			getLogger().warning("FAILED TO SUBMIT STATS!");
		}

	}

	@Override
	public void onDisable() {
		getLogger().info("InfinityAir has been disabled! Cya later!");
	}
	
	/**
	 * Builds the coloured tag that goes in front of most replies; it is rebuilt on each call.
	 */
	public String getPrefix() {
		return ChatColor.AQUA + "[" + ChatColor.DARK_AQUA + "Ⓐⓘⓡ" + ChatColor.AQUA + "] ";
	}

	/**
	 * The command name is matched case-insensitively against the three aliases. Every path returns
	 * true except the argument-count fallback, so Bukkit prints the configured usage text only
	 * there.
	 */
	public boolean onCommand(CommandSender sender, Command cmd,
			String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("scuba")
				|| cmd.getName().equalsIgnoreCase("air")
				|| cmd.getName().equalsIgnoreCase("infinityair")) {
			// Non-player senders are turned away first because every later branch casts the sender
			// to Player; this reply goes to the plugin log, not to the sender.
			if (!(sender instanceof Player)) {
				getLogger().info(this.getPrefix() + ChatColor.RED + "You must be a player to use this command!");
				return true;
			}

			// infinityair.use gates every subcommand, including enabling air on yourself with a
			// duration; acting on another player also needs infinityair.other.
			if (!sender.hasPermission("infinityair.use")) {
				sender.sendMessage(this.getPrefix()  + ChatColor.RED + "You don't have permission to use InfinityAir!");
				return true;
			}

			if (args.length == 0) {
				sender.sendMessage(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH
						+ "----------------------------------------------------");
				sender.sendMessage(ChatColor.DARK_AQUA
						+ this.getPrefix() + ChatColor.BLUE
						+ "InfinityAir v1.1 by exampledev.");
				sender.sendMessage(ChatColor.DARK_AQUA
						+ this.getPrefix() + ChatColor.BLUE
						+ "Use /" + label + " help for help.");
				sender.sendMessage(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH
						+ "----------------------------------------------------");
			} else if (args.length == 1) {
				if (args[0].equals("enable")) {
					sender.sendMessage(this.getPrefix()
									+ ChatColor.GOLD
									+ "Since no length was specified (/" + label + " enable [seconds]), your underwater"
									+ " breathing time has been set to 5 minutes. (300 seconds)");
					// Default to 5 minutes (300 secs)
					int length = 300;
					// For the default of 300 seconds, enableAir applies 6000 ticks.
					this.enableAir(length, (Player) sender);
					return true;
				} else if (args[0].equals("help")) {
					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH
							+ "----------------------------------------------------");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "InfinityAir » Help");
					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH
							+ "----------------------------------------------------");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "InfinityAir v1.1 by exampledev.");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " enable (enable your air for 5 minutes)");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " disable (disable your air)");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " check (check to see if your air is enabled)");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " who (see who has and who does not have their air enabled)");

					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " disable <player> (disable the specified players air)");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " enable <player> (enable the specified players air)");
					sender.sendMessage(ChatColor.DARK_AQUA
							+ this.getPrefix() + ChatColor.BLUE
							+ "/" + label + " enable <player> <seconds> (enable the specified players air for the specified amount of seconds.");

					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH
							+ "----------------------------------------------------");
				} else if (args[0].equals("disable")) {
					((Player) sender).removePotionEffect(PotionEffectType.WATER_BREATHING);
					sender.sendMessage(this.getPrefix() + ChatColor.GREEN + "You have disabled your water breathing.");
					return true;
				} else if (args[0].equals("check")) {
					Player player = (Player) sender;
					if (player.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
						sender.sendMessage(this.getPrefix() + ChatColor.DARK_GREEN + "Your underwater breathing is currently "
								+ ChatColor.GREEN + "enabled" + ChatColor.DARK_GREEN + ". Disable it with /" + label + " disable.");
					} else {
						sender.sendMessage(this.getPrefix() + ChatColor.DARK_GREEN + "Your underwater breathing is currently "
								+ ChatColor.RED + "disabled" + ChatColor.DARK_GREEN + ". Enable it with /" + label + " enable.");
					}
					return true;
				} else if (args[0].equals("who")) {
					// Every online player is listed, and a player is marked enabled whenever water
					// breathing is present, whatever granted it.
					sender.sendMessage(ChatColor.AQUA
							+ ""
							+ ChatColor.ITALIC
							+ "InfinityAir - Players with air enabled"
							+ ChatColor.STRIKETHROUGH
							+ "---------------------");
					for (Player p : Bukkit.getOnlinePlayers()) {
						if (p.hasPotionEffect(PotionEffectType.WATER_BREATHING)) {
							sender.sendMessage(ChatColor.GREEN + "✔"
									+ " » " + ChatColor.AQUA + ChatColor.GREEN
									+ p.getName());
						} else {
							sender.sendMessage(ChatColor.RED
									+ "" + ChatColor.BOLD
									+ "X" + ChatColor.RED
									+ " » " + ChatColor.AQUA + ChatColor.RED
									+ p.getName());
						}
					}
					sender.sendMessage(ChatColor.AQUA + "" + ChatColor.STRIKETHROUGH
							+ "----------------------------------------------------");
				} else {
					sender.sendMessage(this.getPrefix() + ChatColor.RED + "Unknown subcommand. Valid: 'check', 'enable' and 'disable'");
					return true;
				}
			} else if (args.length == 2) {
				// A second argument that parses as an integer is the sender's own duration, so
				// "enable 60" gives the sender 1200 ticks. Any other text is taken as a player
				// name when the sender holds infinityair.other, and that player gets the default
				// 300 seconds.
				if (args[0].equals("enable") && args[1] != null) {
					try {
						int length = Integer.parseInt(args[1]);
						enableAir(length, (Player) sender);
					} catch (NumberFormatException e) {
						if (sender.hasPermission("infinityair.other")) {
							// Someone else specified
							boolean found = false;
							Player player = null;
							// Names are compared case-sensitively, so a name typed in another case
							// counts as offline; if several players matched, the last one in
							// iteration order would be kept.
							for (Player p : Bukkit.getOnlinePlayers())
								if (p.getName().equals(args[1])) {
									found = true;
									player = p;
								}
							if (found)
								this.enableAirOther(300, (Player) sender, player);
							else
								sender.sendMessage(ChatColor.RED + "The player you specified is not online.");
							return true;
						} else
							sender.sendMessage(this.getPrefix() + ChatColor.RED + "The length of your underwater breathing was not a number! Syntax: /"
									+ label + " enable [seconds]");
					}
				}
				// This check also runs after the enable branch above when it did not return, but
				// args[0] cannot be "disable" then. Without permission, control goes on to the
				// final return true.
				if (args[0].equals("disable")) {
					if (sender.hasPermission("infinityair.other")) {
						boolean found = false;
						Player player = null;
						for (Player p : Bukkit.getOnlinePlayers())
							if (p.getName().equals(args[1])) {
								found = true;
								player = p;
							}
						if (found) {
							player.removePotionEffect(PotionEffectType.WATER_BREATHING);
							sender.sendMessage(this.getPrefix()
										+ ChatColor.GREEN + "You have disabled "
										+ player.getName() + "'s water breathing.");
							player.sendMessage(this.getPrefix()
										+ ChatColor.GREEN + sender.getName()
										+ " has disabled your water breathing.");
							return true;
						} else {
							sender.sendMessage(ChatColor.RED + "The player you specified is not online.");
							return true;
						}
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission to disable other peoples air!");
					}
				}
			} else if (args.length == 3 && args[0].equals("enable")) {
				// The target is looked up from args[1] before args[2] is parsed, so an offline
				// name is reported ahead of a bad number.
				if (sender.hasPermission("infinityair.other")) {
					if (sender.hasPermission("infinityair.other")) {
						boolean found = false;
						Player player = null;
						for (Player p : Bukkit.getOnlinePlayers())
							if (p.getName().equals(args[1])) {
								found = true;
								player = p;
							}
						if (found) {
							// Player is there
							try {
								int time = Integer.parseInt(args[2]);
								this.enableAirOther(time, (Player) sender, player);
								return true;
							} catch (NumberFormatException e) {
								sender.sendMessage(this.getPrefix()
										+ ChatColor.GREEN
										+ "Length not a number.");
								return true;
							}
						} else
							sender.sendMessage(ChatColor.RED + "The player you specified is not online.");
						return true;
					} else {
						sender.sendMessage(ChatColor.RED + "You don't have permission to disable other peoples air!");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "You don't have permission to enable other peoples air!");
				}
			} else {
				sender.sendMessage(this.getPrefix() + ChatColor.RED + "Too many/too few arguments!");
				// More than three arguments, or three without "enable", reach here. Returning false makes Bukkit send
				// the command's configured usage text.
				return false;
			}
		}
		// Reached for commands outside the three aliases and for branches that reply without
		// returning, such as help and who. A two-argument call whose first word is neither
		// "enable" nor "disable" also ends here, with no reply sent.
		return true;
	}

	/**
	 * time is in seconds and the effect length is in ticks at 20 per second, so 300 becomes 6000.
	 * seconds is then recomputed from the ticks for the message. The effect is given amplifier 2.
	 */
	public void enableAir(int time, Player sender) {
		// Divide by 20 to turn ticks to seconds
		int length = time * 20;
		int seconds = length / 20;
		sender.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, length, 2));
		sender.sendMessage(this.getPrefix()
				+ ChatColor.GREEN + "You have enabled your water breathing for "
				+ ChatColor.DARK_GREEN + seconds + " (" + length + " ticks)"
				+ ChatColor.GREEN + " seconds. Have fun!");
	}
	
	/**
	 * Uses the same seconds-to-ticks conversion as enableAir, so "enable name 90" gives 1800
	 * ticks. The effect goes to receiver, who is told who granted it, and sender gets a
	 * confirmation. If sender and receiver are the same player, both messages reach that player.
	 */
	public void enableAirOther(int time, Player sender, Player receiver) {
		int length = time * 20;
		int seconds = length / 20; // Tick = 1/20 of a second
		receiver.addPotionEffect(new PotionEffect(PotionEffectType.WATER_BREATHING, length, 2));
		receiver.sendMessage(this.getPrefix()
				+ ChatColor.GREEN + sender.getName()
				+ " has enabled your water breathing for "
				+ ChatColor.DARK_GREEN + seconds + " (" + length + " ticks)"
				+ ChatColor.GREEN + " seconds. Have fun!");
		sender.sendMessage(this.getPrefix()
				+ ChatColor.GREEN + "Successfully gave "
				+ receiver.getName() + " " + seconds + " seconds of underwater breathing.");
	}
}
