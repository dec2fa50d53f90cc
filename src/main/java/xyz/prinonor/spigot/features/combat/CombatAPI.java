/*
 * Exposes combat profiles to outside callers by passing every call on to the combat handler of
 * CarbonSpigot.INSTANCE. Default profiles are keyed by world name, and the key "default" holds the
 * server-wide default. Profiles passed in are cast to CombatProfile, so other ICombatProfile
 * implementations fail with ClassCastException. The constructor publishes the new object through a
 * static field that getInstance reads.
 */
package xyz.prinonor.spigot.features.combat;

import java.util.Collection;
import java.util.Collections;
import java.util.stream.Collectors;

import org.bukkit.World;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.api.combat.ICombatAPI;
import xyz.prinonor.spigot.api.combat.ICombatProfile;
import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.api.combat.value.CombatValue;
import xyz.prinonor.spigot.features.combat.impact.ImpactProfile;
import xyz.prinonor.spigot.features.combat.projectile.ProjectileProfile;

public class CombatAPI implements ICombatAPI {

    private static CombatAPI instance;

    /**
     * Each construction overwrites the static field, so getInstance returns the most recently
     * built object, or null before the first one.
     */
    public CombatAPI() {
        instance = this;
    }

    @Override
    public void registerCombatProfile(ICombatProfile profile) {
        // The cast throws ClassCastException for any profile that is not a CombatProfile.
        CarbonSpigot.INSTANCE.getCombatHandler().addProfile((CombatProfile) profile);
    }

    @Override
    public void deleteCombatProfile(String name) {
        CarbonSpigot.INSTANCE.getCombatHandler().removeProfile(name);
    }

    @Override
    public ICombatProfile getDefaultProfile() {
        // "default" is the same key that setDefaultProfile(String) writes, so the two methods read
        // and write one global slot.
        return CarbonSpigot.INSTANCE.getCombatHandler().getDefaultProfile("default");
    }

    @Override
    public ICombatProfile getDefaultProfile(World world) {
        return CarbonSpigot.INSTANCE.getCombatHandler().getDefaultProfile(world.getName());
    }

    @Override
    public void setDefaultProfile(String name) {
        CombatHandler combatHandler = CarbonSpigot.INSTANCE.getCombatHandler();

        // A name the handler does not know is ignored without error, and the current default
        // stays.
        if (combatHandler.getProfile(name) == null) {
            return;
        }

        combatHandler.setDefaultProfile("default", name);
    }

    @Override
    public void setDefaultProfile(World world, String name) {
        CombatHandler combatHandler = CarbonSpigot.INSTANCE.getCombatHandler();

        if (combatHandler.getProfile(name) == null) {
            return;
        }

        combatHandler.setDefaultProfile(world.getName(), name);
    }

    @Override
    public void setPlayerProfile(Player player, String name) {
        CombatHandler combatHandler = CarbonSpigot.INSTANCE.getCombatHandler();
        ICombatProfile profile = combatHandler.getProfile(name);
        // An unknown name falls back to the default of the player's current world. For example,
        // the name "missing" for a player in world "lobby" assigns getDefaultProfile("lobby").
        player.carbon().setCombatProfile(profile != null ? profile : combatHandler.getDefaultProfile(player.getWorld().getName()));
    }

    @Override
    public void setPlayerProfile(Player player, ICombatProfile combatProfile) {
        // Unlike the String overload, the profile is passed on as given, with no lookup or
        // fallback.
        player.carbon().setCombatProfile(combatProfile);
    }

    @Override
    public ICombatProfile getProfile(String name) {
        return CarbonSpigot.INSTANCE.getCombatHandler().getProfile(name);
    }

    @Override
    public Collection<CombatValue<?>> getKnockbackValues(ICombatProfile profile) {
        return ((CombatProfile) profile).getKnockbackProfile().getValues();
    }

    @Override
    public Collection<CombatValue<?>> getProjectileValues(ICombatProfile profile, ProjectileType projectileType) {
        CombatProfile combatProfile = (CombatProfile) profile;
        ProjectileProfile projectileProfile = combatProfile.getProjectileProfile(projectileType);

        // A projectile type with no profile yields an empty list instead of null, so callers can
        // iterate the result without a check.
        if (projectileProfile == null) return Collections.emptyList();
        return projectileProfile.getValues();
    }

    @Override
    public Collection<CombatValue<?>> getImpactValues(ICombatProfile profile, ProjectileType projectileType) {
        CombatProfile combatProfile = (CombatProfile) profile;
        ImpactProfile impactProfile = combatProfile.getImpactProfile(projectileType);

        if (impactProfile == null) return Collections.emptyList();
        return impactProfile.getValues();
    }

    @Override
    public Collection<ICombatProfile> getProfiles() {
        // The stream builds a new list typed as ICombatProfile, so callers get the interface type.
        // Changing that list does not change the handler's profiles.
        return CarbonSpigot.INSTANCE.getCombatHandler().getProfiles().stream().map(ICombatProfile.class::cast).collect(Collectors.toList());
    }

    public static CombatAPI getInstance() {
        return instance;
    }
}
