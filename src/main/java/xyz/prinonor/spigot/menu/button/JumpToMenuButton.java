/*
 * Button that shows a given item and, when clicked, opens a stored menu for the clicker through
 * the MenuHandler singleton.
 */
package xyz.prinonor.spigot.menu.button;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

import xyz.prinonor.spigot.menu.Button;
import xyz.prinonor.spigot.menu.Menu;
import xyz.prinonor.spigot.menu.MenuHandler;

public class JumpToMenuButton extends Button {

    private final Menu menu;
    private final ItemStack itemStack;

    @Override
    public ItemStack getButtonItem(Player player) {
        return this.itemStack;
    }

    @Override
    public void clicked(Player player, ClickType clickType) {
        // The same Menu object is opened for every player who clicks, so any state it holds is
        // shared between them.
        MenuHandler.getInstance().openMenu(this.menu, player);
    }

    public JumpToMenuButton(Menu menu, ItemStack itemStack) {
        this.menu = menu;
        this.itemStack = itemStack;
    }
}
