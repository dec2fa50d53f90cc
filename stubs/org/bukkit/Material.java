// Stand-in for the Bukkit API's Material (the game server is not served here): the item types the project shows.
package org.bukkit;

public enum Material {
    AIR, STAINED_GLASS_PANE, ENCHANTED_BOOK, PAINTING, WATCH, WOOL
}
