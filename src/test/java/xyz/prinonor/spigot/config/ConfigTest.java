/*
 * Builds CarbonConfig and CarbonWorldConfig on files in a temporary folder. It checks the defaults
 * and comments, edits read back on rebuild and on reload, saved pearl and potion values, and the
 * debug toggle. Building a CarbonConfig sets static state such as the theme colour and the pearl
 * and potion fields. So after each test the server's own config is rebuilt and debug mode is
 * switched off.
 */
package xyz.prinonor.spigot.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import xyz.prinonor.spigot.CarbonSpigot;
import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.config.impl.CarbonWorldConfig;

class ConfigTest {

    @TempDir
    Path folder;

    @AfterEach
    void backToTheServersConfig() {
        // Rebuilding from the server's file puts back the statics that the temporary config
        // replaced, which other test classes read.
        new CarbonConfig(TestServer.file("carbon.yml"));
        CarbonConfig.DEBUG_MODE = false;
    }

    private static void edit(File file, String from, String to) throws IOException {
        String text = Files.readString(file.toPath());
        // Fails with the missing text as its message, so an edit never silently does nothing.
        assertTrue(text.contains(from), from);
        Files.writeString(file.toPath(), text.replace(from, to));
    }

    @Test
    void theFirstStartWritesHeaderCommentsAndDefaults() throws IOException {
        String text = Files.readString(TestServer.file("carbon.yml").toPath());

        assertTrue(text.startsWith("# This is the main configuration file for CarbonSpigot.\n"));
        assertTrue(text.contains("\n    # Toggle whether you want to enable the plugin command or not.\n"));
        assertTrue(text.contains("\n    PLUGIN-COMMAND-ENABLED: true\n"));
        assertTrue(text.contains("\n  # This is the performance section of the configuration file."));
        assertTrue(text.contains("\n      FREQUENCY: 40\n"));
        // Comments and keys are indented with their section, and the profile list defaults to one
        // entry, default:default.
        assertTrue(text.contains("\n    WORLD-PROFILES:\n    - default:default\n"));
        assertTrue(Files.readString(CarbonSpigot.INSTANCE.getWorldConfig("world").getFile().toPath()).contains("MAX-AUTO-SAVE-PER-TICK: 24"));
    }

    @Test
    void anEditedValueIsReadBackByANewConfigAndByReloadAndKept() throws Exception {
        File file = folder.resolve("carbon.yml").toFile();
        // The first build writes the defaults that the edits below replace.
        new CarbonConfig(file);
        edit(file, "MAX-LOGINS-PER-TICK: 4", "MAX-LOGINS-PER-TICK: 9");
        edit(file, "FREQUENCY: 40", "FREQUENCY: 60");
        edit(file, "MAX-INTERACTION-DISTANCE: 12.75", "MAX-INTERACTION-DISTANCE: 9");
        edit(file, "FILTERS-LIST: []", "FILTERS-LIST: [spam]");
        edit(file, "THEME: '&c'", "THEME: '&a'");

        CarbonConfig config = new CarbonConfig(file);
        assertEquals(9, config.SETTINGS.NETWORK.MAX_LOGINS_PER_TICK);
        assertEquals(60L, config.SETTINGS.NETWORK.ASYNC_KEEPALIVE.FREQUENCY);
        assertEquals(9.0, config.SETTINGS.GAMEPLAY.MAX_INTERACTION_DISTANCE);
        assertEquals(Arrays.asList("spam"), config.SETTINGS.LOGGING.FILTERS_LIST);
        // The THEME edit to '&a' comes out as the green colour.
        assertEquals(ChatColor.GREEN, CarbonConfig.color);
        // The rebuild kept the edited value instead of writing the default back.
        assertTrue(Files.readString(file.toPath()).contains("MAX-LOGINS-PER-TICK: 9"));

        edit(file, "MAX-LOGINS-PER-TICK: 9", "MAX-LOGINS-PER-TICK: 7");
        config.reload();
        // The reloaded value may appear later, so this polls for up to about two seconds.
        for (int i = 0; i < 100 && config.SETTINGS.NETWORK.MAX_LOGINS_PER_TICK != 7; i++) Thread.sleep(20);
        assertEquals(7, config.SETTINGS.NETWORK.MAX_LOGINS_PER_TICK);
    }

    @Test
    void aWorldsFileIsWrittenAndReadBack() throws IOException {
        File file = folder.resolve("carbon-world.yml").toFile();
        new CarbonWorldConfig("arena", file);
        assertTrue(Files.readString(file.toPath()).startsWith("# This is a world configuration file for CarbonSpigot."));
        edit(file, "INFINITE-ANVILS: false", "INFINITE-ANVILS: true");

        // A second world config on the same file reads the edited flag.
        assertTrue(new CarbonWorldConfig("arena", file).SETTINGS.BLOCKS.INFINITE_ANVILS);
        assertTrue(Files.readString(file.toPath()).contains("INFINITE-ANVILS: true"));
    }

    @Test
    void savedPearlAndPotionValuesSurviveANewConfig() {
        File file = folder.resolve("carbon.yml").toFile();
        new CarbonConfig(file);
        CarbonConfig.pearlSpeed = 2.5F;
        CarbonConfig.pearlTripwire = true;
        CarbonConfig.savePearls();
        CarbonConfig.potionTime = 4;
        CarbonConfig.savePotions();

        // The statics are reset first, so the asserts below pass only if the new config reads the
        // saved values from the file.
        CarbonConfig.pearlSpeed = 1.5F;
        CarbonConfig.pearlTripwire = false;
        CarbonConfig.potionTime = 0;
        new CarbonConfig(file);
        assertEquals(2.5F, CarbonConfig.pearlSpeed);
        assertTrue(CarbonConfig.pearlTripwire);
        assertEquals(4, CarbonConfig.potionTime);
        // Puts the defaults back for other tests.
        CarbonConfig.pearlSpeed = 1.5F;
        CarbonConfig.pearlTripwire = false;
        CarbonConfig.potionTime = 0;
    }

    @Test
    void debugMessagesReachDebugUserOnlyWhileCdebugHasTurnedDebugModeOn() {
        Player debugUser = TestServer.join("DebugUser", false);
        Player impostor = TestServer.join("ExampleUser", true);
        // Sent while debug mode is off, so it must not reach anyone.
        CarbonConfig.sendDebug("before");
        TestServer.run(impostor, "cdebug");
        // An operator with the expected name still cannot toggle debug mode.
        assertFalse(CarbonConfig.DEBUG_MODE);

        // This player has the same name, a different unique id and no operator status, yet may
        // toggle, so the check rests on the unique id.
        Player admin = TestServer.join("ExampleUser", new UUID(0, 0), false);
        assertEquals(Arrays.asList("Toggled Debug mode to True"), TestServer.run(admin, "cdebug"));
        CarbonConfig.sendDebug("after");
        // DebugUser, though not an operator, gets only the message sent after the toggle, with the
        // [DEBUG] prefix.
        assertEquals(Arrays.asList("[DEBUG] after"), debugUser.getMessages());
    }
}
