/*
 * Marks a field for CombatModule's reflective scan, giving its display name, its config path under
 * the module, and comment lines that save joins with newlines; runtime retention lets the scan see
 * it.
 */
package xyz.prinonor.spigot.api.combat.value;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Modifier {

    String name();
    String path();
    String[] comment() default {};

}
