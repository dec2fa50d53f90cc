/*
 * Implements /carbon. With no arguments it sends a colored help listing to any sender holding
 * carbon.help. With a first argument it dispatches player-only subcommands. The help lines are
 * built once per instance from the configured color and chat bar, and they also serve as the usage
 * message. Every path returns true.
 */
package xyz.prinonor.spigot.cmds;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

public class CarbonCommand extends Command {

    /**
     * Declared before HELP_MESSAGE so the color is already set when the array initializer reads
     * it.
     */
    private final ChatColor color = CarbonConfig.color;

    /**
     * Each line is built once at construction, and the configured chat bar frames the listing at
     * top and bottom.
     */
    String[] HELP_MESSAGE = {
            CarbonConfig.CHAT_BAR,
            CC.translate(color + CC.BOLD + "Carbon Help"),
            CC.translate(""),
            CC.translate(" &f<> &7= &fRequired &7｜ &f[] &7= &fOptional"),
            CC.translate(""),
            CC.translate("&7 * " + color + "/carbon &7- View this message"),
            CC.translate(""),
            CC.translate("&7 * " + color + "/setslots &7<amount> &7- Set the server's max players"),
            CC.translate("&7 * " + color + "/shrug &7- Force type ¯\\_(ツ)_/¯ in chat"),
            CC.translate("&7 * " + color + "/killall &7- Kill all entities in all worlds"),
            CC.translate("&7 * " + color + "/day &7- Set your own time to day"),
            CC.translate("&7 * " + color + "/night &7- Set your own time to night"),
            CC.translate("&7 * " + color + "/hide &7<target> &7- Toggle a player's visibility for yourself"),
            CC.translate("&7 * " + color + "/plugins &7- View Carbon's Plugin Menu or Message"),
            CC.translate("&7 * " + color + "/knockback &7- View knockback commands"),
            CC.translate("&7 * " + color + "/potion &7- View potion settings commands"),
            CC.translate("&7 * " + color + "/pearl &7- View pearl settings commands"),
            CarbonConfig.CHAT_BAR
    };

    public CarbonCommand() {
        super(
                "carbon",
                "View CarbonSpigot Commands",
                "/carbon",
                Arrays.asList("carbonspigot", "carbon"));
        // The usage text is the same help listing joined into one newline-separated string.
        this.usageMessage = String.join("\n", HELP_MESSAGE);
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {

        // The bare command works for consoles as well, unlike the subcommands below.
        if(args.length == 0) {
            if (!sender.hasPermission("carbon.help")) {
                sender.sendMessage(CC.translate("&cYou don't have permission to use this!"));
                return true;
            }

            // Sends the array as separate messages, one chat line per element.
            sender.sendMessage(HELP_MESSAGE);
            return true;
        }

        // Subcommands are refused for any sender that is not a player.
        if (!(sender instanceof Player)) {
            sender.sendMessage(ChatColor.RED + "Only players can do this command!");
            return true;
        }

        Player player = (Player) sender;

        // Matching is case-sensitive and only args[0] is read. Extra arguments are ignored, so
        // '/carbon menu x' behaves like '/carbon menu'.
        switch (args[0]) {
            case "menu":
                // Each subcommand has its own permission node, checked before any output is sent.
                if (!player.hasPermission("carbon.menu")) {
                    player.sendMessage(CC.translate("&cYou don't have permission to use this!"));
                    return true;
                }

                player.sendMessage(CC.translate("&cThis menu is currently in development, sorry ;)"));


                break;

            case "settings":
                if (!player.hasPermission("carbon.settings")) {
                    player.sendMessage(CC.translate("&cYou don't have permission to use this!"));
                    return true;
                }

                player.sendMessage(CC.translate("&cThis menu is currently in development, sorry ;)"));


                break;

            // Any unrecognized first argument lands here, including 'Menu' written in a different
            // case.
            default:
                player.sendMessage(CC.translate("&cInvalid Command, please use /carbon to view all commands!"));
                break;
        }

        return true;
    }
}
