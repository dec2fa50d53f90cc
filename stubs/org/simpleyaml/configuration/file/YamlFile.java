// Stand-in for Simple-YAML's YamlFile (not served here), on SnakeYAML: values by dotted path, kept in order,
// with comments and blank lines written into the file.
package org.simpleyaml.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlFile {

    private final File file;
    private final Yaml yaml;
    private final Map<String, String> comments = new HashMap<>();
    private final Set<String> blankLines = new HashSet<>();
    private Map<String, Object> root = new LinkedHashMap<>();
    private String header;

    public YamlFile(File file) {
        this.file = file;
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.FLOW);
        options.setSplitLines(false);
        this.yaml = new Yaml(options);
    }

    public boolean exists() {
        return file.exists();
    }

    @SuppressWarnings("unchecked")
    public void load() throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Object loaded = yaml.load(reader);
            root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
        }
    }

    public void save() throws IOException {
        StringBuilder out = new StringBuilder();
        if (header != null) {
            writeComment(out, header, "");
            out.append('\n');
        }
        write(out, root, "", "");
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.write(file.toPath(), out.toString().getBytes(StandardCharsets.UTF_8));
    }

    public Object get(String path) {
        Object node = root;
        // An empty path looks up the key "" here and gives null; Simple-YAML, like Bukkit's
        // configuration, gives the root section.
        for (String key : path.split("\\.")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> node = root;
        for (int i = 0; i < keys.length - 1; i++) {
            Object child = node.get(keys[i]);
            if (!(child instanceof Map)) {
                child = new LinkedHashMap<String, Object>();
                node.put(keys[i], child);
            }
            node = (Map<String, Object>) child;
        }
        // A null value stays as a key and is saved as null; Simple-YAML, like Bukkit's
        // configuration, removes the key.
        node.put(keys[keys.length - 1], value);
    }

    public void setComment(String path, String comment) {
        comments.put(path, comment);
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public YamlFileWrapper path(String path) {
        return new YamlFileWrapper(path);
    }

    private void write(StringBuilder out, Map<?, ?> node, String path, String indent) {
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            String key = path + entry.getKey();
            if (blankLines.contains(key)) out.append('\n');
            if (comments.containsKey(key)) writeComment(out, comments.get(key), indent);
            out.append(indent).append(scalar(entry.getKey())).append(':');

            Object value = entry.getValue();
            if (value instanceof Map && !((Map<?, ?>) value).isEmpty()) {
                out.append('\n');
                write(out, (Map<?, ?>) value, key + ".", indent + "  ");
            } else if (value instanceof List && !((List<?>) value).isEmpty()) {
                out.append('\n');
                for (Object item : (List<?>) value) {
                    out.append(indent).append("- ").append(scalar(item)).append('\n');
                }
            } else {
                out.append(' ').append(scalar(value)).append('\n');
            }
        }
    }

    private static void writeComment(StringBuilder out, String comment, String indent) {
        for (String line : comment.split("\n", -1)) {
            out.append(indent).append(line.isEmpty() ? "#" : "# " + line).append('\n');
        }
    }

    private String scalar(Object value) {
        return yaml.dump(value).trim();
    }

    // One path's value, comment and blank line, set in a chain.
    public class YamlFileWrapper {

        private final String path;

        private YamlFileWrapper(String path) {
            this.path = path;
        }

        public YamlFileWrapper set(Object value) {
            YamlFile.this.set(path, value);
            return this;
        }

        public YamlFileWrapper comment(String comment) {
            if (comment != null) setComment(path, comment);
            return this;
        }

        public YamlFileWrapper blankLine() {
            blankLines.add(path);
            return this;
        }
    }
}
