// Stand-in for the Bukkit API's Plugin (the game server is not served here).
package org.bukkit.plugin;

import org.bukkit.Server;

public interface Plugin {

    String getName();

    PluginDescriptionFile getDescription();

    boolean isEnabled();

    Server getServer();
}
