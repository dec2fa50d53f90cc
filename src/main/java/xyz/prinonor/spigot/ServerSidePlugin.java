package xyz.prinonor.spigot;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.prinonor.spigot.menu.MenuHandler;

/**
 * The plugin the server registers for its own additions. While enabled it owns the MenuHandler.
 */
public class ServerSidePlugin extends JavaPlugin {

    private MenuHandler menuHandler;

    public ServerSidePlugin() {
        super(new PluginDescriptionFile("CarbonSpigot", "3.3"));
    }

    @Override
    public void onEnable() {
        this.menuHandler = new MenuHandler(this);
    }

    public MenuHandler getMenuHandler() {
        return menuHandler;
    }
}
