// Stand-in for the Bukkit API's Command (the game server is not served here).
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

public abstract class Command {

    private final String name;
    protected String description;
    protected String usageMessage;
    private List<String> aliases;
    private String permission;

    protected Command(String name) {
        this(name, "", "/" + name, new ArrayList<>());
    }

    protected Command(String name, String description, String usageMessage, List<String> aliases) {
        this.name = name;
        this.description = description;
        this.usageMessage = usageMessage;
        this.aliases = aliases;
    }

    public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);

    /**
     * Bukkit's default suggests the names of matching online players; this stub always suggests
     * nothing.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        return Collections.emptyList();
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = aliases;
        return this;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    // A refused sender gets the configured message, used for every command without one of its own.
    public boolean testPermission(CommandSender target) {
        // One string is checked whole here, and an empty one is passed to hasPermission; Bukkit
        // splits the permission on semicolons, passes if any part is held, and passes an empty
        // permission.
        if (permission == null || target.hasPermission(permission)) return true;
        target.sendMessage(CC.translate(CarbonConfig.IMP.SETTINGS.LANG.NO_PERMISSION_MESSAGE));
        return false;
    }

    // The source sees the message; operators and the console see it as "[source: message]".
    public static void broadcastCommandMessage(CommandSender source, String message) {
        source.sendMessage(message);
        String result = ChatColor.GRAY + "" + ChatColor.ITALIC + "[" + source.getName() + ": " + ChatColor.stripColor(message) + "]";
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player != source && player.hasPermission("bukkit.broadcast.admin")) player.sendMessage(result);
        }
        if (!(source instanceof ConsoleCommandSender)) Bukkit.getConsoleSender().sendMessage(result);
    }
}
