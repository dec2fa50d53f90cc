/*
 * Holds the server's configuration as a tree of public fields: SETTINGS branches into nine section
 * classes, some of which branch again, while static fields carry pearl, potion and async-thread
 * values and shared handles. Defaults and the @Comment, @Create, @Ignore and Header annotations,
 * which the ConfigUtil superclass declares, sit beside the load() and saveConfig() calls this
 * class makes. The constructor must run first: it publishes the instance in IMP, loads, derives
 * CC.PREFIX, CC.THEME and color from LANG, then saves. save() and reload() push saving, or loading
 * then saving, onto a background thread; the static savePearls(), savePotions() and sendDebug()
 * reach state through IMP or DEBUG_MODE.
 */
package xyz.prinonor.spigot.config.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.lang.StringUtils;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

import xyz.prinonor.spigot.api.combat.meta.ProjectileType;
import xyz.prinonor.spigot.config.ConfigUtil;
import xyz.prinonor.spigot.utils.text.CC;

/**
 * Header text handed to ConfigUtil.Header, one array element per line; the empty string and the
 * single space are separate entries.
 */
@ConfigUtil.Header({
        "This is the main configuration file for CarbonSpigot.",
        "As you can see, there's tons to configure. Some options may impact gameplay, so use",
        "with caution, and make sure you know what each option does before configuring.",
        "",
        "If you need help with the configuration or have any questions related to Carbon,",
        "join us in our Discord.",
        " ",
        "Discord: https://chat.example/invite"
})
public class CarbonConfig extends ConfigUtil {

    // Shared handle to the instance, null until the constructor assigns it; each new CarbonConfig
    // replaces it, and the static save methods dereference it, so calling them earlier throws
    // NullPointerException.
    @Ignore
    public static CarbonConfig IMP = null;

    // A one-element array created during class initialization; UUID.fromString throws
    // IllegalArgumentException on malformed text, which would make initializing CarbonConfig
    // itself fail.
    @Ignore
    public static UUID[] ADMINS = new UUID[]{UUID.fromString("00000000-0000-4000-8000-000000000001")};

    // False until the constructor reads the CDebug system property; sendDebug checks it on every
    // call.
    @Ignore
    public static boolean DEBUG_MODE;

    // The ChatColor of SETTINGS.LANG.THEME, set in the constructor together with CC.THEME.
    @Ignore
    public static ChatColor color;

    // The line that frames the commands' output.
    @Ignore
    public static final String CHAT_BAR = CC.translate("&7&m" + StringUtils.repeat("-", 53));

    // Root of the section tree; like every @Create field in this class it has no initializer, so
    // it is null until something assigns it, and the constructor reads through it right after
    // load().
    @Create(lineBreak = false)
    public SETTINGS SETTINGS;

    // Groups the nine top-level sections; each is a static nested class of CarbonConfig, reached
    // through these fields, for example IMP.SETTINGS.LANG.PREFIX.
    public static class SETTINGS {

        @Create(lineBreak = false)
        public COMMANDS COMMANDS;

        @Create(lineBreak = false)
        public LANG LANG;

        @Create(lineBreak = false)
        public GAMEPLAY GAMEPLAY;

        @Create(lineBreak = false)
        public PERFORMANCE PERFORMANCE;

        @Create(lineBreak = false)
        public COMBAT COMBAT;

        @Create(lineBreak = false)
        public NETWORK NETWORK;

        @Create(lineBreak = false)
        public EVENTS EVENTS;

        @Create(lineBreak = false)
        public ENTITY_TRACKER ENTITY_TRACKER;

        @Create(lineBreak = false)
        public LOGGING LOGGING;
    }

    // Feature switches for the built-in commands; each of the ten fields is a boolean that
    // defaults to true.
    public static class COMMANDS {

        @Comment(value = {
                "Toggle whether you want to enable the plugin command or not.",
                "This will enable the plugin command which will display the server's plugins."
        }, lineBreak = true)
        public boolean PLUGIN_COMMAND_ENABLED = true;

