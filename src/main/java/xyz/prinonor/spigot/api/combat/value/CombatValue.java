/*
 * Pairs one reflected field with its Modifier, its boxed type and a cached value, and moves that
 * value between a YAML file and the field on a given object. setValue and load each write both the
 * cache and the field. The object passed in must be one that declares the field.
 */
package xyz.prinonor.spigot.api.combat.value;

import java.lang.reflect.Field;

import org.apache.commons.lang.StringUtils;
import org.simpleyaml.configuration.file.YamlFile;

public class CombatValue<T> {

    private final Modifier modifier;
    private final Class<T> type;
    private T value;
    private Field field;

    public String getName() {
        // Without a modifier the name falls back to the field name with its first letter
        // capitalised, so "speed" becomes "Speed".
        if (this.modifier == null) {
            return StringUtils.capitalize(this.field.getName());
        }
        return this.modifier.name();
    }

    public String getID() {
        return this.field.getName();
    }

    public void setValue(Object instance, T value) {
        // The cache is updated before the field is written, so if the write fails the cache holds
        // the new value while the field keeps its old one.
        this.value = value;
        try {
            this.field.set(instance, value);
        } catch (Exception e) {
            System.out.println("[Carbon] Failed to set value for field " + this.field.getName());
        }
    }

    /**
     * Needs a modifier, since the key is the module path plus the modifier's path; a missing key
     * returns early and leaves both field and cache unchanged.
     */
    public void load(Object instance, YamlFile yamlFile, String path) {
        String currentPath = path + "." + this.modifier.path();
        Object object = yamlFile.get(currentPath);
        if (object == null) return;
        // YAML reads a decimal back as a Double, which a float field takes only once narrowed.
        if (object instanceof Number && this.type == Float.class) object = ((Number) object).floatValue();

        try {
            // The cast is unchecked and cannot fail; a mismatch surfaces only when the field is
            // set.
            this.value = (T) object;
            this.field.set(instance, object);
        } catch (Exception e) {
            // Fall back to the field's current value and write it back to the config
            try {
                // For example, text stored under an int field makes the set throw, and the config
                // entry is then replaced by the field's current value.
                object = this.field.get(instance);

                this.value = (T) object;
                yamlFile.set(currentPath, object);
            } catch (Exception t) {
                t.printStackTrace();
            }

            System.out.println("[Carbon] Failed to set value for field " + this.field.getName());
            e.printStackTrace();
        }
    }

    public Modifier getModifier() {
        return this.modifier;
    }

    public Class<T> getType() {
        return this.type;
    }

    public T getValue() {
        return this.value;
    }

    public Field getField() {
        return this.field;
    }

    public CombatValue(Modifier modifier, Class<T> type, T value, Field field) {
        this.modifier = modifier;
        this.type = type;
        this.value = value;
        this.field = field;
    }

}
