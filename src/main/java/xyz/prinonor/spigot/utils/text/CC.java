package xyz.prinonor.spigot.utils.text;

import org.bukkit.ChatColor;

/**
 * Chat text helpers. PREFIX and THEME are copied from the configuration when CarbonConfig is built.
 */
public class CC {

    public static final String BOLD = ChatColor.BOLD.toString();

    public static String PREFIX;
    public static String THEME;

    // '&' colour and format codes become the server's.
    public static String translate(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
