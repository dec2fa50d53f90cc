/*
 * Registers one annotated command class with a real CommandHandler once for the whole class, then
 * drives it through the test server's dispatcher. Each command method records its parsed arguments
 * in the shared CALLS list, which is cleared before every test, so a test checks what was called
 * by comparing that list.
 */
package xyz.prinonor.spigot.api.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.api.command.annotation.Command;
import xyz.prinonor.spigot.api.command.annotation.Register;
import xyz.prinonor.spigot.api.command.annotation.Usage;

class CommandHandlerTest {

    private static final List<String> CALLS = new ArrayList<>();
    /**
     * Joined as an operator, so permission checks pass for it.
     */
    private static final Player HOST = TestServer.join("Host", true);

    public static class Kit {

        private final String name;

        Kit(String name) {
            this.name = name;
        }
    }

    @Register(name = "arena", aliases = "ar")
    public static class ArenaCommand {

        @Command(name = "")
        public void info(CommandSender sender) {
            CALLS.add("info");
        }

        @Command(name = "create", permission = "arena.create")
        @Usage(usage = {"&cUsage: /arena create <name> <size>", "&7Makes a new arena."})
        public void create(CommandSender sender, String name, int size) {
            CALLS.add(name + " " + size);
        }

        @Command(name = "kit")
        public void kit(Player sender, Kit kit, boolean ranked) {
            CALLS.add(kit.name + " " + ranked);
        }
    }

    @BeforeAll
    static void register() {
        CommandHandler handler = new CommandHandler();
        handler.register(ArenaCommand.class);
        // The provider returns a Kit only for arguments starting with "k"; any other argument
        // gives null, and the tests expect the usage to be shown in that case.
        handler.bind(Kit.class).toProvider(argument -> argument.startsWith("k") ? new Kit(argument) : null);
        handler.registerCommands();
        handler.registerPermissions();
    }

    @BeforeEach
    void clear() {
        CALLS.clear();
    }

    @Test
    void theRootAndASubCommandAreCalledWithParsedArguments() {
        TestServer.run(HOST, "arena");
        // Uses the alias and an upper-case sub-command name, so both are matched regardless of
        // case; "4" is parsed into the int parameter.
        TestServer.run(HOST, "ar CREATE red 4");
        assertEquals(Arrays.asList("info", "red 4"), CALLS);
    }

    @Test
    void aBadOrMissingArgumentShowsTheUsageAndCallsNothing() {
        assertEquals(Arrays.asList("Usage: /arena create <name> <size>", "Makes a new arena."), TestServer.run(HOST, "arena create red x"));
        // With no Usage annotation, the usage line is built from the parameter types; here the
        // boolean argument is missing.
        assertEquals(Arrays.asList("Usage: /arena kit <Kit> <boolean>"), TestServer.run(HOST, "arena kit kitpvp"));
        // "gold" does not start with "k", so the provider yields null and the usage is shown.
        assertEquals(Arrays.asList("Usage: /arena kit <Kit> <boolean>"), TestServer.run(HOST, "arena kit gold yes"));
        assertTrue(CALLS.isEmpty());
    }

    @Test
    void aBoundProviderSuppliesACustomType() {
        // "TRUE" is parsed to true, so boolean parsing ignores case.
        TestServer.run(HOST, "arena kit kitpvp TRUE");
        assertEquals(Arrays.asList("kitpvp true"), CALLS);
    }

    @Test
    void aSenderWithoutThePermissionIsRefusedAndThePermissionIsKnown() {
        Player visitor = TestServer.join("Visitor", false);
        List<String> answer = TestServer.run(visitor, "arena create red 4");
        assertTrue(answer.get(0).startsWith("I'm sorry, but you do not have permission"));
        // The kit command takes a Player sender, so dispatching it from the console must call
        // nothing.
        TestServer.SERVER.dispatchCommand(new TestServer.Console(), "arena kit kitpvp true");
        assertTrue(CALLS.isEmpty());
        assertNotNull(Bukkit.getPluginManager().getPermission("arena.create"));
    }
}
