/*
 * Button shown as a painting whose lore describes enabling, disabling and reloading plugins. A
 * click closes the player's current inventory and opens a new PluginsMenu through the MenuHandler
 * owned by CarbonSpigot's server-side plugin.
 */
package xyz.prinonor.spigot.menu.impl.carbon.buttons;

import com.google.common.collect.ImmutableList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.menu.Button;
import xyz.prinonor.spigot.menu.MenuHandler;
import xyz.prinonor.spigot.menu.impl.plugins.PluginsMenu;
import xyz.prinonor.spigot.menu.util.ItemBuilder;

public class PluginMenuButton extends Button {

    @Override
    public ItemStack getButtonItem(Player player) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.PAINTING);

        itemBuilder.name("&c&lManage Plugins");
        itemBuilder.lore(ImmutableList.of(
                "",
                " &7In this menu, you can easily enable,",
                " &7disable, and reload plugins as you see fit.",
                " &7It's like a built-in PlugMan but with Carbon.",
                "",
                " &c[Click to manage plugins]"
        ));

        return itemBuilder.build();
    }

    @Override
    public void clicked(Player player, ClickType clickType) {
        player.closeInventory();

        // The handler is taken from the plugin instance, whereas JumpToMenuButton uses
        // MenuHandler.getInstance().
        MenuHandler menuHandler = CarbonSpigot.getInstance().getServerSidePlugin().getMenuHandler();
        // A new PluginsMenu is created on each click, so no menu state carries over between
        // players or between clicks.
        menuHandler.openMenu(new PluginsMenu(), player);
    }
}
