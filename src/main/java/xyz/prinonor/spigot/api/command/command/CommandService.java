/*
 * Handlers are gathered with register and parameter types bound with bind; the last two calls hand
 * everything gathered to the server.
 */
package xyz.prinonor.spigot.api.command.command;

import xyz.prinonor.spigot.api.command.parametric.binder.DrinkBinder;

/**
 * Turns annotated handler objects into server commands.
 */
public interface CommandService {

    void register(Object handler, String name, String... aliases);

    <T> DrinkBinder<T> bind(Class<T> type);

    void registerCommands();

    void registerPermissions();
}
