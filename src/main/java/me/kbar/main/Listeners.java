/*
 * Sends each player who joins a chat line naming kBar and its developer, behind a gold and yellow
 * prefix; Main registers this listener when the plugin is enabled.
 */
package me.kbar.main;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class Listeners implements Listener
{

	
	public static String PREFIX = ChatColor.GOLD + "[" + ChatColor.YELLOW + ChatColor.BOLD + "kBar" + ChatColor.RESET + ChatColor.GOLD + "] " + ChatColor.WHITE;
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event)
	{
		Player player = event.getPlayer();
		player.sendMessage(PREFIX + "This server uses kBar " + "Developed by : " + "Tobren");
	}
	
}
