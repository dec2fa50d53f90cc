/*
 * Handles /setslots (alias setmaxplayers): a permitted sender gives a non-negative whole number,
 * which becomes the server's maximum player count. Every path returns true, and bad input gets its
 * own message.
 */
package xyz.prinonor.spigot.cmds;

import com.google.common.primitives.Ints;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

public class SetSlotsCommand extends Command {

    public SetSlotsCommand() {
        super("setslots", "Change amount of Max Players", "/setslots", Collections.singletonList("setmaxplayers"));
        this.setPermission("carbon.setslots");
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (!this.testPermission(sender)) {
            return true;
        }

        if (args.length < 1) {
            sender.sendMessage(CC.translate("&cUsage: /setslots <amount>"));
        } else {
            // Ints.tryParse returns null instead of throwing, both for text such as "ten" and for
            // a number beyond int range.
            Integer slots = Ints.tryParse(args[0]);
            // Zero is accepted; only negative or unparsable input is rejected.
            if (slots == null || slots < 0) {
                sender.sendMessage(CC.translate("&cInvalid value!"));
            } else {
                Bukkit.getServer().setMaxPlayers(slots);
                // broadcastCommandMessage shows the confirmation to the sender and also relays it
                // as an administrative command broadcast.
                broadcastCommandMessage(sender, CC.translate("&7Set the maximum players to " + CarbonConfig.color + slots + "&7!"));
            }
        }

        return true;
    }
}
