/*
 * Three-row main menu with three entry buttons: plugin management, an info book and settings.
 * Slots without a button are filled with the placeholder, a black glass pane with a blank name.
 */
package xyz.prinonor.spigot.menu.impl.carbon;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.menu.Button;
import xyz.prinonor.spigot.menu.Menu;
import xyz.prinonor.spigot.menu.impl.carbon.buttons.CarbonInfoButton;
import xyz.prinonor.spigot.menu.impl.carbon.buttons.PluginMenuButton;
import xyz.prinonor.spigot.menu.impl.carbon.buttons.SettingsMenuButton;
import xyz.prinonor.spigot.menu.util.ItemBuilder;

public class CarbonMenu extends Menu {

    public CarbonMenu() {
        this.setPlaceholder(true);

        // Durability 15 gives the black stained glass pane; the name "&7" is only a gray color
        // code, so the pane shows no visible name.
        this.setPlaceholderButton(Button.placeholder(
                new ItemBuilder(Material.STAINED_GLASS_PANE)
                        .durability(15)
                        .name("&7")
                        .build()
        ));
    }

    @Override
    public String getTitle(Player player) {
        return "&7CarbonSpigot";
    }

    @Override
    public Map<Integer, Button> getButtons(Player player) {
        Map<Integer, Button> buttons = new HashMap<>();

        // Slots count from 0 with nine per row, so 11, 13 and 15 are the third, fifth and seventh
        // cells of the middle row, with a gap between each button.
        buttons.put(11, new PluginMenuButton());
        buttons.put(13, new CarbonInfoButton());
        buttons.put(15, new SettingsMenuButton());

        return buttons;
    }

    @Override
    public int getSize() {
        // Three rows of nine gives 27 slots.
        return 9 * 3;
    }
}
