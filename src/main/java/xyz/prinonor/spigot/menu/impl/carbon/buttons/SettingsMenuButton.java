/*
 * Button shown as a watch whose lore says the menu is still in development. It overrides only
 * getButtonItem, so click handling is left to Button.
 */
package xyz.prinonor.spigot.menu.impl.carbon.buttons;

import com.google.common.collect.ImmutableList;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import xyz.prinonor.spigot.menu.Button;
import xyz.prinonor.spigot.menu.util.ItemBuilder;

public class SettingsMenuButton extends Button {

    @Override
    public ItemStack getButtonItem(Player player) {
        ItemBuilder itemBuilder = new ItemBuilder(Material.WATCH);

        itemBuilder.name("&c&lManage Carbon");
        // The blank first line sets the notice apart from the item name.
        itemBuilder.lore(ImmutableList.of(
                "",
                "&cThis menu is currently in development!"
        ));

        return itemBuilder.build();
    }
}
