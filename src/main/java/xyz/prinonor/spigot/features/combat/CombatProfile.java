/*
 * Holds one named profile's combat modules and moves them to and from the profile's YAML file.
 * setup() rebuilds everything from defaults for a knockback type. load() reads KNOCKBACK-TYPE,
 * runs setup with it, then lets each module read its own keys under its path prefix. save() writes
 * the type, then every module. The module list is gathered fresh on each load or save, so save
 * needs setup or load to have run first: a profile that has only been constructed has no knockback
 * type or knockback profile.
 */
package xyz.prinonor.spigot.features.combat;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.simpleyaml.configuration.file.YamlFile;

import xyz.prinonor.spigot.api.combat.ICombatProfile;
import xyz.prinonor.spigot.api.combat.knockback.KnockbackType;
import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.api.combat.value.CombatModule;
import xyz.prinonor.spigot.features.combat.impact.ImpactProfile;
import xyz.prinonor.spigot.features.combat.knockback.Knockback;
import xyz.prinonor.spigot.features.combat.projectile.ProjectileProfile;

/**
 * A named set of combat values, kept in its own YAML file: the knockback, and the flight and impact
 * of each ProjectileType that has such settings.
 */
public class CombatProfile implements ICombatProfile<Knockback, ProjectileProfile, ImpactProfile> {

    private final String name;
    private final File file;
    private KnockbackType knockbackType;
    private Knockback knockbackProfile;
    /**
     * EnumMap iterates in ProjectileType declaration order, so the modules are loaded and saved in
     * that order.
     */
    private final Map<ProjectileType, ProjectileProfile> projectileProfiles = new EnumMap<>(ProjectileType.class);
    private final Map<ProjectileType, ImpactProfile> impactProfiles = new EnumMap<>(ProjectileType.class);

    public CombatProfile(String name, File file) {
        this.name = name;
        this.file = file;
    }

    // Every value starts from its default. A type that is thrown at no speed gets no projectile
    // settings, and one that pushes neither way no impact settings: EXPLOSION has neither.
    @Override
    public void setup(KnockbackType type) {
        this.knockbackType = type;
        this.knockbackProfile = new Knockback(name, type);
        // Cleared so that a repeat setup, as load does, discards values read earlier and starts
        // again from defaults.
        projectileProfiles.clear();
        impactProfiles.clear();

        for (ProjectileType projectileType : ProjectileType.values()) {
            // Qualification is decided by each type's own defaults, so every setup gives the same
            // set of types.
            if (projectileType.defaultThrowSpeed() > 0) projectileProfiles.put(projectileType, new ProjectileProfile(projectileType));
            if (projectileType.horizontalKnockback() > 0 || projectileType.verticalKnockback() > 0) impactProfiles.put(projectileType, new ImpactProfile(projectileType));
        }
    }

    // Sets the profile up again with the type in the file, then reads every value in it.
    @Override
    public void load() {
        YamlFile yamlFile = new YamlFile(file);
        try {
            yamlFile.load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // A missing key becomes the string "null", which valueOf rejects with
        // IllegalArgumentException, as it does any name that is not exactly a constant.
        setup(KnockbackType.valueOf(String.valueOf(yamlFile.get("KNOCKBACK-TYPE"))));
        // Must follow setup, because the modules read into are the ones setup has just created.
        for (CombatModule module : getModules()) {
            module.load(yamlFile, module.getPathPrefix());
        }
    }

    @Override
    public void save() {
        // A fresh document, so keys in the old file that no module writes are dropped on save.
        YamlFile yamlFile = new YamlFile(file);
        // Stored by enum name, the form load's valueOf expects back.
        yamlFile.path("KNOCKBACK-TYPE").set(knockbackType.name()).comment("One of " + Arrays.toString(KnockbackType.values()));
        for (CombatModule module : getModules()) {
            module.save(yamlFile, module.getPathPrefix());
        }

        try {
            yamlFile.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Knockback modules first, then projectile, then impact. It is a new list on each call, so
     * changing it leaves the profile untouched.
     */
    private List<CombatModule> getModules() {
        List<CombatModule> modules = new ArrayList<>(knockbackProfile.getModules());
        modules.addAll(projectileProfiles.values());
        modules.addAll(impactProfiles.values());
        return modules;
    }

    @Override
    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }

    @Override
    public KnockbackType getKnockbackType() {
        return knockbackType;
    }

    @Override
    public Knockback getKnockbackProfile() {
        return knockbackProfile;
    }

    @Override
    public ProjectileProfile getProjectileProfile(ProjectileType type) {
        // Null for a type that setup gave no projectile settings.
        return projectileProfiles.get(type);
    }

    @Override
    public ImpactProfile getImpactProfile(ProjectileType type) {
        // Null for a type whose default knockback is zero both ways.
        return impactProfiles.get(type);
    }
}
