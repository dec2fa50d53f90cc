package xyz.prinonor.spigot.menu;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

import xyz.prinonor.spigot.menu.button.DisplayButton;

/**
 * One slot of a menu: the item it shows and what a click on it does.
 */
public abstract class Button {

    // Shows the item, does nothing and keeps it in place.
    public static Button placeholder(ItemStack itemStack) {
        return new DisplayButton(itemStack, true);
    }

    public abstract ItemStack getButtonItem(Player player);

    public void clicked(Player player, ClickType clickType) {
    }

    public boolean shouldCancel(Player player, ClickType clickType) {
        return true;
    }
}
