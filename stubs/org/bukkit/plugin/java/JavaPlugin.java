// Stand-in for the Bukkit API's JavaPlugin (the game server is not served here): enabling calls onEnable, disabling onDisable.
package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin implements Plugin {

    private final PluginDescriptionFile description;
    private boolean enabled;

    protected JavaPlugin(PluginDescriptionFile description) {
        this.description = description;
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public final void setEnabled(boolean enabled) {
        if (this.enabled == enabled) return;
        this.enabled = enabled;
        if (enabled) onEnable();
        else onDisable();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public String getName() {
        return description.getName();
    }

    @Override
    public PluginDescriptionFile getDescription() {
        return description;
    }

    @Override
    public Server getServer() {
        return Bukkit.getServer();
    }

    /**
     * A plain named java.util.logging logger; Bukkit gives a logger that prefixes each record with
     * the plugin name.
     */
    public Logger getLogger() {
        return Logger.getLogger(getName());
    }
}
