/*
 * Turns annotated handler objects into server commands by reflection. register() maps each
 * @Command method by its lower-cased sub-command name. DrinkCommand.execute picks a method from
 * the first argument, checks its permission and sender type, and converts the remaining arguments
 * through the provider bound to each parameter type before invoking it. Nothing reaches the server
 * until registerCommands() runs, and method permissions are only defined by registerPermissions().
 * A bad argument, a missing argument or an unmatched sub-command ends in usage text; only an
 * unbound parameter type or an exception inside the method throws.
 */
package xyz.prinonor.spigot.api.command.command;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginManager;

import xyz.prinonor.spigot.api.command.annotation.Command;
import xyz.prinonor.spigot.api.command.annotation.Usage;
import xyz.prinonor.spigot.api.command.parametric.DrinkProvider;
import xyz.prinonor.spigot.api.command.parametric.binder.DrinkBinder;
import xyz.prinonor.spigot.config.impl.CarbonConfig;
import xyz.prinonor.spigot.utils.text.CC;

/**
 * On "/name [sub] args", runs the handler's method for the sub-command, or for the command itself
 * when no sub-command matches, with its parameters made from the arguments. String, int, double,
 * boolean and Player are built in; other types come from the providers bound to them.
 */
public class DrinkCommandService implements CommandService {

    /**
     * Looked up by the parameter's exact class, so int and Integer are separate keys. A later
     * binding for the same type replaces the earlier one, including the built-in ones.
     */
    private final Map<Class<?>, DrinkProvider<?>> providers = new HashMap<>();
    private final List<org.bukkit.command.Command> commands = new ArrayList<>();
    /**
     * Linked set, so each permission is kept once, in first-seen order.
     */
    private final Set<String> permissions = new LinkedHashSet<>();

    public DrinkCommandService() {
        bind(String.class).toProvider(argument -> argument);
        // A non-number throws NumberFormatException, which parse turns into null and so into the
        // usage message.
        bind(int.class).toProvider(Integer::valueOf);
        bind(double.class).toProvider(Double::valueOf);
        // Anything but true or false, in any case, gives null. So "yes" shows usage instead of
        // quietly becoming false, as Boolean.valueOf would make it.
        bind(boolean.class).toProvider(argument -> argument.equalsIgnoreCase("true") || argument.equalsIgnoreCase("false") ? Boolean.valueOf(argument) : null);
        // Looks up an online player by name; when none is found the null result shows usage.
        bind(Player.class).toProvider(Bukkit::getPlayer);
    }

    @Override
    public void register(Object handler, String name, String... aliases) {
        Map<String, Method> methods = new HashMap<>();
        // Only methods declared on the handler's own class are scanned, not inherited ones. Two
        // names that are equal ignoring case collide, and whichever is put last wins.
        for (Method method : handler.getClass().getDeclaredMethods()) {
            Command command = method.getAnnotation(Command.class);
            if (command == null) continue;

            // Lets a private command method be invoked later.
            method.setAccessible(true);
            // Lower-cased to match the lower-cased first argument in execute; the empty name is
            // the root method.
            methods.put(command.name().toLowerCase(), method);
            if (!command.permission().isEmpty()) permissions.add(command.permission());
        }
        // Only queued here; registerCommands() is what hands it to the server.
        commands.add(new DrinkCommand(handler, name, aliases, methods));
    }

    @Override
    public <T> DrinkBinder<T> bind(Class<T> type) {
        // Each call returns a new binder that writes into this service's own providers map.
        return new DrinkBinder<>(providers, type);
    }

    @Override
    public void registerCommands() {
        for (org.bukkit.command.Command command : commands) {
            Bukkit.getServer().getCommandMap().register("carbon", command);
        }
    }

