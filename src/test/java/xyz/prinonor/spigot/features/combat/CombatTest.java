/*
 * Tests the combat feature through the shared CombatAPI singleton and a CombatHandler built
 * directly. The tests cover how profiles are registered, looked up, listed and deleted, how
 * per-world and per-player defaults fall back, how saved profiles and the WORLD_PROFILES setting
 * are applied at start-up, and which values each profile lists. They also cover how changed values
 * survive a save and load, and how the knockback module turns those values into velocities. Each
 * test creates its profiles through the profile helper in its own temporary folder. Tests that
 * register a profile in the shared API delete it again so later tests see only "default".
 */
package xyz.prinonor.spigot.features.combat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.simpleyaml.configuration.file.YamlFile;

import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.api.combat.ICombatProfile;
import xyz.prinonor.spigot.api.combat.knockback.KnockbackType;
import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.api.combat.value.CombatModule;
import xyz.prinonor.spigot.api.combat.value.CombatValue;
import xyz.prinonor.spigot.api.combat.value.Modifier;
import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.features.combat.knockback.Knockback;

class CombatTest {

    /**
     * The first world of the shared test server; the start-up test expects this "world" to have no
     * configured entry and so to fall back to "default".
     */
    private static final World WORLD = TestServer.SERVER.getWorlds().get(0);

    /**
     * JUnit gives each test a fresh folder, so the profile files a test saves or deletes can be
     * checked on disk without clashing with other tests.
     */
    @TempDir
    Path folder;

    /**
     * Builds a profile backed by "<name>.yml" in the test folder and runs setup with the given
     * knockback type; nothing is written until save is called.
     */
    private CombatProfile profile(String name, KnockbackType type) {
        CombatProfile profile = new CombatProfile(name, folder.resolve(name + ".yml").toFile());
        profile.setup(type);
        return profile;
    }

    /**
     * The unchecked cast lets a test pass any boxed value. Tests use both display names such as
     * "Friction" and field-style names such as "verticalLimit", expecting getValue to resolve
     * either.
     */
    @SuppressWarnings("unchecked")
    private static void set(CombatModule module, String name, Object value) {
        ((CombatValue<Object>) module.getValue(name)).setValue(module, value);
    }

    /**
     * Renders each projectile value as "Name=value" so an assertion checks a name and its default
     * together, for example "Gravity=0.05" for arrows.
     */
    private static List<String> names(CombatAPI api, ICombatProfile profile, ProjectileType type) {
        return api.getProjectileValues(profile, type).stream().map(value -> value.getName() + "=" + value.getValue()).collect(Collectors.toList());
    }

    /**
     * The profile is saved first so its file exists; the final check then shows that deletion
     * removed the file as well as the registration. The "default" profile is listed alongside the
     * registered one.
     */
    @Test
    void aProfileIsRegisteredFoundListedAndDeletedWithItsFile() {
        CombatAPI api = CombatAPI.getInstance();
        CombatProfile kohi = profile("kohi", KnockbackType.SMOOTH);
        kohi.save();
        api.registerCombatProfile(kohi);

        assertSame(kohi, api.getProfile("kohi"));
        assertTrue(api.getProfiles().contains(kohi));
        assertTrue(api.getProfiles().contains(api.getProfile("default")));

        api.deleteCombatProfile("kohi");
        assertNull(api.getProfile("kohi"));
        assertFalse(new File(folder.toFile(), "kohi.yml").exists());
    }

