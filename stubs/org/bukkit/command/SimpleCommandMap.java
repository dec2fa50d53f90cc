// Stand-in for the server's command map (the game server is not served here). What execute returns is ignored.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class SimpleCommandMap {

    private final Map<String, Command> knownCommands = new HashMap<>();

    public boolean register(String fallbackPrefix, Command command) {
        // Overwrites a name already taken and always returns true; Bukkit keeps the earlier
        // command and returns false.
        knownCommands.put(command.getName().toLowerCase(), command);
        knownCommands.put(fallbackPrefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
        for (String alias : command.getAliases()) {
            knownCommands.putIfAbsent(alias.toLowerCase(), command);
        }
        return true;
    }

    public Command getCommand(String name) {
        return knownCommands.get(name.toLowerCase());
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] args = commandLine.trim().split(" +");
        Command command = getCommand(args[0]);
        if (command == null) return false;
        command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        return true;
    }
}