    @Override
    public void registerPermissions() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        for (String permission : permissions) {
            // Names already defined are skipped, so an existing definition is left as it is.
            if (pluginManager.getPermission(permission) == null) pluginManager.addPermission(new Permission(permission));
        }
    }

    /**
     * Any exception from a provider becomes null, which execute treats like a missing argument. An
     * unbound type is not caught and throws.
     */
    private Object parse(Class<?> type, String argument) {
        DrinkProvider<?> provider = providers.get(type);
        if (provider == null) throw new IllegalStateException("No provider is bound to " + type.getName());
        try {
            return provider.provide(argument);
        } catch (Exception e) {
            return null;
        }
    }

    // The method's @Usage lines, or one made from its parameters.
    private static void sendUsage(CommandSender sender, String label, Method method) {
        Usage usage = method.getAnnotation(Usage.class);
        // An empty @Usage array falls through to the generated line.
        if (usage != null && usage.usage().length > 0) {
            for (String line : usage.usage()) {
                sender.sendMessage(CC.translate(line));
            }
            return;
        }

        StringBuilder line = new StringBuilder("&cUsage: /").append(label);
        String name = method.getAnnotation(Command.class).name();
        if (!name.isEmpty()) line.append(' ').append(name);
        // Skips the sender parameter. Example: a method (Player, String, int) named "give" on /kit
        // gives "&cUsage: /kit give <String> <int>".
        for (Class<?> type : Arrays.copyOfRange(method.getParameterTypes(), 1, method.getParameterCount())) {
            line.append(" <").append(type.getSimpleName()).append('>');
        }
        sender.sendMessage(CC.translate(line.toString()));
    }

    private class DrinkCommand extends org.bukkit.command.Command {

        private final Object handler;
        private final Map<String, Method> methods;

        private DrinkCommand(Object handler, String name, String[] aliases, Map<String, Method> methods) {
            super(name, "", "/" + name, Arrays.asList(aliases));
            this.handler = handler;
            this.methods = methods;
        }

        @Override
        public boolean execute(CommandSender sender, String commandLabel, String[] args) {
            // A first argument that names a sub-command selects it and is dropped from the
            // arguments; otherwise every argument goes to the root method. Example: "/kit give
            // Steve" with a "give" method passes ["Steve"]; "/kit Steve" without one passes
            // ["Steve"] to the root.
            Method method = args.length > 0 ? methods.get(args[0].toLowerCase()) : null;
            String[] arguments = method != null ? Arrays.copyOfRange(args, 1, args.length) : args;
            if (method == null) method = methods.get("");

            // No sub-command matches and there is no root method: every usage is shown.
            if (method == null) {
                methods.values().forEach(value -> sendUsage(sender, commandLabel, value));
                return true;
            }

            String permission = method.getAnnotation(Command.class).permission();
            if (!permission.isEmpty() && !sender.hasPermission(permission)) {
                sender.sendMessage(CC.translate(CarbonConfig.IMP.SETTINGS.LANG.NO_PERMISSION_MESSAGE));
                return true;
            }

            Class<?>[] types = method.getParameterTypes();
            // The first parameter's type decides who may run it: a Player parameter turns the
            // console away.
            if (!types[0].isInstance(sender)) {
                sender.sendMessage(CC.translate("&cOnly players can do this command!"));
                return true;
            }

            Object[] values = new Object[types.length];
            values[0] = sender;
            for (int i = 1; i < types.length; i++) {
                // A missing argument counts as null and shows usage, while arguments beyond the
                // last parameter are never read. Example: (Player, int) with ["5", "x"] parses 5
                // and ignores "x".
                values[i] = i <= arguments.length ? parse(types[i], arguments[i - 1]) : null;
                if (values[i] == null) {
                    sendUsage(sender, commandLabel, method);
                    return true;
                }
            }

            try {
                // An exception thrown inside the method arrives wrapped, and is rethrown with the
                // label and the original as its cause.
                method.invoke(handler, values);
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Could not run /" + commandLabel, e);
            }
            return true;
        }
    }
}
