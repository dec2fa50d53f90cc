/*
 * Marks a command method with usage strings, kept at runtime so reflection can read them; defaults
 * to an empty array.
 */
package xyz.prinonor.spigot.api.command.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Specify method usages of a command
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Usage {

    String[] usage() default {};
}
