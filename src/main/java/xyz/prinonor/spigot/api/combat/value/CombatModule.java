/*
 * Holds a group of tunable combat settings and syncs them with a YAML file through reflection. A
 * subclass declares fields annotated with Modifier, and loadValues wraps each one in a
 * CombatValue. load then reads the file into those fields, and save writes the cached values back
 * with their comments. The constructor does not call loadValues, so load, save and getValue see no
 * values until it has run. The enabled flag is itself an annotated field, so it appears among the
 * values like any subclass setting.
 */
package xyz.prinonor.spigot.api.combat.value;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.simpleyaml.configuration.file.YamlFile;

public abstract class CombatModule {

    /**
     * Live list shared with callers through getValues; whatever is added or removed there changes
     * what load and save process.
     */
    private final List<CombatValue<?>> values = new ObjectArrayList<>();
    @Modifier(name = "Enabled", path = "ENABLED", comment = "Enable or disable this module.")
    private boolean enabled;
    private final String name;
    private final String pathPrefix;
    private final String comment;

    /**
     * Only fields declared directly on CombatModule and on the runtime class are scanned;
     * annotated fields in any class between them are skipped.
     */
    protected void loadValues() {
        // Including CombatModule's own fields adds the annotated enabled flag, so every module's
        // list has an Enabled value at path ENABLED.
        final List<Field> fields = new ArrayList<>(Arrays.asList(CombatModule.class.getDeclaredFields()));
        fields.addAll(Arrays.asList(this.getClass().getDeclaredFields()));

        for (Field field : fields) {
            if (!field.isAnnotationPresent(Modifier.class)) continue;

            final Modifier modifier = field.getAnnotation(Modifier.class);
            // The fields are private, so reflection needs access before reading them.
            field.setAccessible(true);

            Object object;
            try {
                // Reading a primitive field through reflection returns its boxed form, which makes
                // the casts below hold.
                object = field.get(this);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                continue;
            }

            // The checks compare against primitive types only; a boxed Integer field or any other
            // type reaches the else branch and throws, ending the scan.
            if (field.getType().isAssignableFrom(int.class)) {
                this.values.add(new CombatValue<>(modifier, Integer.class, (Integer) object, field));
            } else if (field.getType().isAssignableFrom(double.class)) {
                this.values.add(new CombatValue<>(modifier, Double.class, (Double) object, field));
            } else if (field.getType().isAssignableFrom(float.class)) {
                this.values.add(new CombatValue<>(modifier, Float.class, (Float) object, field));
            } else if (field.getType().isAssignableFrom(boolean.class)) {
                this.values.add(new CombatValue<>(modifier, Boolean.class, (Boolean) object, field));
            } else {
                throw new UnsupportedOperationException("Unsupported type: " + field.getType().getSimpleName());
            }
        }
    }

    public void load(YamlFile yamlFile, String path) {
        // Reads the flag directly, and then the loop reads it again through its own CombatValue at
        // the same key.
        this.enabled = yamlFile.getBoolean(path + ".ENABLED");

        for (CombatValue<?> value : this.values) {
            final Modifier modifier = value.getModifier();
            if (modifier == null) continue;

            value.load(this, yamlFile, path);
        }
    }

    /**
     * Writes the module comment at its path, then the flag, then every value that has a modifier
     * and a non-null cached value.
     */
    public void save(YamlFile yamlFile, String path) {
        yamlFile.path(path).comment(this.comment).blankLine();

        yamlFile.set(path + ".ENABLED", this.enabled);
        yamlFile.setComment(path + ".ENABLED", "Enable or disable this module.");

        for (CombatValue<?> value : this.values) {
            final Modifier modifier = value.getModifier();
            if (modifier == null) continue;

            // This is the value cached in the CombatValue, not the field's current content, so a
            // field changed without setValue is saved with its old value.
            final Object object = value.getValue();
            if (object == null) continue;

            yamlFile.path(path + "." + modifier.path()).set(object).comment(String.join("\n", modifier.comment())).blankLine();
        }
    }

    /**
     * Matches either the display name or the field name, ignoring case, and returns the first
     * match or null; for example, "enabled" finds the Enabled value both ways.
     */
    public CombatValue<?> getValue(String name) {
        return this.values.stream().filter(value -> value.getName().equalsIgnoreCase(name) || value.getID().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public List<CombatValue<?>> getValues() {
        return this.values;
    }

    public String getName() {
        return this.name;
    }

    public String getPathPrefix() {
        return this.pathPrefix;
    }

    public String getComment() {
        return this.comment;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public CombatModule(String name, String pathPrefix, String comment) {
        this.name = name;
        this.pathPrefix = pathPrefix;
        this.comment = comment;
    }

}