        @Comment(value = "Do you want to use the default plugins command format?", lineBreak = true)
        public boolean DEFAULT_PLUGINS_COMMAND = true;


        @Comment(value = {
                "Toggle whether you want to enable the version command or not.",
                "This will enable the version command which will display the server's version.",
                "You can also customize the message that will be sent when the version command is executed."
        }, lineBreak = true)
        public boolean VERSION_COMMAND_ENABLED = true;

        @Comment(value = "Toggle whether you want to enable carbon's server property command.", lineBreak = true)
        public boolean PROPERTY_COMMAND_ENABLED = true;

        @Comment(value = "Toggle whether you want to override the spark tps command or not.", lineBreak = true)
        public boolean OVERRIDE_SPARK_TPS_COMMAND = true;

        @Comment(value = "Toggle whether you want to enable the tps command or not.", lineBreak = true)
        public boolean TPS_COMMAND_ENABLED = true;

        @Comment(value = "Toggle whether you want to enable the server stats command or not.", lineBreak = true)
        public boolean SERVER_STATS_COMMAND_ENABLED = true;

        @Comment(value = "Toggle whether you want to enable the ping command or not.", lineBreak = true)
        public boolean PING_COMMAND_ENABLED = true;

        @Comment(value = "Toggle whether you want to enable the day command or not.", lineBreak = true)
        public boolean DAY_COMMAND_ENABLED = true;

        @Comment(value = "Toggle whether you want to enable the night command or not.", lineBreak = true)
        public boolean NIGHT_COMMAND_ENABLED = true;
    }

    // Message texts and formats. The constructor reads PREFIX and THEME right after loading; no
    // other LANG field is read in this class.
    public static class LANG {

        /**
         * Only the character at index 1 of the processed THEME picks color, so a value whose
         * processed form is shorter than two characters makes the constructor throw
         * StringIndexOutOfBoundsException.
         */
        @Comment(value = {
                "This is the theme that will be used for all messages sent by Carbon.",
                "You can use color codes and formatting codes in this message.",
                "The placeholder <theme> will be replaced with this for carbon's messages and commands."
        }, lineBreak = true)
        public String THEME = "&c";

        @Comment(value = {
                "This is the prefix that will be used for all messages sent by Carbon.",
                "You can use color codes and formatting codes in this message."
        }, lineBreak = true)
        public String PREFIX = "&c&lCarbon &7| &f";

        @Comment(value = "This message will be used for all commands that don't have a no permission message overridden.", lineBreak = true)
        public String NO_PERMISSION_MESSAGE = "&cI'm sorry, but you do not have permission to perform this command. Please contact the server administrators if you believe that this is in error.";

        /**
         * Arrays.asList yields a fixed-size list: set works, but add or remove throw
         * UnsupportedOperationException; the same holds for every List default here except
         * FILTERS_LIST.
         */
        @Comment(value = {
                "This is the message that will be sent when the version command is executed.",
                "You can use <version> to replace the version with the server's version."
        }, lineBreak = true)
        public List<String> VERSION_MESSAGE = Arrays.asList(
                " ",
                "&c&lCarbon v<version> &7(<gitId>)",
                "&f&l| &fCreated by &c&lExample Studios &7(&7chat.example/invite&7)",
                " "
        );

