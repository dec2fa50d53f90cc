/*
 * Holds the six flight values for one projectile type as a combat module, named and keyed after
 * that type. The constructor copies each value from the type's defaults and only then calls
 * loadValues, so the defaults are already in place when loadValues runs.
 */
package xyz.prinonor.spigot.features.combat.projectile;

import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.api.combat.value.CombatModule;
import xyz.prinonor.spigot.api.combat.value.Modifier;

/**
 * How one ProjectileType flies in a profile, starting from that type's defaults.
 */
public class ProjectileProfile extends CombatModule {

    @Modifier(name = "Throw Speed", path = "THROW-SPEED", comment = "The speed the projectile is thrown with.")
    private double throwSpeed;
    @Modifier(name = "Speed Multiplier", path = "SPEED-MULTIPLIER", comment = "The projectile's speed is multiplied by this every tick.")
    private double speedMultiplier;
    @Modifier(name = "Gravity", path = "GRAVITY", comment = "Taken from the projectile's vertical speed every tick.")
    private double gravity;
    @Modifier(name = "Vertical Offset", path = "VERTICAL-OFFSET", comment = "Added to the thrower's pitch when the projectile is thrown.")
    private double verticalOffset;
    @Modifier(name = "Hitbox Size", path = "HITBOX-SIZE", comment = "The size of the projectile's hitbox.")
    private double hitboxSize;
    @Modifier(name = "Trajectory Randomness", path = "TRAJECTORY-RANDOMNESS", comment = "How far the throw may stray from where the thrower aims.")
    private double trajectoryRandomness;

    public ProjectileProfile(ProjectileType type) {
        // For a type constant named FOO whose display name is Foo, the module is named "Foo
        // Projectile", its path is PROJECTILE.FOO and its description reads "How a thrown Foo
        // flies."
        super(type.displayName() + " Projectile", "PROJECTILE." + type.name(), "How a thrown " + type.displayName() + " flies.");
        this.throwSpeed = type.defaultThrowSpeed();
        this.speedMultiplier = type.defaultSpeedMultiplier();
        this.gravity = type.defaultGravity();
        this.verticalOffset = type.defaultVerticalOffset();
        this.hitboxSize = type.defaultHitboxSize();
        this.trajectoryRandomness = type.defaultTrajectoryRandomness();
        // Must stay after the six assignments; if it ran earlier, those assignments would replace
        // whatever it set.
        this.loadValues();
    }

}
