// Stand-in for the Bukkit API's Listener (the game server is not served here).
package org.bukkit.event;

public interface Listener {
}
