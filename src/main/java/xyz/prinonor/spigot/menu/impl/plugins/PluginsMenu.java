/*
 * Shows one wool button per loaded plugin, at the slot equal to its index in the plugin manager's
 * array, with its name, version and state in the lore. A click changes the plugin through the
 * plugin manager and then opens a fresh PluginsMenu, whose buttons are rebuilt from the plugins'
 * current states.
 */
package xyz.prinonor.spigot.menu.impl.plugins;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

import xyz.prinonor.spigot.menu.Button;
import xyz.prinonor.spigot.menu.Menu;
import xyz.prinonor.spigot.menu.MenuHandler;
import xyz.prinonor.spigot.menu.util.ItemBuilder;

/**
 * One button per server plugin: a click disables an enabled plugin or enables a disabled one, a
 * right click reloads it, and the menu is then opened again with the new state.
 */
public class PluginsMenu extends Menu {

    @Override
    public String getTitle(Player player) {
        return "&7Manage Plugins";
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = new HashMap<>();
        Plugin[] plugins = Bukkit.getPluginManager().getPlugins();

        // No size is set, so the inventory grows with the plugin count: twelve plugins fill slots
        // 0 to 11 and get 18 slots.
        for (int slot = 0; slot < plugins.length; slot++) {
            buttons.put(slot, new PluginButton(plugins[slot]));
        }
        return buttons;
    }

    private static class PluginButton extends Button {

        private final Plugin plugin;

        private PluginButton(Plugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public ItemStack getButtonItem(Player player) {
            boolean enabled = plugin.isEnabled();

            // Lime wool for an enabled plugin, red for a disabled one.
            return new ItemBuilder(Material.WOOL)
                    .durability(enabled ? 5 : 14)
                    .name((enabled ? "&a&l" : "&c&l") + plugin.getName())
                    .lore(Arrays.asList(
                            "",
                            " &7* &fVersion: &c" + plugin.getDescription().getVersion(),
                            " &7* &fState: " + (enabled ? "&aEnabled" : "&cDisabled"),
                            "",
                            " &c[Click to " + (enabled ? "disable" : "enable") + ", right click to reload]"
                    ))
                    .build();
        }

        @Override
        public void clicked(Player player, ClickType clickType) {
            PluginManager pluginManager = Bukkit.getPluginManager();

            // Tested before the enabled state, so a right click takes this branch whatever state
            // the plugin is in.
            if (clickType.isRightClick()) {
                pluginManager.disablePlugin(plugin);
                pluginManager.enablePlugin(plugin);
            } else if (plugin.isEnabled()) {
                pluginManager.disablePlugin(plugin);
            } else {
                pluginManager.enablePlugin(plugin);
            }

            // A new menu is built rather than the current one being reused, so every item is
            // redrawn from the new enabled states. Opening it replaces the player's recorded menu.
            MenuHandler.getInstance().openMenu(new PluginsMenu(), player);
        }
    }
}
