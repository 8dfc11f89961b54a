/*
 * On each player join, reads the "broadcast" config string, inserts the player's name and colour
 * codes, and shows it to that player through BarAPI.
 */
package me.kbar.main;

import me.confuser.barapi.BarAPI;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerListener implements Listener {
    /**
     * Static and reassigned by every constructor call, so all listeners share the last Main passed
     * in.
     */
    public static Main plugin;

    public PlayerListener(Main instance) {
        plugin = instance;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent e) {
        // Skips when the value is "none" or missing.
        if (!"none".equals(plugin.getConfig().getString("broadcast")) && plugin.getConfig().getString("broadcast") != null) {
            Player p = e.getPlayer();
            String broadcast = ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("broadcast").replaceAll("%player%", p.getName()));
            BarAPI.setMessage(p, broadcast);
            // The length includes the colour codes from translation, so "&aHi" counts as 4
            // characters.
            if (broadcast.length() > 64) {
                plugin.logger.warning("BossBar Broadcast over 64 characters! Trimming to fit.");
            }
        }
    }
}