    /**
     * A world with no default of its own gives the global one. Names that match no profile leave
     * both the world and global defaults unchanged. A player set to an unknown profile gets the
     * world's default.
     */
    @Test
    void defaultsFallBackFromTheWorldToTheGlobalProfileAndUnknownNamesAreIgnored() {
        CombatAPI api = CombatAPI.getInstance();
        ICombatProfile global = api.getDefaultProfile();
        assertEquals("default", global.getName());
        assertSame(global, api.getDefaultProfile(WORLD));

        api.registerCombatProfile(profile("arena", KnockbackType.VANILLA));
        api.setDefaultProfile(WORLD, "arena");
        api.setDefaultProfile(WORLD, "missing");
        api.setDefaultProfile("missing");
        assertEquals("arena", api.getDefaultProfile(WORLD).getName());
        assertSame(global, api.getDefaultProfile());

        Player player = TestServer.join("Fighter", false);
        api.setPlayerProfile(player, "default");
        assertSame(global, player.carbon().getCombatProfile());
        api.setPlayerProfile(player, "missing");
        // "missing" is not applied, so the player takes the world default, which is "arena" at
        // this point.
        assertEquals("arena", player.carbon().getCombatProfile().getName());
        // Resets the world default and removes "arena" so the shared API is back to its starting
        // state for other tests.
        api.setDefaultProfile(WORLD, "default");
        api.deleteCombatProfile("arena");
    }

    @Test
    void theStartLoadsSavedProfilesCreatesDefaultAndAppliesWorldProfiles() {
        // The setting is held aside because the test overwrites the shared config. Each entry is
        // "world:profile".
        List<String> worldProfiles = CarbonConfig.IMP.SETTINGS.COMBAT.WORLD_PROFILES;
        CarbonConfig.IMP.SETTINGS.COMBAT.WORLD_PROFILES = Arrays.asList("default:default", "arena:kohi", "nether:gone");
        // Saved before the handler is built so the handler has a file to load, with a knockback
        // type that differs from the default.
        profile("kohi", KnockbackType.COMPETITIVE).save();

        CombatHandler handler = new CombatHandler(folder.toFile());
        // Restored before the assertions, so the handler must already have read the setting while
        // it was being built.
        CarbonConfig.IMP.SETTINGS.COMBAT.WORLD_PROFILES = worldProfiles;

        assertEquals(KnockbackType.COMPETITIVE, handler.getProfile("kohi").getKnockbackType());
        assertTrue(new File(folder.toFile(), "default.yml").exists());
        assertEquals("kohi", handler.getDefaultProfile("arena").getName());
        // "nether:gone" names no loaded profile, so that world falls back to "default"; "world"
        // has no entry and also gets "default".
        assertEquals("default", handler.getDefaultProfile("nether").getName());
        assertEquals("default", handler.getDefaultProfile("world").getName());
    }

    /**
     * A DETAILED profile lists seven knockback values in a fixed order. Projectile and impact
     * values have per-type defaults, and EXPLOSION has neither kind.
     */
    @Test
    void aProfileHoldsKnockbackProjectileAndImpactValues() {
        CombatAPI api = CombatAPI.getInstance();
        CombatProfile profile = profile("values", KnockbackType.DETAILED);

        List<String> knockback = api.getKnockbackValues(profile).stream().map(CombatValue::getName).collect(Collectors.toList());
        assertEquals(Arrays.asList("Enabled", "Friction", "Horizontal", "Vertical", "Vertical Limit", "Extra Horizontal", "Extra Vertical"), knockback);
        assertTrue(names(api, profile, ProjectileType.ARROW).containsAll(Arrays.asList("Throw Speed=1.5", "Speed Multiplier=0.99", "Gravity=0.05", "Hitbox Size=0.5")));
        assertTrue(names(api, profile, ProjectileType.SPLASH_POTION).contains("Vertical Offset=-20.0"));
        assertEquals(3, api.getImpactValues(profile, ProjectileType.EGG).size());

        assertTrue(api.getProjectileValues(profile, ProjectileType.EXPLOSION).isEmpty());
        assertTrue(api.getImpactValues(profile, ProjectileType.EXPLOSION).isEmpty());
    }

