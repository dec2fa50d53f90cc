/*
 * Handles the /potion command (aliases pot, potsettings and potionsettings), which lets a
 * permitted sender print or change the static potion throw settings held in CarbonConfig. The
 * "values" subcommand prints every current setting. Any other subcommand needs a value as a second
 * argument, which is parsed to the field's type and written straight into CarbonConfig, after
 * which CarbonConfig.savePotions() is called. The fields are static, so code reading CarbonConfig
 * sees a new value as soon as it is assigned.
 */
package xyz.prinonor.spigot.cmds;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

public class PotionSettingsCommand extends Command {

    /**
     * Read once when the command object is built, so HELP_MESSAGE and the update replies keep the
     * color CarbonConfig held at that moment; a later change to CarbonConfig.color does not reach
     * them.
     */
    private final ChatColor color = CarbonConfig.color;
    /**
     * Initialised in field order, which is why color is declared above it. Each line except
     * CHAT_BAR is passed through CC.translate.
     */
    private final String[] HELP_MESSAGE = new String[]{
            CarbonConfig.CHAT_BAR,
            CC.translate(color + CC.BOLD + "Potion Help"),
            CC.translate(""),
            CC.translate(" &f<> &7= &fRequired &7\uff5c &f[] &7= &fOptional"),
            CC.translate(""),
            CC.translate("&7 * " + color + "/potion values &7- View current potion settings"),
            CC.translate("&7 * " + color + "/potion speed &7<value> &7- Set Potion Throw Speed"),
            CC.translate("&7 * " + color + "/potion gravity &7<value> &7- Set Potion Throw Gravity"),
            CC.translate("&7 * " + color + "/potion time &7<value> &7- Set Potion Air Time"),
            CC.translate("&7 * " + color + "/potion vertical-offset &7<value> &7- Set Potion Throw vertical-offset"),
            CC.translate("&7 * " + color + "/potion smoothpots &7<true|false> &7- Set Smooth Potion Mode"),
            CarbonConfig.CHAT_BAR
    };

    public PotionSettingsCommand() {
        super("potion", "Potion Settings Command", "/potion", Arrays.asList("pot", "potsettings", "potionsettings"));
        // The usage text is the help lines joined with newlines, so it matches what is sent when
        // the subcommand is bad or missing.
        this.usageMessage = String.join("\n", this.HELP_MESSAGE);
        // Only senders with this permission get past testPermission at the top of execute.
        this.setPermission("carbon.potion");
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // testPermission reports the denial to the sender itself, so returning true here sends no
        // further message.
        if (!this.testPermission(sender)) return true;
        // "values" only matches as the sole argument; "/potion values x" falls through to the
        // switch and reaches the default branch.
        if (args.length == 1 && args[0].equalsIgnoreCase("values")) {
            sender.sendMessage(CarbonConfig.CHAT_BAR);
            sender.sendMessage(CarbonConfig.color + "Potion Values");
            sender.sendMessage("");
            sender.sendMessage(CC.translate("&7 * &cSpeed&7: &f" + CarbonConfig.potionSpeed));
            sender.sendMessage(CC.translate("&7 * &cGravity&7: &f" + CarbonConfig.potionGravity));
            sender.sendMessage(CC.translate("&7 * &cTime&7: &f" + CarbonConfig.potionTime));
            sender.sendMessage(CC.translate("&7 * &cVertical-Offset&7: &f" + CarbonConfig.potionVerticalOffset));
            sender.sendMessage(CC.translate("&7 * &cSmooth-Potting: &f" + CarbonConfig.smoothPotting));
            sender.sendMessage(CarbonConfig.CHAT_BAR);
            return true;
        }
        // Every setter needs a second argument; "/potion speed" alone has length 1 and gets the
        // help lines.
        if (args.length < 2) {
            sender.sendMessage(this.HELP_MESSAGE);
            return false;
        } else {
            // Subcommands are matched case-insensitively, and several spellings share one branch,
            // such as "offset" and "vertical-offset".
            switch (args[0].toLowerCase()) {
                case "speed":
                    try {
                        // A value Float.parseFloat rejects, such as "fast", throws and is caught
                        // below, so the old speed stays and the save is skipped.
                        CarbonConfig.potionSpeed = Float.parseFloat(args[1]);
                        // The reply echoes the lower-cased subcommand and the value as typed, so
                        // "/potion Speed 1.5" reports "speed" set to "1.5".
                        sender.sendMessage(CC.translate("&7You have updated potion " + this.color + args[0].toLowerCase() + " &7to " + this.color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;
                case "vertical-offset":
                case "verticaloffset":
                case "offset":
                    try {
                        CarbonConfig.potionVerticalOffset = Float.parseFloat(args[1]);
                        sender.sendMessage(CC.translate("&7You have updated potion " + this.color + args[0].toLowerCase() + " &7to " + this.color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;
                case "time":
                    try {
                        // Time takes whole numbers only: "20" parses, but "20.5" throws
                        // NumberFormatException and is reported as invalid.
                        CarbonConfig.potionTime = Integer.parseInt(args[1]);
                        sender.sendMessage(CC.translate("&7You have updated potion " + this.color + args[0].toLowerCase() + " &7to " + this.color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;
                case "gravity":
                    try {
                        CarbonConfig.potionGravity = Float.parseFloat(args[1]);
                        sender.sendMessage(CC.translate("&7You have updated potion " + this.color + args[0].toLowerCase() + " &7to " + this.color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;
                case "smoothpotting":
                case "smooth-potting":
                case "smoothpots":
                case "smooth-pots":
                    try {
                        // Boolean.parseBoolean gives true only for "true" in any letter case; any
                        // other text, such as "yes" or "1", sets smooth potting to false.
                        CarbonConfig.smoothPotting = Boolean.parseBoolean(args[1]);
                        sender.sendMessage(CC.translate("&7You have updated potion " + this.color + "smooth-potting mode &7to " + this.color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;
                // An unknown subcommand that has a value, such as "/potion foo 1", shows the help
                // lines; CarbonConfig.savePotions() is still called even though no field changed.
                default:
                    sender.sendMessage(this.HELP_MESSAGE);
                    CarbonConfig.savePotions();
                    return false;
            }
            // Reached only after a successful parse and assignment, because every parse failure
            // returns early.
            CarbonConfig.savePotions();
            return false;
        }
    }
}