        @Comment(value = {
                "Here you can modify carbon's TPS message format. You can use placeholders to display",
                "various statistics and information about the performance and health of the server.",
                "This command is better ingrained with the server and is recommended to use over spark's tps command.",
                "The placeholders are as follows: <tps5s>, <tps10s>, <tps1min>, <tps5min>, <tps15min>,",
                "<minTicks10s>, <avgTicks10s>, <maxTicks10s>, <minTicks1min>, <avgTicks1min>, <maxTicks1min>,",
                "<usedMemGB>, <totalMemGB>, <freeMemGB>, <lagBar>, <systemUsage10s>, <systemUsage1m>, <systemUsage15m>,",
                "<processUsage10s>, <processUsage1m>, <processUsage15m>, <serverUptime>, <processorCount>."
        }, lineBreak = true)
        public List<String> TPS_MESSAGE = Arrays.asList(
                " ",
                "&c&lServer Performance &7(Uptime: <serverUptime>)",
                " &7&l■ &fTPS: <tps10s>&f, <tps5min>&f, <tps15min> &7(10s, 5m, 15m)",
                " &7&l■ &fMSPT (10s): <minTicks10s>&f, <avgTicks10s>&f, <maxTicks10s> &7(min, avg, max)",
                " ",
                "&c&lCPU Usage &7(<processorCount> Cores)",
                " &7&l■ &fProcess CPU: <processUsage10s>&f, <processUsage1m>&f, <processUsage15m> &7(10s, 1m, 15m)",
                " &7&l■ &fSystem CPU: <systemUsage10s>&f, <systemUsage1m>&f, <systemUsage15m> &7(10s, 1m, 15m)",
                " &7&l■ &fMemory: <usedMemMB>&7/&a<totalMemMB> &7(<freeMemMB> free&7)",
                " ",
                " &e[Server Info]<info_clickable>"
        );

        @Comment(value = {
                "The message format for server stats command. You can use placeholders to display various stats.",
                "Placeholders: <serverUptime>, <loadedChunks_world>, <totalEntities_world>, <onlinePlayers>, <maxPlayers>"
        }, lineBreak = true)
        public List<String> SERVER_STATS_MESSAGE = Arrays.asList(
                " ",
                "&c&lServer Info",
                " &7&l■ &fPlayers: &a<onlinePlayers>&7/&a<maxPlayers>",
                " &7&l■ &fUptime: &a<serverUptime>",
                " &7&l■ &fChunks Loaded: <loadedChunks_default>",
                " &7&l■ &fNormal Entities: <totalEntities_default>",
                " &7&l■ &fTile Entities: <totalTileEntities_default>",
                " &7&l■ &fPackets Processed: &e<totalPackets> packets",
                " "
        );

        @Comment(value = "You can edit the self ping message here", lineBreak = true)
        public String SELF_PING_MESSAGE = "&fYour ping: <theme><ping>";

        @Comment(value = "You can edit the target ping message here", lineBreak = true)
        public String TARGET_PING_MESSAGE = "&f<player>'s ping: <theme><ping>";
    }

    // Its LAG_ASSISTED_COMBAT section is reached as SETTINGS.GAMEPLAY.LAG_ASSISTED_COMBAT, though
    // that class is declared at the top level of CarbonConfig.
    public static class GAMEPLAY {

        /**
         * Being squared, the default 12.75 admits distances below about 3.57 blocks (3.57 times
         * 3.57 is about 12.75), against 6 for 36 and 3 for 9; compare squared distances with it,
         * never plain ones.
         */
        @Comment(value = {
                "This value is maximum allowed squared distance between a player and an entity that",
                "it's interacting with. Keep in mind this value is squared, meaning (dist * dist).",
                "If the player has line of sight to the entity, the value is 36. However if the player",
                "does not have line of sight to the entity, the value is 9. The distance between entity ",
                "and player must be LESS than this value for interaction to be valid.",
                " * Alternate hit detection set this value to 12.75. (Improves hit detection)",
                " * Dynamic hit detection sets this value to 36. (Ignore line of sight)",
                " * Vanilla value is set to 9. (Default vanilla behavior)"
        }, lineBreak = true)
        public double MAX_INTERACTION_DISTANCE = 12.75;

        @Comment(value = {
                "This fixes the long-standing pvp bug of double hits or knockback suddenly turning",
                "combo mode by allowing player attacks while no damage ticks are active."
        }, lineBreak = true)
        public boolean FIX_DOUBLE_HIT_BUG = true;

