/*
 * Enumerates the projectile kinds the combat settings cover, each carrying a display name,
 * horizontal and vertical knockback, and default flight values: throw speed, speed multiplier,
 * gravity, vertical offset, hitbox size and trajectory randomness. Three constructors fill these
 * fields: one takes every value, one takes only knockback and applies shared flight defaults, and
 * one takes only flight values with knockback fixed at 0.4. Text lookups go through fromString.
 */
package xyz.prinonor.spigot.api.combat.meta;

public enum ProjectileType {

    ENDER_PEARL("EnderPearl", 0.4, 0.4),
    SNOWBALL("Snowball", 0.4, 0.4),
    EGG("Egg", 0.4, 0.4),
    /**
     * In this constructor the speed multiplier comes before the speed, so FISHING_HOOK gets
     * multiplier 0.92 and throw speed 1.5, and ARROW gets multiplier 0.99, speed 1.5 and gravity
     * 0.05.
     */
    FISHING_HOOK("Fishing Hook", 0.4, 0.4, 0.92, 1.5D, 0.0D, 0.0D, 0.25D),
    ARROW("Arrow", 0.4, 0.4, 0.99, 1.5D, 0.05D, 0.0D, 0.5D),
    /**
     * Uses the flight-only constructor: speed 0.5, multiplier 0.99, gravity 0.05, vertical offset
     * -20.0, hitbox 0.25, and knockback 0.4 on both axes.
     */
    SPLASH_POTION("Splash Potion", 0.5, 0.99, 0.05D, -20.0D, 0.25D),
    EXPLOSION("Explosion", 0, 0, 0.0, 0.0D, 0.0D, 0.0D, 0.0D);

    private final String displayName;
    private final double horizontalKnockback;
    private final double verticalKnockback;

    private final double defaultThrowSpeed;
    private final double defaultSpeedMultiplier;
    private final double defaultGravity;
    private final double defaultVerticalOffset;
    private final double defaultHitboxSize;
    /**
     * Set by its initializer and by no constructor, so every constant reports 1.0.
     */
    private final double defaultTrajectoryRandomness = 1.0D;

    ProjectileType(String displayName, double horizontalKnockback, double verticalKnockback, double defaultSpeedMultiplier, double speed, double gravity, double verticalOffset, double hitboxSize) {
        this.displayName = displayName;
        this.horizontalKnockback = horizontalKnockback;
        this.verticalKnockback = verticalKnockback;
        this.defaultThrowSpeed = speed;
        this.defaultSpeedMultiplier = defaultSpeedMultiplier;
        this.defaultGravity = gravity;
        this.defaultVerticalOffset = verticalOffset;
        this.defaultHitboxSize = hitboxSize;
    }

    /**
     * Knockback-only form; ENDER_PEARL, SNOWBALL and EGG all receive speed 1.5, gravity 0.03,
     * multiplier 0.99, offset 0 and hitbox 0.25.
     */
    ProjectileType(String displayName, double horizontalKnockback, double verticalKnockback) {
        this.displayName = displayName;
        this.horizontalKnockback = horizontalKnockback;
        this.verticalKnockback = verticalKnockback;

        this.defaultThrowSpeed = 1.5D;
        this.defaultGravity = 0.03D;

        this.defaultSpeedMultiplier = 0.99D;
        this.defaultVerticalOffset = 0.0D;
        this.defaultHitboxSize = 0.25D;
    }

    ProjectileType(String displayName, double speed, double speedMultiplier, double gravity, double verticalOffset, double hitboxSize) {
        this.displayName = displayName;
        this.horizontalKnockback = 0.4D;
        this.verticalKnockback = 0.4D;

        this.defaultHitboxSize = hitboxSize;
        this.defaultThrowSpeed = speed;
        this.defaultSpeedMultiplier = speedMultiplier;
        this.defaultGravity = gravity;
        this.defaultVerticalOffset = verticalOffset;
    }

    /**
     * Matches the display name or the constant name, ignoring case, so both "fishing hook" and
     * "FISHING_HOOK" give FISHING_HOOK; a null or unknown string returns null.
     */
    public static ProjectileType fromString(String string) {
        for (ProjectileType type : ProjectileType.values()) {
            if (type.displayName().equalsIgnoreCase(string) || type.name().equalsIgnoreCase(string)) return type;
        }
        return null;
    }

    public String displayName() {
        return this.displayName;
    }

    public double horizontalKnockback() {
        return this.horizontalKnockback;
    }

    public double verticalKnockback() {
        return this.verticalKnockback;
    }

    public double defaultThrowSpeed() {
        return this.defaultThrowSpeed;
    }

    public double defaultSpeedMultiplier() {
        return this.defaultSpeedMultiplier;
    }

    public double defaultGravity() {
        return this.defaultGravity;
    }

    public double defaultVerticalOffset() {
        return this.defaultVerticalOffset;
    }

    public double defaultHitboxSize() {
        return this.defaultHitboxSize;
    }

    public double defaultTrajectoryRandomness() {
        return this.defaultTrajectoryRandomness;
    }

}
