// Stand-in for the server's plugin manager (the game server is not served here): plugins, listeners and permissions.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Object[]> handlers = new ArrayList<>();
    private final Map<String, Permission> permissions = new HashMap<>();

    // Stand-in only: the server loads a plugin and enables it.
    public void loadPlugin(JavaPlugin plugin) {
        plugins.put(plugin.getName(), plugin);
        enablePlugin(plugin);
    }

    public Plugin[] getPlugins() {
        return plugins.values().toArray(new Plugin[0]);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void enablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(true);
    }

    // Its tasks, listeners and services go with it.
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
        Bukkit.getScheduler().cancelTasks(plugin);
        handlers.removeIf(handler -> handler[0] == plugin);
        Bukkit.getServicesManager().unregisterAll(plugin);
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are found, and a disabled plugin is
        // accepted; Bukkit also takes public inherited handlers and refuses a disabled plugin.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                method.setAccessible(true);
                handlers.add(new Object[]{plugin, listener, method});
            }
        }
    }

    public void callEvent(Event event) {
        // Handlers run in registration order, while Bukkit orders them by priority.
        for (Object[] handler : new ArrayList<>(handlers)) {
            Method method = (Method) handler[2];
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                method.invoke(handler[1], event);
            } catch (ReflectiveOperationException e) {
                e.printStackTrace();
            }
        }
    }

    public void addPermission(Permission permission) {
        permissions.putIfAbsent(permission.getName(), permission);
    }

    public Permission getPermission(String name) {
        return permissions.get(name);
    }
}
