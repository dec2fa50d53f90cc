/*
 * execute chooses a path by argument count. A sole "values" argument prints the current settings.
 * Fewer than two arguments shows help. Exactly three arguments set one through-block boolean. Two,
 * or four and more, set gravity, speed, vertical offset or glitch-fix by the first word. Every
 * path that does not return early ends in CarbonConfig.savePearls, so a successful edit is both
 * live and saved. The early returns are the permission denial, "values", a wrong through prefix
 * and a parse failure.
 */
package xyz.prinonor.spigot.cmds;

import java.util.Arrays;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.defaults.BukkitCommand;

import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

/**
 * Edits pearl settings in CarbonConfig at runtime; the fields are static, so changes take effect
 * immediately.
 */
public class EnderpearlSettingsCommand extends BukkitCommand {

    /**
     * Replies in execute also use this cached color, so they keep the value CarbonConfig.color had
     * when the command was constructed.
     */
    private final ChatColor color = CarbonConfig.color;

    /**
     * Built per instance with the color read at construction.
     */
    private final String[] HELP_MESSAGE = {
            CarbonConfig.CHAT_BAR,
            CC.translate(color + CC.BOLD + "Enderpearl Help"),
            CC.translate(""),
            CC.translate(" &f<> &7= &fRequired &7｜ &f[] &7= &fOptional"),
            CC.translate(""),
            CC.translate("&7 * " + color + "/enderpearl values &7- View current pearl settings"),
            CC.translate("&7 * " + color + "/enderpearl speed &7<value> &7- Set pearl speed"),
            CC.translate("&7 * " + color + "/enderpearl gravity &7<value> &7- Set pearl gravity"),
            CC.translate("&7 * " + color + "/enderpearl glitchFix &7<value> &7- Set pearl glitch-fix"),
            CC.translate("&7 * " + color + "/enderpearl vertical-offset &7<value> &7- Set Pearl Throw vertical-offset"),
            CC.translate("&7 * " + color + "/enderpearl through &7<gate|bed|slab|tripwire|cobweb> &7<value> &7- Pearl through settings"),
            CarbonConfig.CHAT_BAR
    };

