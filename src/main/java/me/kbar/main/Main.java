/*
 * Runs a Bukkit plugin that needs BarAPI and rotates numbered messages from the config onto
 * players' boss bars. onEnable checks for BarAPI, loads the config and starts a repeating task.
 * Each run of that task calls getID to pick the next message key, then shows that message to
 * players in the worlds listed for it. The /kbar command shows help, reloads by disabling and
 * re-enabling the plugin, and broadcasts one message to all players. The counters interval, ID,
 * number and end are shared between the task and getID.
 */
package me.kbar.main;

import java.io.IOException;
import java.util.List;
import java.util.logging.Logger;

import me.confuser.barapi.BarAPI;
import me.confuser.barapi.mcstats.MetricsLite;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener
{
	private static Main instance = null;
	public static String PREFIX = ChatColor.GOLD + "[" + ChatColor.YELLOW + ChatColor.BOLD + "kbar" + ChatColor.RESET + ChatColor.GOLD + "] " + ChatColor.WHITE;

	public final Logger logger = Logger.getLogger("Minecraft");

	public static Main plugin;


	/**
	 * Ticks between rotations; ID is the key now shown, number is the next key to try, and end is
	 * the bound getID uses to decide when to wrap.
	 */
	public int interval = 0;
	public int ID = 0;
	public int number = 0;
	public int end = 0;

	public static boolean update = false;
	public static String name = "";
	public static me.confuser.barapi.updater.Updater.ReleaseType type = null;
	public static String version = "";
	public static String link = "";

	/**
	 * Resetting the counters here means the reload path, which disables and then enables the
	 * plugin, starts the rotation again from key 0.
	 */
	public void onDisable()
	{
		this.interval = 0;
		this.ID = 0;
		this.number = 0;
		this.end = 0;
		for (Player p : Bukkit.getOnlinePlayers())
		{
			if (BarAPI.hasBar(p)) {
				BarAPI.removeBar(p);
			}
		}
	}

	public void regBarAPI()
	{
		Plugin pluginBarAPI = Bukkit.getPluginManager().getPlugin("BarAPI");
		if ((pluginBarAPI == null) || (!pluginBarAPI.isEnabled()))
		{
			Bukkit.getLogger().warning(PREFIX + " §cThis Plugin Requires BarAPI To Run, Please Download It And Re-Enable The Plugin!");
			Bukkit.getLogger().warning("http://dev.bukkit.org/bukkit-plugins/bar-api/");
			Bukkit.getPluginManager().disablePlugin(this);
		}
	}

	public void onEnable()
	{
		regBarAPI();
		// regBarAPI disables the plugin when BarAPI is missing, so setup stops here instead of
		// touching BarAPI.
		if (!isEnabled())
		{
			return;
		}
		instance = this;
		getConfig().options().copyDefaults(true);
		saveDefaultConfig();
		// Converts seconds to server ticks at 20 per second; for example, tba 30 gives a period of
		// 600 ticks.
		this.interval = (getConfig().getInt("tba") * 20);
		// Starts the bound at the number of top-level keys under messages; getID raises it when
		// numbered keys skip values.
		this.end = getConfig().getConfigurationSection("messages").getKeys(false).size();

		startup();
		Bukkit.getPluginManager().registerEvents(new Listeners(), this);
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
		try {
			MetricsLite metrics = new MetricsLite(this);
			metrics.start();
		}
		catch (IOException e){}
	}

	public void startup()
	{
		// Starts with no delay, so the first message appears at once and then every interval
		// ticks.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable()
		{
			@SuppressWarnings("deprecation")
			public void run()
			{
				// Must run before the lookups below, since they read the ID that getID sets.
				Main.this.getID();
				String message = Main.this.getConfig().getString("messages." + Main.this.ID + ".message");
				message = ChatColor.translateAlternateColorCodes('&', message);
				List<String> worlds = Main.this.getConfig().getStringList("messages." + Main.this.ID + ".worlds");

				for (Player p : Bukkit.getOnlinePlayers())
				{
					String worldName = p.getWorld().getName();
					if (worlds.contains(worldName)) {
						// Players in worlds missing from the list get no bar; the duration comes
						// from the same numbered entry.
						BarAPI.setMessage(p, message, Main.this.getConfig().getInt("messages." + Main.this.ID + ".duration"));
					}
				}
			}
		}
				, 0L, this.interval);
	}

	// Moves ID to the next configured message, skipping missing indices and wrapping around at the end.
	public void getID()
	{
		if (this.number < this.end && getConfig().getConfigurationSection("messages").getKeys(false).stream().anyMatch(key -> key.matches("\\d{1,9}") && Integer.parseInt(key) >= this.number))
		{
			// With keys 0 and 2, end starts at 2. Index 1 has no message, so both number and end
			// go up by one. The recursion then picks key 2. On the next call 3 < 3 fails, so the
			// rotation wraps to 0.
			if (getConfig().getString("messages." + this.number + ".message") != null)
			{
				this.ID = this.number;
				this.number += 1;
			}
			else
			{
				this.number += 1;
				this.end += 1;
				getID();
			}
		}
		else
		{
			// Recomputing end from the config undoes the raises from skipped indices in the last
			// cycle.
			this.number = 0;
			this.end = getConfig().getConfigurationSection("messages").getKeys(false).size();
			getID();
		}
	}

	@SuppressWarnings("deprecation")
	public boolean onCommand(CommandSender sender, Command cmd, String cmdLabel, String[] args)
	{
		if (cmd.getName().equalsIgnoreCase("kbar"))
		{
			if (args.length == 0)
			{
				sender.sendMessage("                      §6-=( §e§lkBar §6)=-");
				sender.sendMessage("§6/kbar : §e The Base Command");
				sender.sendMessage("§6/kbar reload : §eReload The Plugin");
				sender.sendMessage("§6/kbar update : §eUpdate The Plugin");
				sender.sendMessage("§6/kbar bc <Time> <Message> : §eBroadcast A Message");
				sender.sendMessage("§6Bukkit Page: " + ChatColor.YELLOW + "http://plugins.example/projects/kbar/");
				sender.sendMessage("§6Version : " + ChatColor.YELLOW + getDescription().getVersion());
				sender.sendMessage("§6Author : " + ChatColor.YELLOW + "Tobren");
			}
			if (args.length > 0)
			{
				if ((args[0].equalsIgnoreCase("reload")) || (args[0].equalsIgnoreCase("r")))
				{
					if (!sender.hasPermission("kbar.admin"))
					{
						sender.sendMessage(PREFIX + "§cYou don't have permissions to perform this command!");
						return true;
					}
					// Stops the old rotation task. Disabling and then enabling below runs onEnable
					// again, so the reloaded interval and message count take effect.
					Bukkit.getScheduler().cancelTasks(this);
					reloadConfig();


					sender.sendMessage(PREFIX + "kbar Has Been Reloaded");
					Bukkit.getPluginManager().disablePlugin(this);
					Bukkit.getPluginManager().enablePlugin(this);
				}
				// For update, only the permission is checked. A sender who has it falls through to
				// the final return.
				if ((args[0].equalsIgnoreCase("update")) && (!sender.hasPermission("kbar.admin")))
				{

						sender.sendMessage(PREFIX + "You don't have permission to preform this command!");
					return true;
				}

				if ((args[0].equalsIgnoreCase("bc")) || (args[0].equalsIgnoreCase("broadcast")))
				{
					if (!sender.hasPermission("kbar.admin"))
					{
						sender.sendMessage(PREFIX + "§cYou don't have permissions to perform this command!");
						return true;
					}
					if (args.length < 2)
					{
						sender.sendMessage(PREFIX + "usage: /kbar bc <time> <message>");
						return true;
					}
					String message = "";
					// The first two arguments are the subcommand and the time
					for (int i = 2; i < args.length; i++)
					{
						// Each word gets a trailing space, so "/kbar bc 10 Hello world" gives
						// "Hello world " with 12 characters. The 64-character limit counts that
						// space and any untranslated & codes.
						message = message + args[i] + " ";
					}
					int time = 30;
					try
					{
						time = Integer.parseInt(args[1]);
					}
					catch (NumberFormatException e)
					{
						sender.sendMessage(PREFIX + "§cPlease use a valid time (in seconds!)");
						sender.sendMessage(PREFIX + "usage: /kbar bc <time> <message>");
						return true;
					}
					if (message.length() > 64)
					{
						sender.sendMessage(PREFIX + "§cYour message contains more than 64 characters");
						sender.sendMessage(PREFIX + "usage: /kbar bc <time> <message>");
						return true;
					}
					for (Player p : Bukkit.getOnlinePlayers())
					{
						BarAPI.setMessage(p, ChatColor.translateAlternateColorCodes('&', message), time);
					}
					for (Player p : Bukkit.getOnlinePlayers())
					{
						// Plays the sound at volume 0 and pitch 0.
						p.playSound(p.getLocation(), Sound.ORB_PICKUP, 0.0F, 0.0F);
					}
					sender.sendMessage(PREFIX + "' " + ChatColor.translateAlternateColorCodes('&', message) + "§f' §awas broadcasted!");
					return true;
				}
			}
		}
		// Also reached after the help listing, after reload and for subcommands that don't match.
		// Returning false makes Bukkit show the command's usage.
		return false;
	}

	/**
	 * Returns null until onEnable gets past the BarAPI check.
	 */
	public static Main getInstance()
	{
		return instance;
	}
}
