/*
 * Implements /plugins (alias pl). It lists every loaded plugin with a green or red name for
 * enabled or disabled, and its version in brackets, framed by the configured chat bar. When the
 * feature switch is off, the command does nothing and still returns true. Tab completion never
 * suggests anything.
 */
package xyz.prinonor.spigot.cmds;

import java.util.Collections;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.Plugin;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

/**
 * Lists plugins in chat, gated by carbon.plugins and the PLUGIN_COMMAND_ENABLED setting.
 */
public class PluginsCommand extends Command
{

    public PluginsCommand() {
        super("plugins");

        this.description = "Gets a list of plugins running on the server";
        this.usageMessage = "/plugins";

        setPermission("carbon.plugins");
        setAliases(Collections.singletonList("pl"));
    }

    @Override
    public boolean execute(CommandSender sender, String currentAlias, String[] args) {
        // A failed permission test and the disabled setting both end here, returning true without
        // listing anything.
        if (!testPermission(sender) || !CarbonConfig.IMP.SETTINGS.COMMANDS.PLUGIN_COMMAND_ENABLED) return true;

        // Players with DEFAULT_PLUGINS_COMMAND off and all other senders alike end up with the chat
        // listing from sendDefault.
        if (!(sender instanceof ConsoleCommandSender) && !CarbonConfig.IMP.SETTINGS.COMMANDS.DEFAULT_PLUGINS_COMMAND) {
            if (Bukkit.getPluginManager().getPlugins() == null) {
                sender.sendMessage(CC.translate("&cThis server isn't currently running any plugins!"));
                return true;
            }
            sendDefault(sender);

        } else {
            sendDefault(sender);
        }
        return true;
    }

    private void sendDefault(CommandSender sender) {
        // An empty plugin array yields the red notice instead of an empty framed block.
        if (Bukkit.getPluginManager().getPlugins().length == 0) {
            sender.sendMessage(CC.translate("&cThis server isn't currently running any plugins!"));
        } else {
            sender.sendMessage(CarbonConfig.CHAT_BAR);
            // The count is the full array length, disabled plugins included.
            sender.sendMessage(CC.translate("&7&oThis server is currently running " + CarbonConfig.color + Bukkit.getPluginManager().getPlugins().length + " &7&oplugin(s)!"));
            sender.sendMessage(CC.translate(" "));
            sender.sendMessage(CC.translate(getPluginList()));
            sender.sendMessage(CC.translate(" "));
            sender.sendMessage(CarbonConfig.CHAT_BAR);
        }
    }

    /**
     * Builds one string with a newline before each entry except the first. With two plugins it
     * yields ' * A [1.0]' and ' * B [2.0]' on separate lines, with gray and dark gray around the
     * name.
     */
    private String getPluginList() {
        StringBuilder list = new StringBuilder();

        for (Plugin plugin : Bukkit.getPluginManager().getPlugins()) {
            if (list.length() > 0) {
                list.append("\n");
            }
            // The color depends on isEnabled: green for enabled, red for disabled. The name and
            // version come from the plugin description.
            list.append(ChatColor.GRAY + " * ").append(plugin.isEnabled() ? ChatColor.GREEN : ChatColor.RED).append(plugin.getDescription().getName()).append(ChatColor.DARK_GRAY).append(" [").append(ChatColor.GRAY).append(plugin.getDescription().getVersion()).append(ChatColor.DARK_GRAY).append("]");
        }
        return list.toString();
    }

    /**
     * Returning an empty list stops any argument suggestions for this command.
     */
    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        return Collections.emptyList();
    }

}
