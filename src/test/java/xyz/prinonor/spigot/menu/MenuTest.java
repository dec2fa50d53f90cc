/*
 * Tests the menu system by opening menus through the MenuHandler singleton for a single shared
 * viewer. Clicks are sent as InventoryClickEvents through the plugin manager. The results are read
 * from the viewer's open inventory, the viewer's received messages and the handler's map from
 * player UUID to menu. Each test opens the menu it needs first, so no test relies on what an
 * earlier one left open. The tests also toggle the spark plugin and the "CTroll" system property,
 * and they restore both.
 */
package xyz.prinonor.spigot.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import me.lucko.spark.api.Spark;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import xyz.prinonor.spigot.TestServer;
import xyz.prinonor.spigot.menu.button.JumpToMenuButton;
import xyz.prinonor.spigot.menu.impl.carbon.CarbonMenu;
import xyz.prinonor.spigot.menu.impl.plugins.PluginsMenu;

class MenuTest {

    /**
     * One player joined when the class loads and shared by every test.
     */
    private static final Player VIEWER = TestServer.join("Viewer", true);

    /**
     * Fires the click through the plugin manager so the menu's listener handles it, then returns
     * the event so a test can check whether it was cancelled.
     */
    private static InventoryClickEvent click(int slot, ClickType type) {
        InventoryClickEvent event = new InventoryClickEvent(VIEWER, VIEWER.getOpenInventory(), slot, type);
        Bukkit.getPluginManager().callEvent(event);
        return event;
    }

    /**
     * The menu the handler records for the viewer; once the inventory is closed the viewer has no
     * entry.
     */
    private static Menu openMenu() {
        return MenuHandler.getInstance().getPlayerMenus().get(VIEWER.getUniqueId());
    }

    /**
     * The 27-slot menu puts buttons at 11, 13 and 15 and black panes (durability 15) in the
     * sampled slots between them. Clicks on both panes and buttons are cancelled, and the button
     * at 11 replaces the menu with the 9-slot plugins menu.
     */
    @Test
    void carbonMenuShowsItsButtonsAmongPanesAndOpensThePluginsMenu() {
        MenuHandler.getInstance().openMenu(new CarbonMenu(), VIEWER);
        Inventory inventory = VIEWER.getOpenInventory();

        assertEquals("§7CarbonSpigot", inventory.getTitle());
        assertEquals(27, inventory.getSize());
        assertEquals(Material.PAINTING, inventory.getItem(11).getType());
        assertEquals("§c§lManage Plugins", inventory.getItem(11).getItemMeta().getDisplayName());
        assertEquals(Material.ENCHANTED_BOOK, inventory.getItem(13).getType());
        assertEquals(Material.WATCH, inventory.getItem(15).getType());
        for (int slot : new int[]{0, 10, 12, 14, 16, 26}) {
            assertEquals(Material.STAINED_GLASS_PANE, inventory.getItem(slot).getType());
            assertEquals(15, inventory.getItem(slot).getDurability());
        }

        assertTrue(click(0, ClickType.LEFT).isCancelled());
        assertTrue(click(11, ClickType.LEFT).isCancelled());
        assertInstanceOf(PluginsMenu.class, openMenu());
        assertEquals(9, VIEWER.getOpenInventory().getSize());
    }

