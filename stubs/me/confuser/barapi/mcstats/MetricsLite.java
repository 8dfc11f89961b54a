// Stand-in for BarAPI's MetricsLite: sends nothing.
package me.confuser.barapi.mcstats;

import java.io.IOException;

import org.bukkit.plugin.Plugin;

public class MetricsLite {
	public MetricsLite(Plugin plugin) throws IOException {
	}

	public boolean start() {
		return false;
	}
}
