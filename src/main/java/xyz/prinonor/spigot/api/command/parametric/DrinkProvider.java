package xyz.prinonor.spigot.api.command.parametric;

/**
 * Makes a command method's parameter from its argument. Null, or an exception, means the argument
 * does not name a T.
 */
public interface DrinkProvider<T> {

    T provide(String argument) throws Exception;
}