    /**
     * A left click toggles spark off and on, and the item's lore and the /plugins listing show the
     * disabled state in red. A right click reloads it.
     */
    @Test
    void aClickOnAPluginDisablesOrEnablesItAndARightClickReloadsIt() {
        MenuHandler.getInstance().openMenu(new PluginsMenu(), VIEWER);
        Plugin spark = Bukkit.getPluginManager().getPlugin("spark");
        assertEquals("§a§lspark", VIEWER.getOpenInventory().getItem(0).getItemMeta().getDisplayName());

        click(0, ClickType.LEFT);
        assertFalse(spark.isEnabled());
        assertTrue(VIEWER.getOpenInventory().getItem(0).getItemMeta().getLore().contains(" §7* §fState: §cDisabled"));
        TestServer.Console console = new TestServer.Console();
        TestServer.SERVER.dispatchCommand(console, "plugins");
        assertTrue(console.messages.stream().anyMatch(line -> line.contains("§cspark")));

        click(0, ClickType.LEFT);
        assertTrue(spark.isEnabled());

        // The service is removed first, so finding it again afterwards shows that the reload ran
        // the plugin's onEnable, which registers it.
        Bukkit.getServicesManager().unregisterAll(spark);
        click(0, ClickType.RIGHT);
        assertTrue(spark.isEnabled());
        assertNotNull(Bukkit.getServicesManager().getRegistration(Spark.class));
    }

    /**
     * The info button sends nothing by default. With "CTroll" set to "true" before the menu is
     * built, it gains a wisdom lore line and sends exactly one message per click.
     */
    @Test
    void theInfoButtonSendsALineOnlyWithTheEasterEggOn() {
        MenuHandler.getInstance().openMenu(new CarbonMenu(), VIEWER);
        int before = VIEWER.getMessages().size();
        click(13, ClickType.LEFT);
        assertEquals(before, VIEWER.getMessages().size());

        System.setProperty("CTroll", "true");
        try {
            MenuHandler.getInstance().openMenu(new CarbonMenu(), VIEWER);
            assertTrue(VIEWER.getOpenInventory().getItem(13).getItemMeta().getLore().contains(" §c[Click to receive wisdom]"));
            click(13, ClickType.LEFT);
        } finally {
            // Cleared in finally so a failed assertion cannot leave the property set for other
            // tests.
            System.clearProperty("CTroll");
        }
        assertEquals(before + 1, VIEWER.getMessages().size());
    }

    @Test
    void aJumpButtonOpensItsMenuAndClosingForgetsIt() {
        // A single button in slot 0 gives the smallest inventory, 9 slots.
        Menu jump = new TestMenu(false, new JumpToMenuButton(new CarbonMenu(), new ItemStack(Material.PAINTING)));
        MenuHandler.getInstance().openMenu(jump, VIEWER);
        assertEquals(9, VIEWER.getOpenInventory().getSize());

        click(0, ClickType.LEFT);
        assertInstanceOf(CarbonMenu.class, openMenu());
        VIEWER.closeInventory();
        assertFalse(MenuHandler.getInstance().getPlayerMenus().containsKey(VIEWER.getUniqueId()));
    }

    @Test
    void anAutoUpdatingMenuIsRebuiltEverySecond() throws InterruptedException {
        TestMenu menu = new TestMenu(true, Button.placeholder(new ItemStack(Material.WOOL)));
        MenuHandler.getInstance().openMenu(menu, VIEWER);
        // Waits at most 60 × 50 ms = 3 seconds for a second build; the opening counts as the
        // first, and the rest come from auto-updating.
        for (int i = 0; i < 60 && menu.builds.get() < 2; i++) Thread.sleep(50);

        assertTrue(menu.builds.get() >= 2);
        assertEquals(menu, openMenu());
        VIEWER.closeInventory();
    }

    /**
     * A minimal menu with one fixed button in slot 0. It counts how often its buttons are built,
     * and whether it auto-updates is chosen per test.
     */
    private static class TestMenu extends Menu {

        private final boolean autoUpdate;
        private final Button button;
        private final AtomicInteger builds = new AtomicInteger();

        private TestMenu(boolean autoUpdate, Button button) {
            this.autoUpdate = autoUpdate;
            this.button = button;
        }

        @Override
        public String getTitle(Player player) {
            return "Test";
        }

        @Override
        public Map<Integer, Button> getButtons(Player player) {
            builds.incrementAndGet();
            return Collections.singletonMap(0, button);
        }

        @Override
        public boolean isAutoUpdate() {
            return autoUpdate;
        }
    }
}
