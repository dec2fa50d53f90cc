/*
 * Maps a subclass's public fields to YAML keys by reflection, reading them with load() and writing
 * them with saveConfig(). Both walk getFields() recursively and build dotted keys: a field
 * MAX_SLOTS inside a @Create field SETTINGS becomes "SETTINGS.MAX-SLOTS". load() only overwrites
 * fields whose keys exist, so the defaults survive. saveConfig() rebuilds the whole file from the
 * current field values. I/O and reflection failures surface as unchecked exceptions.
 */
package xyz.prinonor.spigot.config;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;

import org.simpleyaml.configuration.file.YamlFile;

/**
 * Binds a settings class to a YAML file: every public field not marked @Ignore is one key, named
 * after the field with '_' turned into '-', and a @Create field is a nested section.
 */
public abstract class ConfigUtil {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Header {
        /**
         * Joined with newlines into the file's top comment when saving.
         */
        String[] value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD, ElementType.TYPE})
    public @interface Comment {
        String[] value();

        boolean lineBreak() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Create {
        boolean lineBreak() default false;
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Ignore {
    }

    private final File file;

    public ConfigUtil(File file) {
        this.file = file;
    }

    // Keys absent from the file leave their fields at the defaults.
    public void load() {
        // A missing file is not an error: nothing is loaded and every field keeps its default.
        YamlFile yamlFile = new YamlFile(file);
        try {
            if (yamlFile.exists()) yamlFile.load();
            read(yamlFile, "", this);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void saveConfig() {
        YamlFile yamlFile = new YamlFile(file);
        Header header = getClass().getAnnotation(Header.class);
        if (header != null) yamlFile.setHeader(String.join("\n", header.value()));
        try {
            // Written into a fresh in-memory document, so keys in the old file that no field names
            // are dropped when it is saved.
            write(yamlFile, "", this);
            yamlFile.save();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void read(YamlFile yamlFile, String path, Object section) throws ReflectiveOperationException {
        // getFields returns public fields only, inherited ones included, so private fields never
        // reach the file.
        for (Field field : section.getClass().getFields()) {
            if (field.isAnnotationPresent(Ignore.class)) continue;
            String key = path + field.getName().replace('_', '-');

            if (field.isAnnotationPresent(Create.class)) {
                // create() first fills a null section, so the recursion always has an object to
                // read into.
                read(yamlFile, key + ".", create(field, section));
                continue;
            }

            Object value = yamlFile.get(key);
            // YAML hands back Integer or Double whatever the field is, and Field.set would reject,
            // for example, a Double for an int field.
            if (value instanceof Number) value = toFieldType((Number) value, field.getType());
            // Null means the key is absent, so the field keeps its current value.
            if (value != null) field.set(section, value);
        }
    }

    private static void write(YamlFile yamlFile, String path, Object section) throws ReflectiveOperationException {
        for (Field field : section.getClass().getFields()) {
            if (field.isAnnotationPresent(Ignore.class)) continue;
            String key = path + field.getName().replace('_', '-');
            Create create = field.getAnnotation(Create.class);
            Comment comment = create != null ? field.getType().getAnnotation(Comment.class) : field.getAnnotation(Comment.class);

            YamlFile.YamlFileWrapper wrapper = yamlFile.path(key);
            if (comment != null) wrapper.comment(String.join("\n", comment.value()));
            // Either flag is enough for the blank line: the comment's lineBreak or the @Create's.
            if (comment != null && comment.lineBreak() || create != null && create.lineBreak()) wrapper.blankLine();

            if (create != null) {
                write(yamlFile, key + ".", create(field, section));
            } else {
                wrapper.set(field.get(section));
            }
        }
    }

    // YAML gives whole numbers as Integer and others as Double, whatever the field's type.
    private static Object toFieldType(Number number, Class<?> type) {
        // Example: 2.7 read for an int field becomes 2, truncated. Any type not listed here gets a
        // double.
        if (type == int.class) return number.intValue();
        if (type == long.class) return number.longValue();
        if (type == float.class) return number.floatValue();
        return number.doubleValue();
    }

    private static Object create(Field field, Object section) throws ReflectiveOperationException {
        Object value = field.get(section);
        if (value == null) {
            // Needs a no-argument constructor. The new object is stored back in the field, so
            // later reads and writes share it.
            value = field.getType().getDeclaredConstructor().newInstance();
            field.set(section, value);
        }
        return value;
    }
}
