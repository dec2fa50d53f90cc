/*
 * Declares the entry point for named combat profiles: registering and deleting them, choosing a
 * default globally or per world, assigning one to a player, and reading the tunable values a
 * profile holds.
 */
package xyz.prinonor.spigot.api.combat;

import java.util.Collection;

import org.bukkit.World;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.api.combat.value.CombatValue;

public interface ICombatAPI {

    void registerCombatProfile(ICombatProfile profile);

    void deleteCombatProfile(String name);

    ICombatProfile getDefaultProfile();

    ICombatProfile getDefaultProfile(World world);

    void setDefaultProfile(String name);

    void setDefaultProfile(World world, String name);

    void setPlayerProfile(Player player, String name);

    void setPlayerProfile(Player player, ICombatProfile profile);

    ICombatProfile getProfile(String name);

    Collection<CombatValue<?>> getKnockbackValues(ICombatProfile profile);

    /**
     * Projectile and impact values are looked up per projectile type, while knockback values
     * belong to the profile as a whole.
     */
    Collection<CombatValue<?>> getProjectileValues(ICombatProfile profile, ProjectileType projectileType);

    Collection<CombatValue<?>> getImpactValues(ICombatProfile profile, ProjectileType projectileType);

    Collection<ICombatProfile> getProfiles();

}
