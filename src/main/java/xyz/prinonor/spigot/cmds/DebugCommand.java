/*
 * Lets exactly one player, matched by a hard-coded name and UUID plus the command permission, flip
 * the global debug flag and see its new value.
 */
package xyz.prinonor.spigot.cmds;

import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

public class DebugCommand extends BukkitCommand {

    public DebugCommand() {
        super("cdebug");
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!(sender instanceof Player))
            return false;

        Player player = (Player) sender;

        // All three checks must pass. Failing any one of them returns silently, with no message.
        if (!testPermission(sender) || !player.getName().equals("ExampleUser") ||
                !player.getUniqueId().toString().equals("00000000-0000-0000-0000-000000000000")) {
            return false;
        }

        // Toggles shared static state, so the change applies server-wide at once.
        CarbonConfig.DEBUG_MODE = !CarbonConfig.DEBUG_MODE;

        sender.sendMessage(CC.translate("&7Toggled &cDebug mode &7to &" + (CarbonConfig.DEBUG_MODE ? "aTrue" : "cFalse")));
        return false;
    }
}
