// Stand-in for the server's player (the game server is not served here). An operator has every
// permission, anyone else none. Messages are printed, prefixed with the name, and kept.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.api.combat.ICombatProfile;
import xyz.prinonor.spigot.api.handlers.impl.MovementHandler;

public class Player extends Entity implements CommandSender {

    private final String name;
    private final UUID uniqueId;
    private final boolean op;
    private final Set<UUID> hidden = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private final Carbon carbon = new Carbon();
    private Inventory openInventory;
    private boolean sprinting;

    public Player(World world, String name, UUID uniqueId, boolean op) {
        super(EntityType.PLAYER, new Location(world, 0, 64, 0, 0, 0));
        this.name = name;
        this.uniqueId = uniqueId;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    @Override
    public void sendMessage(String message) {
        String plain = ChatColor.stripColor(message);
        messages.add(plain);
        System.out.println(name + ": " + plain);
    }

    // Stand-in only: every message this player was sent, colour codes removed.
    public List<String> getMessages() {
        return messages;
    }

    // Stand-in only: the player's client moves or turns; the movement handlers see what changed.
    public void move(Location to) {
        Location from = getLocation();
        boolean moved = from.getX() != to.getX() || from.getY() != to.getY() || from.getZ() != to.getZ();
        boolean turned = from.getYaw() != to.getYaw() || from.getPitch() != to.getPitch();
        for (MovementHandler handler : CarbonSpigot.INSTANCE.getMovementHandlers()) {
            if (moved) handler.handleUpdateLocation(this, from, to);
            if (turned) handler.handleUpdateRotation(this, from, to);
        }
        teleport(to);
    }

    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public void setSprinting(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public void openInventory(Inventory inventory) {
        closeInventory();
        openInventory = inventory;
    }

    public void closeInventory() {
        if (openInventory == null) return;
        Inventory closed = openInventory;
        openInventory = null;
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(this, closed));
    }

    // The server's gives a view of both inventories; the stand-in gives the top one, or null.
    public Inventory getOpenInventory() {
        return openInventory;
    }

    // The server's per-player hook for its own additions.
    public Carbon carbon() {
        return carbon;
    }

    public static class Carbon {

        private ICombatProfile combatProfile;

        public ICombatProfile getCombatProfile() {
            return combatProfile;
        }

        public void setCombatProfile(ICombatProfile combatProfile) {
            this.combatProfile = combatProfile;
        }
    }
}
