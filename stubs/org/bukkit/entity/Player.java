// Stand-in for Bukkit's Player: prints what reaches its screen.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
	private final World world;

	public Player(String name, World world, boolean op) {
		super(name, op);
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location();
	}

	/**
	 * Ignores location, volume and pitch, unlike Bukkit, where they shape the sound.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		System.out.println("[" + getName() + " sound] " + sound);
	}

	@Override
	public void sendMessage(String message) {
		System.out.println("[" + getName() + " chat] " + message);
	}
}
