// Stand-in for the Bukkit API's ClickType (the game server is not served here).
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT;

    public boolean isRightClick() {
        return this == RIGHT;
    }
}
