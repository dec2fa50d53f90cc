/*
 * Writes into the map it was given, which for DrinkCommandService is that service's own map. So
 * toProvider takes effect at once for every later command and replaces any provider already bound
 * to the type.
 */
package xyz.prinonor.spigot.api.command.parametric.binder;

import java.util.Map;

import xyz.prinonor.spigot.api.command.parametric.DrinkProvider;

/**
 * Binds a parameter type to the provider that makes it.
 */
public class DrinkBinder<T> {

    private final Map<Class<?>, DrinkProvider<?>> providers;
    private final Class<T> type;

    public DrinkBinder(Map<Class<?>, DrinkProvider<?>> providers, Class<T> type) {
        this.providers = providers;
        this.type = type;
    }

    public void toProvider(DrinkProvider<T> provider) {
        providers.put(type, provider);
    }
}
