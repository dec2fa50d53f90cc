/*
 * Runnable that refreshes menus by reopening each auto-updating menu for its player. It walks the
 * player-to-menu map kept by MenuHandler.
 */
package xyz.prinonor.spigot.menu.bukkit;

import org.bukkit.entity.Player;

import xyz.prinonor.spigot.menu.MenuHandler;

public class MenuUpdateTask implements Runnable {

    private final MenuHandler menuHandler;

    public MenuUpdateTask(MenuHandler menuHandler) {
        this.menuHandler = menuHandler;
    }

    @Override
    public void run() {
        menuHandler.getPlayerMenus().forEach((uuid, menu) -> {
            Player player = menuHandler.getPlugin().getServer().getPlayer(uuid);
            // Entries whose player is not online are skipped, because getPlayer returns null for
            // them.
            if (player == null) return;

            if (menu.isAutoUpdate()) {
                // The refresh works by opening the menu again through openMenu; menus without
                // auto-update are left untouched.
                this.menuHandler.openMenu(menu, player);
            }
        });
    }

}
