/*
 * Button that shows a fixed item and has no click action. The cancel flag given to its constructor
 * decides whether a click on it is cancelled.
 */
package xyz.prinonor.spigot.menu.button;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.ItemStack;

import xyz.prinonor.spigot.menu.Button;

public class DisplayButton extends Button  {

    private final ItemStack itemStack;
    private final boolean cancel;

    @Override
    public ItemStack getButtonItem(Player player) {
        // A null item is shown as air, so the slot looks empty and no null item reaches the menu.
        return this.itemStack == null ? new ItemStack(Material.AIR) : this.itemStack;
    }

    @Override
    public boolean shouldCancel(Player player, ClickType clickType) {
        // The same answer is returned for every player and every click type.
        return this.cancel;
    }

    public ItemStack getItemStack() {
        return itemStack;
    }

    public boolean isCancel() {
        return cancel;
    }

    public DisplayButton(ItemStack itemStack, boolean cancel) {
        this.itemStack = itemStack;
        this.cancel = cancel;
    }
}
