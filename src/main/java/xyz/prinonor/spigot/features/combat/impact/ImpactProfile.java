/*
 * Holds the horizontal and vertical knockback of a hit by one projectile type, starting from that
 * type's own defaults. It uses the path prefix IMPACT.<type name> in the profile file, so each
 * type's values sit apart. CombatProfile creates one only for types with some default knockback.
 */
package xyz.prinonor.spigot.features.combat.impact;

import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.api.combat.value.CombatModule;
import xyz.prinonor.spigot.api.combat.value.Modifier;

/**
 * The knockback a hit by one ProjectileType gives in a profile, starting from that type's defaults.
 */
public class ImpactProfile extends CombatModule {

    @Modifier(name = "Horizontal", path = "HORIZONTAL", comment = "Horizontal knockback of a hit.")
    private double horizontal;
    @Modifier(name = "Vertical", path = "VERTICAL", comment = "Vertical knockback of a hit.")
    private double vertical;

    public ImpactProfile(ProjectileType type) {
        super(type.displayName() + " Impact", "IMPACT." + type.name(), "The knockback of a hit by a " + type.displayName() + ".");
        this.horizontal = type.horizontalKnockback();
        this.vertical = type.verticalKnockback();
        this.loadValues();
    }

}
