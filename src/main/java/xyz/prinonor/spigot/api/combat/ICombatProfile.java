/*
 * Declares a named combat profile whose knockback, projectile and impact settings are typed by K,
 * P and I; projectile and impact lookups may return null for a type.
 */
package xyz.prinonor.spigot.api.combat;

import org.jetbrains.annotations.Nullable;

import xyz.prinonor.spigot.api.combat.knockback.KnockbackType;
import xyz.prinonor.spigot.api.combat.meta.ProjectileType;

public interface ICombatProfile<K, P, I> {

    String getName();

    KnockbackType getKnockbackType();

    void setup(KnockbackType type);

    void load();

    void save();

    K getKnockbackProfile();

    @Nullable P getProjectileProfile(ProjectileType type);

    @Nullable I getImpactProfile(ProjectileType type);

}