        @Comment(value = {
                "This fixes the arrow bounce glitch where arrows would bounce off on launch",
                "for clientside but still be moving on server-side. This is a vanilla bug that has been",
                "fixed in later versions of Minecraft."
        }, lineBreak = true)
        public boolean FIX_ARROW_BOUNCE_GLITCH = false;

        @Create
        public LAG_ASSISTED_COMBAT LAG_ASSISTED_COMBAT;
    }

    @Comment(value = {
            "This is the performance section of the configuration file. Here you can configure",
            "various performance related settings to optimize the server's performance.",
            "Please note that some of these settings may impact gameplay, so use with caution."
    }, lineBreak = true)
    public static class PERFORMANCE {

        @Comment(value = "The maximum amount of region file entries that the server will cache.", lineBreak = true)
        public int REGION_FILE_CACHE_SIZE = 256;
    }

    // The three ints are linked: TRACK_DELAY sets the gap between samples, so changing it or
    // PING_OFFSET changes how much time a given MAX_STORED_LOCATIONS covers.
    @Comment(value = {
            "Lag compensated hit detection is a system that allows the server to compensate for",
            "player lag by predicting the player's location on the target's client based on their ping.",
            "This system is used in competitive games like Counter Strike to make the ping difference seamless.",
            "This algorithm was originally used in Bolt for it's bot system to simulate lag in the bot's hits."
    }, lineBreak = true)
    public static class LAG_ASSISTED_COMBAT {

        @Comment(value = "Toggle the lag compensated hit detection system.", lineBreak = true)
        public boolean ENABLED = true;

        @Comment(value = {
                "The amount of time to wait before tracking the player's location after the previous tracking.",
                "Lowering this can make the lag compensation more accurate however, it will be more resource intensive.",
                "This value is calculated in terms of milliseconds and the default value is 25."
        }, lineBreak = true)
        public int TRACK_DELAY = 25;

        @Comment(value = {
                "The amount of time to rewind the player's location to compensate for their ping.",
                "The server will go back 100ms and get the target's location at that time. It will then",
                "use that position and the your current position to find your location on the target's client",
                "between those two locations according to rewind time and server's current time.",
                "This value is calculated in terms of milliseconds and the default value is 100."
        }, lineBreak = true)
        public int PING_OFFSET = 100;

        // At the defaults, 20 samples taken 25 ms apart span 500 ms, five times the 100 ms
        // PING_OFFSET; keep this at or above PING_OFFSET / TRACK_DELAY (4 here) so the stored span
        // reaches back as far as the rewind.
        @Comment(value = {
                "The maximum amount of stored locations for the lag compensation system.",
                "This is the maximum amount of locations that the server will store for each player.",
                "This value is used to prevent memory leaks and to keep the server from storing too many locations.",
                "If track delay is 25 and ping offset is 100, then it will track 4 locations for 100ms",
                "every 25ms. The default value is 20."
        }, lineBreak = true)
        public int MAX_STORED_LOCATIONS = 20;
    }

    public static class COMBAT {

        /**
         * Entries are plain strings in world_name:profile_name form; nothing in this class checks
         * that format, so a malformed entry is stored as written.
         */
        @Comment(value = {
                "This is a map of world names to combat profiles. You can set a specific combat profile",
                "for each world. This is useful for setting up different combat profiles for different worlds.",
                "The default value is 'default:default'. The format for specifying a world profile is <world_name>:<profile_name>."
        }, lineBreak = true)
        public List<String> WORLD_PROFILES = Arrays.asList("default:default");
    }

    // Network switches for packets, compression, logins and threads; ASYNC_KEEPALIVE nests here
    // and is reached as SETTINGS.NETWORK.ASYNC_KEEPALIVE.
    public static class NETWORK {

