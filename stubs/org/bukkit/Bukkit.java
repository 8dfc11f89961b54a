// Stand-in for Bukkit's Bukkit: the way to the stand-in server.
package org.bukkit;

import java.util.logging.Logger;

import org.bukkit.entity.Player;

public final class Bukkit {
	static StandInServer server;

	public static Player[] getOnlinePlayers() {
		return server.players.values().toArray(new Player[0]);
	}

	public static StandInServer getPluginManager() {
		return server;
	}

	public static StandInServer getScheduler() {
		return server;
	}

	public static Logger getLogger() {
		return Logger.getLogger("Minecraft");
	}
}
