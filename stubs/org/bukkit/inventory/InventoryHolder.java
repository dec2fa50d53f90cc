// Stand-in for the Bukkit API's InventoryHolder (the game server is not served here).
package org.bukkit.inventory;

public interface InventoryHolder {
}