        @Comment(value = {
                "Toggle whether you want to use TCP No Delay or not.",
                "This will make the server send packets faster, but it will also use more bandwidth."
        }, lineBreak = true)
        public boolean TCP_NO_DELAY = true;

        @Comment(value = {
                "Toggle whether you want to use the modern packet flushing system or not.",
                "This is a backport from 1.20 where packet flushes are disabled globally while,",
                "main thread tasks are being handled to prevent packet spamming. Turning this",
                "off will revert it to only prevent flushes for Entity tracker packets only."
        }, lineBreak = true)
        public boolean PREVENT_FLUSHING_GLOBALLY = false;

        @Comment(value = {
                "Toggle whether you want to use the velocity compression system or not.",
                "This is a backport from modern paper versions which compresses packets more efficiently.",
                "This system does cause deviation from vanilla or paper-1.8 behavior, so use with caution."
        }, lineBreak = true)
        public boolean VELOCITY_COMPRESSION = false;

        /**
         * Per its own text this takes effect only with VELOCITY_COMPRESSION enabled, and that
         * field defaults to false.
         */
        @Comment(value = {
                "Toggle whether you want to use the server-side packet compression",
                "system or not. This will make server compress packets to save bandwidth.",
                "This will reduce the amount of data being sent to the client, but it will use more CPU.",
                "The value in server.properties is used to client-side compression threshold, not server-side.",
                "For this option to take effect, 'VELOCITY-COMPRESSION' must be enabled."
        }, lineBreak = true)
        public int COMPRESSION_THRESHOLD = -1;

        @Comment(value = {
                "Toggle whether you get kicked for spamming chat or not.",
                "This only works for the vanilla spam kick system."
        }, lineBreak = true)
        public boolean KICK_FOR_SPAM = true;

        @Comment(value = {
                "This will hide the IP address of the player in the console in login messages.",
                "This is a security feature which prevents the server from leaking the player's IP address",
                "in case a bad actor gets their hands on your log files. This is a recommended feature to keep enabled."
        }, lineBreak = true)
        public boolean HIDE_IP_IN_CONSOLE = true;

        /**
         * Defaults to false while ASYNC_KEEPALIVE.ENABLED defaults to true, so the default values
         * avoid the clash this text warns of.
         */
        @Comment(value = {
                "This enables the backported keepalive system from 1.12.2 which has a longer",
                "keepalive frequency of 15 seconds instead of 2 seconds of vanilla.",
                "This option does not work in harmony with the async keepalive system."
        }, lineBreak = true)
        public boolean MODERN_KEEP_ALIVE = false;

        @Comment(value = {
                "Set the netty controller threads for the server's netty implementation.",
                "0 is the default value, which means the server will use the recommended amount of threads."
        }, lineBreak = true)
        public int NETTY_CONTROLLER_THREADS = 0;

        /**
         * At the default of 4 logins per tick and 20 ticks a second, 50 simultaneous joins take 13
         * ticks (50 / 4 rounded up), about 0.65 seconds, to clear.
         */
        @Comment(value = {
                "The maximum amount of logins handled per tick. Limiting the number of logins",
                "can help the server breath if 50 players join at the same time. Like usually is the case",
                "when a server restarts, and they have connection throttle disabled. The default value is 4.",
                "You can set this value to -1 to disable it"
        }, lineBreak = true)
        public int MAX_LOGINS_PER_TICK = 4;

        @Create
        public ASYNC_KEEPALIVE ASYNC_KEEPALIVE;
    }

    @Comment(value = {
            "Toggle whether you want to use the async keepalive system or not.",
            "This will make the server send keepalive packets asynchronously.",
            "It means that the client will not be interrupted by server lag spikes",
            "and you won't be getting timed out in case the main-thread lags out.",
            "This makes the gameplay smoother and much more responsive for competitive players."
    }, lineBreak = true)
    public static class ASYNC_KEEPALIVE {

        @Comment(value = "Toggle the async keepalive system.", lineBreak = true)
        public boolean ENABLED = true;

