// Stand-in for Bukkit's PluginDescriptionFile: a plug-in's plugin.yml.
package org.bukkit.plugin;

import java.io.Reader;

import org.bspfsystems.yamlconfiguration.file.FileConfiguration;
import org.bspfsystems.yamlconfiguration.file.YamlConfiguration;

public final class PluginDescriptionFile {
	private final FileConfiguration yml;

	public PluginDescriptionFile(Reader reader) {
		// There is no name, main or version check, unlike Bukkit.
		yml = YamlConfiguration.loadConfiguration(reader);
	}

	public String getName() {
		return yml.getString("name");
	}

	public String getMain() {
		return yml.getString("main");
	}

	public String getVersion() {
		return yml.getString("version");
	}

	// A command's usage line, "" if it has none, null if there is no such command.
	public String getUsage(String command) {
		return yml.contains("commands." + command) ? yml.getString("commands." + command + ".usage", "") : null;
	}
}
