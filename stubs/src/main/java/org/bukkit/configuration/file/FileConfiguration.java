// Stand-in for the Bukkit API's FileConfiguration (host): plain key: value YAML, as far as the plug-in and bStats use it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class FileConfiguration {
    protected final Map<String, Object> root = new LinkedHashMap<>();
    protected final Map<String, Object> defaults = new LinkedHashMap<>();

    public abstract String saveToString();
    public abstract void loadFromString(String contents);

    public void load(File file) throws IOException { loadFromString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)); }
    public void save(File file) throws IOException {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        Files.write(file.toPath(), saveToString().getBytes(StandardCharsets.UTF_8));
    }

    @SuppressWarnings("unchecked")
    private static Object find(Map<String, Object> map, String path) {
        Object cur = map;
        for (String part : path.split("\\.")) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<String, Object>) cur).get(part);
        }
        return cur;
    }
    @SuppressWarnings("unchecked")
    protected static void put(Map<String, Object> map, String path, Object value) {
        String[] parts = path.split("\\.");
        Map<String, Object> cur = map;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = cur.get(parts[i]);
            if (!(next instanceof Map)) { next = new LinkedHashMap<String, Object>(); cur.put(parts[i], next); }
            cur = (Map<String, Object>) next;
        }
        if (value == null) cur.remove(parts[parts.length - 1]); else cur.put(parts[parts.length - 1], value);
    }
    /**
     * An empty path reads the key "" here, while Bukkit returns the section itself.
     */
    public Object get(String path) { Object v = find(root, path); return v != null ? v : find(defaults, path); }
    public void set(String path, Object value) { put(root, path, value); }
    public void addDefault(String path, Object value) { put(defaults, path, value); }
    public boolean isSet(String path) { return find(root, path) != null; }
    public boolean contains(String path) { return get(path) != null; }
    /**
     * Sections are plain nested maps here, not ConfigurationSection objects as in Bukkit.
     */
    public boolean isConfigurationSection(String path) { return get(path) instanceof Map; }
    public String getString(String path) { return getString(path, null); }
    public String getString(String path, String def) { Object v = get(path); return v == null || v instanceof Map ? def : v.toString(); }
    public boolean getBoolean(String path) { return getBoolean(path, false); }
    public boolean getBoolean(String path, boolean def) { Object v = get(path); return v instanceof Boolean ? (Boolean) v : def; }
    public int getInt(String path) { return getInt(path, 0); }
    public int getInt(String path, int def) { Object v = get(path); return v instanceof Number ? ((Number) v).intValue() : def; }
    public List<String> getStringList(String path) {
        List<String> out = new ArrayList<>();
        Object v = get(path);
        // Each element goes through String.valueOf, so null and nested maps become text; Bukkit
        // keeps only strings and primitive wrappers.
        if (v instanceof List) for (Object o : (List<?>) v) out.add(String.valueOf(o));
        return out;
    }
}