        // At 20 ticks per second the default 40L is 2 seconds between keepalives; the field is a
        // long, so values are whole ticks.
        @Comment(value = {
                "The keep-alive frequency between the client and the server.",
                "This value is in ticks, so 20 ticks is 1 second. The default value is 40 ticks."
        }, lineBreak = true)
        public long FREQUENCY = 40L;
    }

    public static class EVENTS {

        @Comment(value = {
                "This is a backport of paper's equivalent of 'OPTIMIZED-EVENT-BUS', which was present",
                "in older versions of Carbon. That system was hard to maintain and was removed in favor",
                "of compatibility that paper's system provides. This event bus is much faster and more optimized",
                "than the default bukkit event bus which just uses reflection."
        }, lineBreak = true)
        public boolean ASM_EVENT_BUS = true;
    }

    // Both booleans default to false; PARALLEL_TRACKER nests here and is reached as
    // SETTINGS.ENTITY_TRACKER.PARALLEL_TRACKER.
    public static class ENTITY_TRACKER {

        @Comment(value = "Should the entity tracker check to see if target player is in the same player chunk as tracker.", lineBreak = true)
        public boolean DONT_CHECK_COMMON_CHUNK = false;

        @Comment(value = {
                "Should we update the tracker list before teleporting the player?",
                "This behaviour was initially disabled by the recode but it's good practice",
                "to replicate bukkit behaviour in order to prevent plugin incompatibility."
        }, lineBreak = true)
        public boolean UPDATE_BEFORE_TELEPORT = false;

        @Create
        public PARALLEL_TRACKER PARALLEL_TRACKER;
    }

    @Comment(value = {
            "Parallel tracker is a feature that allows the entity tracker to run on multiple threads.",
            "The entity tracker is responsible for updating clients about entities in their view distance.",
            "It is a very heavy and performance intensive task, and usually pretty high in the tick time.",
            "By enabling this feature, you can distribute and batch the updates of the entity tracker to multiple threads.",
            "This will reduce the tick time of the entity tracker, but it will slightly increase CPU usage."
    }, lineBreak = true)
    public static class PARALLEL_TRACKER {

        @Comment(value = "Should the parallel tracker be enabled?", lineBreak = true)
        public boolean ENABLED = true;

        // A plain int, 4 by default; this class neither ties it to the processor count nor checks
        // that it is positive.
        @Comment(value = "How many threads should the parallel tracker use?", lineBreak = true)
        public int THREADS = 4;
    }

    public static class LOGGING {

        @Comment(value = "Toggle Carbon's custom built-in log filter", lineBreak = true)
        public boolean FILTER_ENABLED = true;

        /**
         * Starts as an empty, growable ArrayList, unlike the fixed-size Arrays.asList defaults
         * elsewhere, so with the defaults the filter has no words to look for.
         */
        @Comment(value = "Here you can put a list of words or strings that will be looked for and will have their whole message skipped", lineBreak = true)
        public List<String> FILTERS_LIST = new ArrayList<>();
    }

    // The pearl and potion settings that /enderpearl and /potion change, kept in this file by
    // savePearls() and savePotions(). Speed, gravity and offset default to the ProjectileType's.
    @Comment(value = "Ender pearl settings, also changed in game with /enderpearl.", lineBreak = true)
    public static float pearlSpeed = (float) ProjectileType.ENDER_PEARL.defaultThrowSpeed();
    // Every pearl and potion value is a public static field, shared by all instances rather than
    // held per instance like the sections above; the (float) casts narrow the ProjectileType
    // defaults to float.
    public static float pearlGravity = (float) ProjectileType.ENDER_PEARL.defaultGravity();
    public static float pearlVerticalOffset = (float) ProjectileType.ENDER_PEARL.defaultVerticalOffset();
    public static boolean pearlGlitchFix = false;
    public static boolean pearlFenceGate = false;
    public static boolean pearlCobweb = false;
    public static boolean pearlBed = false;
    public static boolean pearlSlab = false;
    public static boolean pearlTripwire = false;

