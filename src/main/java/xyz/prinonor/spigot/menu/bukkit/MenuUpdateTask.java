package xyz.prinonor.spigot.menu.bukkit;

import org.bukkit.entity.Player;

import xyz.prinonor.spigot.menu.MenuHandler;

/**
 * Each run reopens the auto-updating menus of online players so that their items are rebuilt.
 */
public class MenuUpdateTask implements Runnable {

    private final MenuHandler instance;

    public MenuUpdateTask(MenuHandler instance) {
        this.instance = instance;
    }

    @Override
    public void run() {
        instance.getPlayerMenus().forEach((key, value) -> {
            Player player = instance.getPlugin().getServer().getPlayer(key);
            // Entries for players who are offline are skipped but left in the map.
            if (player == null) return;

            if (value.isAutoUpdate()) {
                this.instance.openMenu(value, player);
            }
        });
    }

}
