// Stand-in for the Bukkit API's CommandSender (the game server is not served here).
package org.bukkit.command;

public interface CommandSender {

    void sendMessage(String message);

    default void sendMessage(String[] messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    boolean hasPermission(String permission);

    String getName();
}
