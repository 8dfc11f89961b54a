// Stand-in for Bukkit's Listener: holds event handlers.
package org.bukkit.event;

public interface Listener {
}
