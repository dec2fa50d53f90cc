/*
 * Lists the knockback implementations a profile can be set up with.
 */
package xyz.prinonor.spigot.api.combat.knockback;

public enum KnockbackType {

    VANILLA,
    SMOOTH,
    DETAILED,
    EXPLICIT,
    COMPETITIVE

}