    public EnderpearlSettingsCommand() {
        super("enderpearl");
        // testPermission at the top of execute checks this node before any argument is read.
        this.setPermission("carbon.enderpearl");
        // All four aliases reach the same execute, with the typed alias passed as commandLabel,
        // which execute never reads.
        this.setAliases(Arrays.asList("epearl", "pearl", "ep", "ender"));
        // Bukkit's usage text is the help lines joined by newlines, matching what is sent on bad
        // input.
        this.usageMessage = String.join("\n", HELP_MESSAGE);
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // testPermission sends the denial message itself.
        if (!testPermission(sender)) {
            return false;
        }

        // "values" is matched case-insensitively and only when it is the sole argument.
        if (args.length == 1 && args[0].equalsIgnoreCase("values")) {
            // Prints nine settings in a fixed order, reading the static fields at call time, so
            // they show edits made by earlier runs.
            sender.sendMessage(CarbonConfig.CHAT_BAR);
            sender.sendMessage(color + CC.BOLD + "Pearl Values");
            sender.sendMessage("");
            sender.sendMessage(CC.translate("&7* &cSpeed&7: &f" + CarbonConfig.pearlSpeed));
            sender.sendMessage(CC.translate("&7* &cGravity&7: &f" + CarbonConfig.pearlGravity));
            sender.sendMessage(CC.translate("&7* &cVertical-Offset&7: &f" + CarbonConfig.pearlVerticalOffset));
            sender.sendMessage(CC.translate("&7* &cGlitch-Fix: &f" + CarbonConfig.pearlGlitchFix));
            sender.sendMessage(CC.translate("&7* &cThrough Gate: &f" + CarbonConfig.pearlFenceGate));
            sender.sendMessage(CC.translate("&7* &cThrough Cobweb: &f" + CarbonConfig.pearlCobweb));
            sender.sendMessage(CC.translate("&7* &cThrough Bed: &f" + CarbonConfig.pearlBed));
            sender.sendMessage(CC.translate("&7* &cThrough Slab: &f" + CarbonConfig.pearlSlab));
            sender.sendMessage(CC.translate("&7* &cThrough Tripwire: &f" + CarbonConfig.pearlTripwire));
            sender.sendMessage(CarbonConfig.CHAT_BAR);
            // Returning here skips savePearls, so viewing the values never writes anything.
            return true;
        }

        // No arguments, or one argument other than "values", shows help.
        if (args.length < 2) {
            // This does not return, so control reaches savePearls at the end and showing help also
            // saves the current pearl values.
            sender.sendMessage(HELP_MESSAGE);

        } else if (args.length == 3) {
            // With three arguments the first word must be "through" in any case. Anything else
            // shows help and returns before saving, e.g. "speed 1 2" goes nowhere.
            if (!args[0].equalsIgnoreCase("through")) {
                sender.sendMessage(HELP_MESSAGE);
                return true;
            }

            // The through-option name is matched case-sensitively; "Gate" matches no case and
            // nothing is sent.
            switch (args[1]) {
                case "gate":
                    try {
                        // parseBoolean does not throw: "true" in any case gives true, and anything
                        // else, such as "yes" or "1", gives false.
                        CarbonConfig.pearlFenceGate = Boolean.parseBoolean(args[2]);

                        // The reply echoes args[2] as typed, not the stored boolean.
                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " " + args[1].toLowerCase() + " &7to " + color + args[2] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    // break leads past the switch to savePearls, which saves the new gate value.
                    break;

                // Same pattern as gate: "true" in any case enables pearling through slabs, and any
                // other word disables it.
                case "slab":
                    try {
                        CarbonConfig.pearlSlab = Boolean.parseBoolean(args[2]);

                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " " + args[1].toLowerCase() + " &7to " + color + args[2] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                // Same pattern for cobwebs; "/pearl through cobweb TRUE" stores true and echoes
                // TRUE as typed.
                case "cobweb":
                    try {
                        CarbonConfig.pearlCobweb = Boolean.parseBoolean(args[2]);

                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " " + args[1].toLowerCase() + " &7to " + color + args[2] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                // Same pattern for beds, setting pearlBed.
                case "bed":
                    try {
                        CarbonConfig.pearlBed = Boolean.parseBoolean(args[2]);

                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " " + args[1].toLowerCase() + " &7to " + color + args[2] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                // Same pattern for tripwire. An option name outside these five cases sends nothing
                // but still reaches savePearls.
                case "tripwire":
                    try {
                        CarbonConfig.pearlTripwire = Boolean.parseBoolean(args[2]);

                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " " + args[1].toLowerCase() + " &7to " + color + args[2] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;
            }

        } else {
            // Reached with two arguments, or with four or more, where words after the second are
            // ignored. The key is lower-cased first, so "glitchFix" from the help matches
            // "glitchfix".
            switch (args[0].toLowerCase()) {
                // With "gravity 0.03" the value 0.03f is stored, the reply reads "pearl gravity to
                // 0.03", and the setting is saved after the switch.
                case "gravity":
                    try {
                        // Non-numeric text throws NumberFormatException, which is caught and
                        // leaves the setting unchanged. Any parsed float, including negatives,
                        // "NaN" and "Infinity", is stored as given.
                        CarbonConfig.pearlGravity = Float.parseFloat(args[1]);

                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " &7to " + color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                // Parses like gravity; "speed abc" throws, replies Invalid Value and returns
                // before saving, so the old speed stays.
                case "speed":
                    try {
                        CarbonConfig.pearlSpeed = Float.parseFloat(args[1]);

                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " &7to " + color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                // Three spellings set the same value.
                case "verticaloffset":
                case "vertical-offset":
                case "offset":
                    try {
                        CarbonConfig.pearlVerticalOffset = Float.parseFloat(args[1]);

                        // The echo uses the key as typed, lower-cased, so "/pearl OFFSET 0.5"
                        // replies "pearl offset to 0.5".
                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + args[0].toLowerCase() + " &7to " + color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                case "glitch-fix":
                case "glitchfix":
                    try {
                        // As with the through options, this parse never throws; anything but
                        // "true" stores false.
                        CarbonConfig.pearlGlitchFix = Boolean.parseBoolean(args[1]);

                        // Unlike the other keys, the reply uses a fixed label and does not echo
                        // the spelling that was typed.
                        sender.sendMessage(CC.translate("&7You have updated pearl " + color + "glitch-fix mode &7to " + color + args[1] + "&7."));
                    } catch (Exception e) {
                        sender.sendMessage(CC.translate("&cInvalid Value!"));
                        return true;
                    }
                    break;

                // An unknown key with two or more arguments lands here and shows help.
                default:
                    sender.sendMessage(HELP_MESSAGE);
                    // savePearls runs here and again after the switch, so an unknown key saves
                    // twice with the values unchanged.
                    CarbonConfig.savePearls();
                    break;

            }
        }
        // This is reached after help, after an unmatched through option and after each successful
        // edit, so each of those writes the current static pearl values.
        CarbonConfig.savePearls();
        return false;
    }
}
