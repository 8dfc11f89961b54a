// Stand-in for Bukkit's Location: no positions are kept.
package org.bukkit;

public class Location {
}
