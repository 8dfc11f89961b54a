// Stand-in for Bukkit's Sound: the one sound kBar plays.
package org.bukkit;

public enum Sound {
	ORB_PICKUP
}
