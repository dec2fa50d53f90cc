// Stand-in for the Bukkit API's EntityType (the game server is not served here).
package org.bukkit.entity;

public enum EntityType {
    DROPPED_ITEM, BOAT, PRIMED_TNT, SKELETON, ZOMBIE, COW, SHEEP, ENDERMAN, PIG_ZOMBIE, PIG, CREEPER, BAT, CHICKEN,
    CAVE_SPIDER, SPIDER, VILLAGER, ARMOR_STAND, PLAYER
}
