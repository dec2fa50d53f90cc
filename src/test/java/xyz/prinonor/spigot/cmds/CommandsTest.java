/*
 * Runs the plugin's commands as an operator through the test server and checks both the replies
 * and their effects. These cover the player cap, visibility, world entities, the CarbonConfig
 * pearl and potion fields and the saved carbon.yml. Aliases such as setmaxplayers, pl, killall,
 * pearl and pot are tested alongside the main names. The pearl and potion fields are static and
 * written to the shared file, so they are restored after all tests.
 */
package xyz.prinonor.spigot.cmds;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;

import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.config.impl.CarbonConfig;

/**
 * Each command run through the command map that the start filled.
 */
class CommandsTest {

    private static final Player ADMIN = TestServer.join("Admin", true);

    @AfterAll
    static void backToTheDefaults() {
        // These are the values the pearl and potion tests expect to find when they start.
        CarbonConfig.pearlSpeed = 1.5F;
        CarbonConfig.pearlFenceGate = false;
        CarbonConfig.potionTime = 0;
        CarbonConfig.savePearls();
    }

    private static String savedConfig() throws IOException {
        return Files.readString(TestServer.file("carbon.yml").toPath());
    }

    @Test
    void carbonShowsTheHelpAndAnswersItsSubCommandsToPlayersOnly() {
        TestServer.Console console = new TestServer.Console();
        TestServer.SERVER.dispatchCommand(console, "carbon");
        // A console keeps colour codes, so the header is matched with the theme colour and the
        // bold code in front.
        assertTrue(console.messages.contains(CarbonConfig.color + "§lCarbon Help"));
        // A leading slash and the carbonspigot name still reach the same command. The console is
        // refused because only players may use its sub-commands.
        TestServer.SERVER.dispatchCommand(console, "/carbonspigot menu");
        assertEquals("§cOnly players can do this command!", console.messages.get(console.messages.size() - 1));

        assertEquals(Arrays.asList("This menu is currently in development, sorry ;)"), TestServer.run(ADMIN, "carbon settings"));
        assertEquals(Arrays.asList("Invalid Command, please use /carbon to view all commands!"), TestServer.run(ADMIN, "carbon x"));
    }

    @Test
    void setslotsChangesThePlayerCapAndRefusesOtherValues() {
        Player operator = TestServer.join("Operator", true);
        assertEquals(Arrays.asList("Set the maximum players to 50!"), TestServer.run(ADMIN, "setslots 50"));
        assertEquals(50, TestServer.SERVER.getMaxPlayers());
        // Other operators get the change echoed in brackets with the sender's name.
        assertTrue(operator.getMessages().contains("[Admin: Set the maximum players to 50!]"));

        // Negative and non-numeric values are both refused and leave the cap at 50.
        assertEquals(Arrays.asList("Invalid value!"), TestServer.run(ADMIN, "setslots -1"));
        assertEquals(Arrays.asList("Invalid value!"), TestServer.run(ADMIN, "setmaxplayers x"));
        assertEquals(50, TestServer.SERVER.getMaxPlayers());
    }

    @Test
    void aPlayerWithoutPermissionIsRefusedWithTheConfiguredMessage() {
        Player guest = TestServer.join("Guest", false);
        String refusal = "I'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.";
        for (String command : Arrays.asList("setslots 5", "plugins", "hide Admin", "clearentities", "enderpearl values", "potion values")) {
            // The command is passed as the failure message, so a failing case names itself.
            assertEquals(Collections.singletonList(refusal), TestServer.run(guest, command), command);
        }
    }

    @Test
    void pluginsListsTheServersPlugins() {
        List<String> lines = TestServer.run(ADMIN, "pl");
        assertTrue(lines.contains("This server is currently running 2 plugin(s)!"));
        // The plugin list arrives as a single message, with the entries joined by a line break.
        assertTrue(lines.contains(" * spark [1.10]\n * CarbonSpigot [3.3]"));
    }

    @Test
    void hideTogglesWhetherTheSenderSeesTheTarget() {
        Player target = TestServer.join("Target", false);
        assertEquals(Arrays.asList("You are no longer showing Target."), TestServer.run(ADMIN, "hide Target"));
        assertFalse(ADMIN.canSee(target));
        // The lower-case name still finds the target, and this second call shows it again.
        assertEquals(Arrays.asList("You are now showing Target."), TestServer.run(ADMIN, "hide target"));
        assertTrue(ADMIN.canSee(target));
        assertEquals(Arrays.asList("You can not edit your own visibility!"), TestServer.run(ADMIN, "hide Admin"));
    }

    @Test
    void clearentitiesRemovesTheListedTypesOnly() {
        World world = TestServer.SERVER.getWorlds().get(0);
        // Spawns two zombies, a dropped item and a villager; the expected count of 3 shows the
        // villager is not among the removed types.
        for (EntityType type : Arrays.asList(EntityType.ZOMBIE, EntityType.ZOMBIE, EntityType.DROPPED_ITEM, EntityType.VILLAGER)) {
            world.spawnEntity(new Location(world, 0, 64, 0, 0, 0), type);
        }

        assertEquals(Arrays.asList("You have removed a total of 3 entities"), TestServer.run(ADMIN, "killall"));
        assertTrue(world.getEntities().contains(ADMIN));
        assertTrue(world.getEntities().stream().anyMatch(entity -> entity.getType() == EntityType.VILLAGER));
    }

    @Test
    void enderpearlShowsChangesAndSavesThePearlSettings() throws IOException {
        assertTrue(TestServer.run(ADMIN, "enderpearl values").contains("* Speed: 1.5"));
        // Setting the speed to 2 stores 2.0F and writes "pearlSpeed: 2.0" to the file.
        assertEquals(Arrays.asList("You have updated pearl speed to 2."), TestServer.run(ADMIN, "pearl speed 2"));
        assertEquals(2.0F, CarbonConfig.pearlSpeed);
        assertTrue(savedConfig().contains("\npearlSpeed: 2.0\n"));
        // A non-number is refused and the speed stays at 2.0.
        assertEquals(Arrays.asList("Invalid Value!"), TestServer.run(ADMIN, "enderpearl speed x"));
        assertEquals(2.0F, CarbonConfig.pearlSpeed);

        assertEquals(Arrays.asList("You have updated pearl through gate to true."), TestServer.run(ADMIN, "enderpearl through gate true"));
        assertTrue(CarbonConfig.pearlFenceGate);
        // An unknown option word falls back to the help and leaves the gate setting true.
        assertTrue(TestServer.run(ADMIN, "enderpearl across gate false").contains("Enderpearl Help"));
        assertTrue(CarbonConfig.pearlFenceGate);
    }

    @Test
    void potionChangesAndSavesTheTimeToWholeNumbersOnly() throws IOException {
        assertTrue(TestServer.run(ADMIN, "potion values").contains(" * Time: 0"));
        assertEquals(Arrays.asList("You have updated potion time to 3."), TestServer.run(ADMIN, "potion time 3"));
        assertTrue(savedConfig().contains("\npotionTime: 3\n"));
        // 2.5 is not a whole number, so it is refused and the time stays at 3.
        assertEquals(Arrays.asList("Invalid Value!"), TestServer.run(ADMIN, "pot time 2.5"));
        assertEquals(3, CarbonConfig.potionTime);
    }
}
