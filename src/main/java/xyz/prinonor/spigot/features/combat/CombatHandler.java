package xyz.prinonor.spigot.features.combat;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import xyz.prinonor.spigot.api.combat.knockback.KnockbackType;
import xyz.prinonor.spigot.config.impl.CarbonConfig;

/**
 * The server's combat profiles by name, and the default profile by key: "default" for the global
 * one, a world's name for that world's own.
 */
public class CombatHandler {

    private final Map<String, CombatProfile> profiles = new LinkedHashMap<>();
    private final Map<String, String> defaultProfiles = new HashMap<>();

    // Loads every profile file in the folder, creates and saves "default" when there is none, and
    // applies the configured world:profile entries.
    public CombatHandler(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".yml"));
        if (files != null) {
            for (File file : files) {
                CombatProfile profile = new CombatProfile(file.getName().substring(0, file.getName().length() - 4), file);
                profile.load();
                addProfile(profile);
            }
        }

        if (getProfile("default") == null) {
            CombatProfile profile = new CombatProfile("default", new File(folder, "default.yml"));
            profile.setup(KnockbackType.VANILLA);
            profile.save();
            addProfile(profile);
        }

        setDefaultProfile("default", "default");
        for (String entry : CarbonConfig.IMP.SETTINGS.COMBAT.WORLD_PROFILES) {
            String[] parts = entry.split(":", 2);
            if (parts.length == 2) setDefaultProfile(parts[0], parts[1]);
        }
    }

    public void addProfile(CombatProfile profile) {
        profiles.put(profile.getName(), profile);
    }

    // Its file goes too, so it does not come back at the next start.
    public void removeProfile(String name) {
        CombatProfile profile = profiles.remove(name);
        if (profile != null) profile.getFile().delete();
    }

    public CombatProfile getProfile(String name) {
        return profiles.get(name);
    }

    // The key's own default when it names a known profile, else the global one.
    public CombatProfile getDefaultProfile(String key) {
        CombatProfile profile = getProfile(defaultProfiles.get(key));
        return profile != null ? profile : getProfile(defaultProfiles.get("default"));
    }

    public void setDefaultProfile(String key, String name) {
        defaultProfiles.put(key, name);
    }

    public Collection<CombatProfile> getProfiles() {
        return profiles.values();
    }
}
