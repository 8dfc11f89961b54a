// The stand-in Minecraft server, plug-in manager and scheduler.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.confuser.barapi.BarAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer {
	private final Plugin barAPI;
	private final JavaPlugin plugin;
	private final Map<Listener, Plugin> listeners = new LinkedHashMap<>();
	private final List<Task> tasks = new ArrayList<>();
	final Map<String, Player> players = new LinkedHashMap<>();
	private long tick;

	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next;
		long period;
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), !Arrays.asList(args).contains("no-barapi"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			server.handle(line);
		}
		server.stop();
	}

	public StandInServer(File pluginsFolder, boolean withBarAPI) throws Exception {
		Bukkit.server = this;
		barAPI = withBarAPI ? new BarAPI() : null;
		PluginDescriptionFile description = new PluginDescriptionFile(new InputStreamReader(getClass().getResourceAsStream("/plugin.yml")));
		plugin = (JavaPlugin) Class.forName(description.getMain()).newInstance();
		plugin.init(description, new File(pluginsFolder, description.getName()));
		enablePlugin(plugin);
	}

	public void handle(String line) throws Exception {
		String[] words = line.trim().split(" +");
		if (words[0].equals("join")) {
			Player player = new Player(words[1], new World(words[2]), words.length > 3 && words[3].equals("op"));
			players.put(words[1], player);
			// Only join events are fired here, unlike Bukkit, which fires many kinds; each
			// registered listener's public @EventHandler methods taking a PlayerJoinEvent are
			// called.
			for (Listener listener : new ArrayList<>(listeners.keySet())) {
				for (Method method : listener.getClass().getMethods()) {
					if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0] == PlayerJoinEvent.class) {
						method.invoke(listener, new PlayerJoinEvent(player));
					}
				}
			}
		} else if (words[0].equals("wait")) {
			// Time moves only here, twenty ticks per waited second; unlike a running server,
			// nothing scheduled runs between lines.
			for (long end = tick + Long.parseLong(words[1]) * 20; tick < end;) {
				tick++;
				for (Task task : new ArrayList<>(tasks)) {
					if (tasks.contains(task) && task.next <= tick) {
						if (task.period < 0) {
							tasks.remove(task);
						} else {
							task.next += Math.max(task.period, 1);
						}
						task.runnable.run();
					}
				}
			}
		} else if (line.startsWith("/")) {
			command(new CommandSender("console", true), line.substring(1));
		} else if (line.contains(": /")) {
			command(players.get(line.substring(0, line.indexOf(": /"))), line.substring(line.indexOf(": /") + 3));
		}
	}

	// On false from onCommand, the usage line is sent.
	private void command(CommandSender sender, String line) {
		String[] words = line.split(" ");
		String usage = plugin.isEnabled() ? plugin.getDescription().getUsage(words[0]) : null;
		if (usage == null) {
			sender.sendMessage("Unknown command.");
		} else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(usage.replace("<command>", words[0]));
		}
	}

	public void stop() {
		disablePlugin(plugin);
	}

	public Plugin getPlugin(String name) {
		return name.equals("BarAPI") ? barAPI : name.equals(plugin.getDescription().getName()) ? plugin : null;
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	// Also cancels the plug-in's tasks and unregisters its listeners.
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		cancelTasks(plugin);
		listeners.values().removeIf(plugin::equals);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		listeners.put(listener, plugin);
	}

	// A negative period runs the task once.
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task task = new Task();
		task.plugin = plugin;
		task.runnable = runnable;
		task.next = tick + Math.max(delay, 1);
		task.period = period;
		tasks.add(task);
		// Returns the list size, which can repeat after removals, unlike Bukkit's unique task id.
		return tasks.size();
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
		return scheduleSyncRepeatingTask(plugin, runnable, delay, -1);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(task -> task.plugin == plugin);
	}
}
