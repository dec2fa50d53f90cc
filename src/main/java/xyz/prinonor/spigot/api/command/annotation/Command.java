package xyz.prinonor.spigot.api.command.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a command method. Its first parameter is the sender; each further one is taken from an
 * argument.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Command {

    /**
     * The sub-command's name, empty for the command itself.
     */
    String name();

    /**
     * Empty when every sender may run it.
     */
    String permission() default "";
}