    @Test
    void aChangedValueIsSavedAndLoadedIntoANewProfile() {
        // Only the first knockback module's friction and the ender pearl's gravity are changed;
        // the egg is left at its default to show that untouched values load too.
        CombatProfile profile = profile("saved", KnockbackType.EXPLICIT);
        set(profile.getKnockbackProfile().getModules().get(0), "friction", 3.0);
        set(profile.getProjectileProfile(ProjectileType.ENDER_PEARL), "Gravity", 0.07);
        profile.save();

        // A new profile on the same file, without setup, so everything it reports comes from load,
        // including the knockback type.
        CombatProfile loaded = new CombatProfile("saved", folder.resolve("saved.yml").toFile());
        loaded.load();
        assertEquals(KnockbackType.EXPLICIT, loaded.getKnockbackType());
        assertEquals(3.0, loaded.getKnockbackProfile().getModules().get(0).getValue("Friction").getValue());
        assertEquals(0.07, loaded.getProjectileProfile(ProjectileType.ENDER_PEARL).getValue("gravity").getValue());
        assertEquals(0.03, loaded.getProjectileProfile(ProjectileType.EGG).getValue("gravity").getValue());
    }

    /**
     * A minimal module with one float option under "THROW.SPEED". loadValues runs after the super
     * call so the annotated field is registered and can be found by getValue("speed").
     */
    static class Throw extends CombatModule {
        @Modifier(name = "Speed", path = "SPEED")
        private float speed = 1.5F;

        Throw() {
            super("Throw", "THROW", "A module with a float option.");
            loadValues();
        }
    }

    /**
     * The YAML number 2.5 is a decimal, and load must convert it so that both the float field and
     * its CombatValue hold 2.5F.
     */
    @Test
    void aDecimalIsLoadedIntoAFloatOption() throws IOException {
        File file = folder.resolve("throw.yml").toFile();
        Files.writeString(file.toPath(), "THROW:\n  SPEED: 2.5\n");
        YamlFile yamlFile = new YamlFile(file);
        yamlFile.load();

        Throw module = new Throw();
        module.load(yamlFile, "THROW");
        assertEquals(2.5F, module.speed);
        assertEquals(2.5F, module.getValue("speed").getValue());
    }

    /**
     * The first hit runs with the module not enabled and gives a result different from the set
     * values. After "Enabled" is set, the same start state gives 0.46 and 0.48 horizontally. The
     * extra hit then raises y from 0.4 to 0.5 and z from 0.48 to 2.48, and it cuts the sprinting
     * attacker from 0.5 to 0.3 (a factor of 0.6) and ends its sprint.
     */
    @Test
    void aHitsKnockbackComesFromTheProfilesValuesWhileItsModuleIsEnabled() {
        Knockback knockback = profile("hit", KnockbackType.VANILLA).getKnockbackProfile();
        CombatModule values = knockback.getModules().get(0);
        set(values, "friction", 1.0);
        set(values, "horizontal", 0.5);
        set(values, "vertical", 0.3);
        set(values, "verticalLimit", 0.35);
        set(values, "extraHorizontal", 1.0);

        Player attacker = TestServer.join("Attacker", false);
        attacker.setSprinting(true);
        attacker.setVelocity(new Vector(0.5, 0, 0.5));
        Entity target = new Entity(EntityType.ZOMBIE, new Location(WORLD, 3, 64, 4, 0, 0));
        target.setVelocity(new Vector(0.1, 0.2, 0));

        knockback.attackLiving(attacker, target, 0, 0, null);
        assertVelocity(0.29, 0.4, 0.32, target);

        set(values, "Enabled", true);
        // The target's velocity is reset so the enabled hit starts from the same state as the
        // first one.
        target.setVelocity(new Vector(0.1, 0.2, 0));
        knockback.attackLiving(attacker, target, 0.1, 0.05, null);
        assertVelocity(0.46, 0.4, 0.48, target);

        knockback.attackEntity(attacker, target, 2, new double[]{0.1, 0.2, 0});
        assertVelocity(0.46, 0.5, 2.48, target);
        assertVelocity(0.3, 0, 0.3, attacker);
        assertFalse(attacker.isSprinting());
    }

    /**
     * Compares each component within 1e-9, because the expected values come from floating-point
     * arithmetic.
     */
    private static void assertVelocity(double x, double y, double z, Entity entity) {
        Vector velocity = entity.getVelocity();
        assertEquals(x, velocity.getX(), 1e-9);
        assertEquals(y, velocity.getY(), 1e-9);
        assertEquals(z, velocity.getZ(), 1e-9);
    }
}
