// Stand-in for Bukkit's ChatColor: kBar's colours, '&' codes to '§'.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only five of Bukkit's ChatColor constants exist here.
	 */
	GOLD('6'), YELLOW('e'), WHITE('f'), BOLD('l'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
		return textToTranslate.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00a7");
	}
}
