/*
 * Keeps each player's open menu by unique id: openMenu draws the buttons into a new inventory and
 * records the menu, onClick runs the button under the clicked slot, and onClose drops the record.
 * The constructor registers the listener, schedules the update task and becomes the shared
 * instance.
 */
package xyz.prinonor.spigot.menu;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.java.JavaPlugin;

import xyz.prinonor.spigot.menu.bukkit.MenuUpdateTask;
import xyz.prinonor.spigot.utils.text.CC;

/**
 * Opens menus and routes their clicks to the buttons. Auto-updating menus are rebuilt once a
 * second by MenuUpdateTask.
 */
public class MenuHandler implements Listener {

    private static MenuHandler instance;

    private final JavaPlugin plugin;
    // Concurrent, since reopening a menu while the map is walked removes and puts entries.
    private final Map<UUID, Menu> playerMenus = new ConcurrentHashMap<>();

    public MenuHandler(JavaPlugin plugin) {
        // Each new handler replaces the shared instance, and getInstance returns null until the
        // first one is built.
        instance = this;
        this.plugin = plugin;

        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        plugin.getServer().getScheduler().runTaskTimer(plugin, new MenuUpdateTask(this), 20L, 20L);
    }

    public void openMenu(Menu menu, Player player) {
        Map<Integer, Button> buttons = menu.getButtons(player);
        // Without a fixed size, rows are counted from the highest button slot. Highest slot 10
        // gives (10 / 9 + 1) * 9 = 18, highest slot 8 gives 9, and an empty map also gives 9.
        int size = menu.getSize() > 0 ? menu.getSize() : (buttons.keySet().stream().max(Integer::compare).orElse(0) / 9 + 1) * 9;
        Inventory inventory = Bukkit.createInventory(null, size, CC.translate(menu.getTitle(player)));

        for (int slot = 0; slot < size; slot++) {
            Button button = getButton(menu, buttons, slot);
            if (button != null) inventory.setItem(slot, button.getButtonItem(player));
        }

        player.openInventory(inventory);
        // Opening an inventory fires the close event for any menu already open, which removes the
        // player's record, so the new record is put only after opening.
        playerMenus.put(player.getUniqueId(), menu);
    }

    @EventHandler
    public void onClick(InventoryClickEvent event) {
        Player player = event.getWhoClicked();
        Menu menu = playerMenus.get(player.getUniqueId());
        if (menu == null) return;

        Button button = getButton(menu, menu.getButtons(player), event.getSlot());
        if (button == null) return;

        // Cancellation is decided before clicked runs, because clicked may open another menu.
        event.setCancelled(button.shouldCancel(player, event.getClick()));
        button.clicked(player, event.getClick());
    }

    @EventHandler
    public void onClose(InventoryCloseEvent event) {
        playerMenus.remove(event.getPlayer().getUniqueId());
    }

    private static Button getButton(Menu menu, Map<Integer, Button> buttons, int slot) {
        Button button = buttons.get(slot);
        // With the placeholder on but no placeholder button set, this still returns null and the
        // slot stays empty.
        return button == null && menu.isPlaceholder() ? menu.getPlaceholderButton() : button;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public Map<UUID, Menu> getPlayerMenus() {
        return playerMenus;
    }

    public static MenuHandler getInstance() {
        return instance;
    }
}
