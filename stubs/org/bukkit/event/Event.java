// Stand-in for the Bukkit API's Event (the game server is not served here).
package org.bukkit.event;

public abstract class Event {
}
