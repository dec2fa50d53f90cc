package xyz.prinonor.spigot.features.combat.knockback;

import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

import xyz.prinonor.spigot.api.combat.knockback.IKnockback;
import xyz.prinonor.spigot.api.combat.knockback.KnockbackType;
import xyz.prinonor.spigot.api.combat.value.CombatModule;
import xyz.prinonor.spigot.api.combat.value.CombatValue;
import xyz.prinonor.spigot.api.combat.value.Modifier;

/**
 * A profile's melee knockback; the server calls it on a hit. The types behave alike, so one
 * implementation serves them all. While its module is disabled a hit gets the vanilla values.
 */
public class Knockback implements IKnockback<Entity, Object> {

    private static final Values VANILLA = new Values();

    private final String name;
    private final KnockbackType type;
    private final Values values = new Values();

    public Knockback(String name, KnockbackType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public KnockbackType getType() {
        return type;
    }

    @Override
    public List<CombatValue<?>> getValues() {
        return values.getValues();
    }

    @Override
    public List<CombatModule> getModules() {
        return Collections.singletonList(values);
    }

    // The extra knockback of a sprinting or knockback-enchanted hit, deltaDirection being its level,
    // pushed the way the attacker faces. The attacker is slowed and stops sprinting.
    @Override
    public void attackEntity(Entity attacker, Entity target, int deltaDirection, double[] missingMotion) {
        Values values = active();
        double yaw = Math.toRadians(attacker.getLocation().getYaw());

        Vector motion = target.getVelocity();
        motion.setX(motion.getX() - Math.sin(yaw) * deltaDirection * values.extraHorizontal);
        motion.setY(motion.getY() + values.extraVertical);
        motion.setZ(motion.getZ() + Math.cos(yaw) * deltaDirection * values.extraHorizontal);
        target.setVelocity(motion);

        Vector attackerMotion = attacker.getVelocity();
        attacker.setVelocity(attackerMotion.setX(attackerMotion.getX() * 0.6D).setZ(attackerMotion.getZ() * 0.6D));
        if (attacker instanceof Player) ((Player) attacker).setSprinting(false);
    }

    // Pushes the target away from the attacker: its motion is divided by the friction, the
    // knockback added, the upward motion capped at the limit, and then extraH and extraV added.
    @Override
    public void attackLiving(Entity attacker, Entity target, double extraH, double extraV, Object context) {
        Values values = active();
        Location from = attacker.getLocation();
        Location to = target.getLocation();
        double dx = from.getX() - to.getX();
        double dz = from.getZ() - to.getZ();
        double distance = Math.sqrt(dx * dx + dz * dz);

        // Standing in the same place, the target is pushed the way the attacker faces.
        if (distance < 1.0E-4D) {
            double yaw = Math.toRadians(from.getYaw());
            dx = Math.sin(yaw);
            dz = -Math.cos(yaw);
            distance = 1.0D;
        }

        Vector motion = target.getVelocity();
        double x = motion.getX() / values.friction - dx / distance * values.horizontal;
        double y = Math.min(values.verticalLimit, motion.getY() / values.friction + values.vertical);
        double z = motion.getZ() / values.friction - dz / distance * values.horizontal;
        target.setVelocity(new Vector(x - dx / distance * extraH, y + extraV, z - dz / distance * extraH));
    }

    private Values active() {
        return values.isEnabled() ? values : VANILLA;
    }

    public static class Values extends CombatModule {

        @Modifier(name = "Friction", path = "FRICTION", comment = "The target's motion is divided by this before the knockback is added.")
        private double friction = 2.0D;
        @Modifier(name = "Horizontal", path = "HORIZONTAL", comment = "Horizontal knockback of a hit.")
        private double horizontal = 0.4D;
        @Modifier(name = "Vertical", path = "VERTICAL", comment = "Vertical knockback of a hit.")
        private double vertical = 0.4D;
        @Modifier(name = "Vertical Limit", path = "VERTICAL-LIMIT", comment = "The most upward motion a hit's knockback leaves the target with.")
        private double verticalLimit = 0.4D;
        @Modifier(name = "Extra Horizontal", path = "EXTRA-HORIZONTAL", comment = "Horizontal knockback per level of a sprinting or knockback-enchanted hit.")
        private double extraHorizontal = 0.5D;
        @Modifier(name = "Extra Vertical", path = "EXTRA-VERTICAL", comment = "Vertical knockback of a sprinting or knockback-enchanted hit.")
        private double extraVertical = 0.1D;

        public Values() {
            super("Knockback", "KNOCKBACK", "The knockback of a melee hit.");
            this.loadValues();
        }
    }
}
