/*
 * Each run walks every world from Bukkit.getWorlds() and every entity in it, removes those whose
 * type is in a fixed set of fifteen entity types, and counts them, then sends the sender one
 * total. The constructor registers the name clearentities with the single alias killall and the
 * permission carbon.killentities, which execute checks before it touches any world.
 */
package xyz.prinonor.spigot.cmds;

import java.util.Collections;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;

import xyz.prinonor.spigot.config.impl.CarbonConfig;

/**
 * Removes the listed entity types from every loaded world and reports how many went.
 */
public class ClearEntitiesCommand extends Command {

    public ClearEntitiesCommand() {
        super("clearentities", "Clear All Entities", "/clearentities", Collections.singletonList("killall"));
        // testPermission in execute checks this node; Bukkit's testPermission lets everyone
        // through when no permission is set, so this line is what gates the command.
        setPermission("carbon.killentities");
    }

    @Override
    public boolean execute(CommandSender sender, String currentAlias, String[] args) {
        // testPermission sends the denial message itself.
        if (!testPermission(sender)) {
            return true;
        }

        // The count starts at zero and is not reset between worlds, so a server with no matching
        // entities reports 0.
        int removed = 0;
        for (World world : Bukkit.getWorlds()) {
            for (Entity entity : world.getEntities()) {
                EntityType entityType = entity.getType();

                // Only these types are removed; any type not listed, players included, stays.
                if (entityType == EntityType.DROPPED_ITEM ||
                        entityType == EntityType.BOAT ||
                        entityType == EntityType.PRIMED_TNT ||
                        entityType == EntityType.SKELETON ||
                        entityType == EntityType.ZOMBIE ||
                        entityType == EntityType.COW ||
                        entityType == EntityType.SHEEP ||
                        entityType == EntityType.ENDERMAN ||
                        entityType == EntityType.PIG_ZOMBIE ||
                        entityType == EntityType.PIG ||
                        entityType == EntityType.CREEPER ||
                        entityType == EntityType.BAT ||
                        entityType == EntityType.CHICKEN ||
                        entityType == EntityType.CAVE_SPIDER ||
                        entityType == EntityType.SPIDER) {
                    entity.remove();
                    removed++;
                }
            }
        }

        // removed counts removals across all worlds, e.g. 3 items plus 2 zombies reports 5.
        sender.sendMessage(ChatColor.GRAY + "You have removed a total of " + CarbonConfig.color + removed + ChatColor.GRAY + " entities");
        return false;
    }
}
