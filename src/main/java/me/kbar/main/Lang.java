package me.kbar.main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Chat strings, each keyed by a path in the language file and carrying a built-in default.
 */
public enum Lang {

	 TITLE("title", "&9[&a&lBoss&b&lAds&9]&r "),
	  COOLDOWN("must-wait", "&c%m minutes must pass after your last advertisement."),
	  ECON_ADVERTISED("advertised-with-money", "&aYour message was advertised for %price money and it will stay on the bar for %s seconds !"),
	  ITEM_ADVERTISED("advertised-with-items", "&aYour message was advertised for %price %i and it will stay on the bar for %s seconds !"),
	  ADVERTISED("advertised-for-free", "&aYour message was advertised and it will stay on the bar for %s seconds !"),
	  PLAYER_ONLY("player-only", "Sorry but you can use that from console !"), 
	  NO_PERMS("no-permissions", "&cYou don't have the required permission !"),
	  NO_MONEY("no-money", "&cYou need %price money to advertise !"),
	  NO_ITEMS("no-items", "&cYou need %price %i to advertise !"),
	  TRY_AGAIN("try-again", "&cPlease try again in some seconds."),
	  ALREADY_ADVERTISED("already-advertised", "&cSomeone had already avertised."),
	  CONFIG_RELOADED("config-reloaded", "&aThe config was reloaded succesfully."),
	  HELP_ADVERTISE("advertise-command-description", " &6Advertise a message on the boss health bar."),
	  HELP_REMOVE("remove-command-description", " &6Remove the boss bar."),
	  HELP_VERSION("remove-command-description", " &6Shows the version and the author of the plugin."),
	  HELP_RELOAD("reload-command-description", " &6Reloads the config and the language of the plugin."),
	  OP_MESSAGE("op-message", "&9%p &9advertised on the boss health bar !");

	  private String path;
	  private String def;
	  /**
	   * Shared by every constant. setFile must be called before any toString, because toString
	   * reads this directly.
	   */
	  private static YamlConfiguration LANG;
	
	
	  /**
	   * Lang enum constructor.
	   * @param path The string path.
	   * @param def The default string.
	   */
	  Lang(String path, String def) {
	    this.path = path;
	    this.def = def;
	  }
	
	  /**
	   * Set the {@code YamlConfiguration} to use.
	   * @param config The config to set.
	   */
	  public static void setFile(YamlConfiguration config) {
	    LANG = config;
	  }
	
	  @Override
	  public String toString() {
		// Uses the file's value when the path is present and the default otherwise, with & colour
		// codes translated. The title gets one extra space so text appended after it stays
		// separated. Placeholders such as %price are returned untouched.
		if(this.equals(TITLE)) {
			return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def)) + " ";
		}else {
			return ChatColor.translateAlternateColorCodes('&', LANG.getString(this.path, def));
		}
	  }
	
	  /**
	   * Get the default value of the path.
	   * @return The default value of the path.
	   */
	  public String getDefault() {
	    return this.def;
	  }
	
	  /**
	   * Get the path to the string.
	   * @return The path to the string.
	   */
	  public String getPath() {
	    return this.path;
	  }

}
