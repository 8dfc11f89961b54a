// Stand-in for the BarAPI plug-in: keeps and prints each player's bar.
package me.confuser.barapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class BarAPI implements Plugin {
	private static final Map<Player, String> bars = new HashMap<>();
	private static Plugin plugin;

	public BarAPI() {
		plugin = this;
	}

	@Override
	public boolean isEnabled() {
		// Always true here, where a real plug-in reports its enabled state.
		return true;
	}

	public static void setMessage(Player player, String message) {
		// A new String, so that a timer tells its message from a later equal one.
		String shown = new String(message.length() > 64 ? message.substring(0, 64) : message);
		bars.put(player, shown);
		System.out.println("[" + player.getName() + " bar] " + shown);
	}

	public static void setMessage(Player player, String message, int seconds) {
		setMessage(player, message);
		String shown = bars.get(player);
		Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, () -> {
			if (bars.get(player) == shown) {
				removeBar(player);
			}
		}, seconds * 20L);
	}

	public static boolean hasBar(Player player) {
		return bars.containsKey(player);
	}

	public static void removeBar(Player player) {
		if (bars.remove(player) != null) {
			System.out.println("[" + player.getName() + " bar] (none)");
		}
	}
}
