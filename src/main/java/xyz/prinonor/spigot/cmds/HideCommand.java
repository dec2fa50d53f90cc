/*
 * Implements /hide, which toggles whether the sender can see one named online player, then reports
 * the new state in red or green.
 */
package xyz.prinonor.spigot.cmds;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class HideCommand extends Command {

    public HideCommand() {
        super("hide", "Hide or show player", "/hide <player>", Collections.singletonList("hideplayer"));
        setPermission("carbon.hide");
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Checks run in this order: permission, then player sender, then an argument being
        // present.
        if (!testPermission(sender)) {
            return false;
        }

        if (!(sender instanceof Player)) {
            sender.sendMessage("§cYou must be a player.");
            return false;
        }

        if (args.length < 1) {
            sender.sendMessage("§cUsage: /hide <player>");
            return false;
        }

        Player player = (Player) sender;
        Player target = Bukkit.getPlayer(args[0]);

        // When no player matches, target is null, so this comparison is false and the null check
        // below handles it.
        if (player == target) {
            sender.sendMessage("§cYou can not edit your own visibility!");
            return false;
        }

        if (target == null) {
            sender.sendMessage("§cPlayer not found.");
            return false;
        }

        // Visibility is read before it changes. So see being true means the target is now hidden,
        // and the message says 'no longer showing' in red.
        boolean see = player.canSee(target);
        if (see)
            player.hidePlayer(target);
        else
            player.showPlayer(target);

        sender.sendMessage((see ? "§c" : "§a") + "You are " + (see ? "no longer" : "now") + " showing " + target.getName() + ".");
        return true;
    }
}
