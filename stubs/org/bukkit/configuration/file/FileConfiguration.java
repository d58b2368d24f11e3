// Stand-in for the Bukkit API: a YAML config file, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final File file;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private Map<String, Object> values = new LinkedHashMap<>();
    private String header;

    public FileConfiguration(File file) {
        this.file = file;
        try {
            if (file.exists()) {
                values = Objects.requireNonNullElse(new Yaml().load(Files.readString(file.toPath())), values);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // The options are kept on the config itself.
    public FileConfiguration options() {
        // Bukkit returns a separate FileConfigurationOptions object here instead.
        return this;
    }

    public void header(String header) {
        this.header = header;
    }

    // Fills in only the defaults that are not set.
    public void copyDefaults(boolean copy) {
        // The defaults are copied at the moment of the call, so a default added later is never
        // filled in; Bukkit keeps copyDefaults as an option that takes effect when values are read
        // or saved.
        if (copy) {
            defaults.forEach((path, value) -> {
                if (get(path) == null) {
                    set(path, value);
                }
            });
        }
    }

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    // A dotted path is a nested section.
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        Map<String, Object> section = values;
        String[] keys = path.split("\\.");
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    /**
     * Never falls back to the defaults, unlike Bukkit's getters, which return the default for a
     * path that is not set.
     */
    private Object get(String path) {
        Object value = values;
        for (String key : path.split("\\.")) {
            value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
        }
        return value;
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> items) {
            items.forEach(item -> list.add(String.valueOf(item)));
        }
        return list;
    }

    public void save() {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        String text = (header == null ? "" : "# " + header + "\n") + new Yaml(options).dump(values);
        try {
            file.getParentFile().mkdirs();
            Files.writeString(file.toPath(), text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
