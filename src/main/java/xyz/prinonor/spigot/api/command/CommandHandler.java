/*
 * Collects command handler objects and type bindings into one command service, either directly
 * with a name and aliases or by reading a class's @Register annotation and building an instance of
 * it.
 */
package xyz.prinonor.spigot.api.command;

import org.bukkit.Bukkit;

import xyz.prinonor.spigot.api.command.annotation.Register;
import xyz.prinonor.spigot.api.command.command.CommandService;
import xyz.prinonor.spigot.api.command.command.DrinkCommandService;
import xyz.prinonor.spigot.api.command.parametric.DrinkProvider;
import xyz.prinonor.spigot.api.command.parametric.binder.DrinkBinder;

/**
 * Thin wrapper over one DrinkCommandService built here, so every register, bind and
 * registerCommands call goes to the same service.
 */
public class CommandHandler {

    private final CommandService service;

    public CommandHandler() {
        this.service = new DrinkCommandService();
    }

    public void register(Object handler, String name, String... aliases) {
        this.service.register(handler, name, aliases);
    }

    public void register(Class<?> clazz) {
        try {
            // Provider classes are skipped before the annotation is read, so a DrinkProvider class
            // is never registered as a command even if it carries @Register.
            if (DrinkProvider.class.isAssignableFrom(clazz)) {
                return;
            }

            if (clazz.getAnnotation(Register.class) == null) {
                return;
            }
            Register annotation = clazz.getAnnotation(Register.class);
            // Needs a no-argument constructor it can reach; any failure here or in registration is
            // only logged with the exception message, and the method returns normally.
            Object instance = clazz.newInstance();

            this.register(instance, annotation.name(), annotation.aliases());
        } catch (Exception e) {
            Bukkit.getLogger().info("There was an error registering command!");
            Bukkit.getLogger().info("Error: " + e.getMessage());
        }
    }

    public <T> DrinkBinder<T> bind(Class<T> type) {
        return this.service.bind(type);
    }

    public void registerCommands() {
        this.service.registerCommands();
    }

    public void registerPermissions() {
        this.service.registerPermissions();
    }
}