    @Comment(value = "Splash potion settings, also changed in game with /potion.", lineBreak = true)
    public static float potionSpeed = (float) ProjectileType.SPLASH_POTION.defaultThrowSpeed();
    public static float potionGravity = (float) ProjectileType.SPLASH_POTION.defaultGravity();
    // The only int among the potion values; it starts at 0, where the float values take their
    // defaults from ProjectileType.
    public static int potionTime = 0;
    public static float potionVerticalOffset = (float) ProjectileType.SPLASH_POTION.defaultVerticalOffset();
    public static boolean smoothPotting = false;

    // At the default of 20 runs a second, each run of the thread gets a 50 ms slot (1000 / 20).
    @Comment(value = "How many times a second the async packet thread runs.", lineBreak = true)
    public static int asyncThreadTPS = 20;

    @Comment(value = "Run the async packet thread without binding it to a CPU core.", lineBreak = true)
    public static boolean compatibilityMode = false;

    // The steps run in a fixed order: IMP is set before load() and before the LANG reads that go
    // through it, and saveConfig() runs last, after every derived value is set.
    public CarbonConfig(File file) {
        super(file);
        // IMP.SETTINGS below is this.SETTINGS only because of this assignment; moving it after
        // those reads would reach an older instance or null.
        CarbonConfig.IMP = this;
        // Boolean.getBoolean is true only when the JVM system property CDebug equals "true"
        // ignoring case, as with -DCDebug=true; an unset property gives false.
        DEBUG_MODE = Boolean.getBoolean("CDebug");

        // Must come before the LANG reads, since SETTINGS has no initializer and would otherwise
        // still be null there.
        load();

        // CC.PREFIX and CC.THEME are static, so these assignments overwrite whatever an earlier
        // instance set.
        CC.PREFIX = CC.translate(IMP.SETTINGS.LANG.PREFIX);
        CC.THEME = CC.translate(IMP.SETTINGS.LANG.THEME);
        // charAt(1) takes the second character of CC.THEME: if that character is c,
        // ChatColor.getByChar gives ChatColor.RED; a character with no matching color gives null,
        // and a theme under two characters throws.
        color = ChatColor.getByChar(CC.THEME.charAt(1));

        // Runs only after load() and the derived values, so an exception in any earlier step skips
        // the write.
        saveConfig();
    }

    // Returns at once; runAsync runs saveConfig() on ForkJoinPool.commonPool(), and the future is
    // not kept, so the caller cannot wait for the write or see an exception from it.
    public void save() {
        CompletableFuture.runAsync(this::saveConfig);
    }

    // load() and saveConfig() run in that order inside one task on the common pool, so the save
    // always follows the load; the caller returns before either finishes.
    public void reload() {
        CompletableFuture.runAsync(() -> {
            load();
            saveConfig();
        });
    }

    // Both write the whole file at once, on the caller's thread.
    public static void savePearls() {
        // Throws NullPointerException if no CarbonConfig has been constructed yet, since IMP is
        // still null.
        IMP.saveConfig();
    }

    // Body is identical to savePearls().
    public static void savePotions() {
        IMP.saveConfig();
    }

    // Sends the message, prefixed with a [DEBUG] tag, to one online player looked up by the name
    // DebugUser; nothing is sent unless DEBUG_MODE is on and that player is found.
    public static void sendDebug(String message) {
        // Checked first, so no player lookup or string building happens while debugging is off.
        if (!DEBUG_MODE) return;

        Player debugPlayer = Bukkit.getPlayer("DebugUser");
        // Bukkit.getPlayer returns null when no matching player is online, and the message is then
        // dropped without notice.
        if (debugPlayer == null) return;

        debugPlayer.sendMessage(CC.translate("&c&l[DEBUG] &f" + message));
    }
}
