// Stand-in for Bukkit's YamlConfiguration, which Lang reads.
package org.bukkit.configuration.file;

import org.bspfsystems.yamlconfiguration.configuration.MemoryConfiguration;

public class YamlConfiguration extends MemoryConfiguration {
}
