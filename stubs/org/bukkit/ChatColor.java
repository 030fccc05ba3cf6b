// Stands in for the Bukkit server's chat colours.
package org.bukkit;

import java.util.regex.Pattern;

public class ChatColor {
	public static final String RED = "\u00a7c";

	public static String translateAlternateColorCodes(char code, String text) {
		return text.replaceAll(Pattern.quote("" + code) + "(?i)([0-9a-fk-or])", "\u00a7$1");
	}
}
