// Stand-in for the Bukkit API's YamlConfiguration (host): a small reader/writer of block-style YAML maps, scalars and lists.
package org.bukkit.configuration.file;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class YamlConfiguration extends FileConfiguration {
    private final YamlConfigurationOptions options = new YamlConfigurationOptions();

    public YamlConfigurationOptions options() { return options; }

    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration c = new YamlConfiguration();
        try {
            if (file.exists()) c.load(file);
        } catch (Exception e) {
            Logger.getLogger("YamlConfiguration").log(Level.SEVERE, "Cannot load " + file, e);
        }
        return c;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        root.clear();
        List<Object[]> stack = new ArrayList<>(); // {indent, map}
        stack.add(new Object[] {-1, root});
        Map<String, Object> emptyParent = null; String emptyKey = null; List<Object> list = null;
        for (String raw : contents.split("\r?\n")) {
            String line = stripComment(raw);
            if (line.trim().isEmpty()) continue;
            int indent = line.length() - line.replaceAll("^ +", "").length();
            String t = line.trim();
            if (t.startsWith("- ") || t.equals("-")) {
                if (list == null && emptyParent != null) { list = new ArrayList<>(); emptyParent.put(emptyKey, list); }
                if (list != null) list.add(scalar(t.substring(1).trim()));
                continue;
            }
            list = null; emptyParent = null;
            while (stack.size() > 1 && (int) stack.get(stack.size() - 1)[0] >= indent) stack.remove(stack.size() - 1);
            Map<String, Object> parent = (Map<String, Object>) stack.get(stack.size() - 1)[1];
            int colon = keyColon(t);
            // A line with no key colon is skipped here; Bukkit's YAML loader rejects malformed
            // input with an InvalidConfigurationException.
            if (colon < 0) continue;
            String key = unquote(t.substring(0, colon).trim());
            String value = t.substring(colon + 1).trim();
            // A key with no value and no indented lines after it stays an empty section here,
            // whereas YAML reads it as null.
            if (value.isEmpty()) {
                Map<String, Object> child = new LinkedHashMap<>();
                parent.put(key, child);
                stack.add(new Object[] {indent, child});
                emptyParent = parent; emptyKey = key;
            } else {
                parent.put(key, scalar(value));
            }
        }
    }

    private static String stripComment(String s) {
        boolean sq = false, dq = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\'' && !dq) sq = !sq; else if (c == '"' && !sq) dq = !dq;
            else if (c == '#' && !sq && !dq && (i == 0 || s.charAt(i - 1) == ' ')) return s.substring(0, i);
        }
        return s;
    }
    private static int keyColon(String t) {
        boolean sq = false, dq = false;
        for (int i = 0; i < t.length(); i++) {
            char c = t.charAt(i);
            if (c == '\'' && !dq) sq = !sq; else if (c == '"' && !sq) dq = !dq;
            else if (c == ':' && !sq && !dq && (i + 1 == t.length() || t.charAt(i + 1) == ' ')) return i;
        }
        return -1;
    }
    private static String unquote(String s) {
        if (s.length() >= 2 && (s.startsWith("\"") && s.endsWith("\"") || s.startsWith("'") && s.endsWith("'"))) {
            String in = s.substring(1, s.length() - 1);
            return s.startsWith("'") ? in.replace("''", "'") : in.replace("\\\"", "\"").replace("\\n", "\n").replace("\\\\", "\\");
        }
        return s;
    }
    private static Object scalar(String v) {
        // Flow sequences are split on every comma, even inside quotes, and flow mappings stay
        // plain strings, unlike a full YAML parser.
        if (v.startsWith("[") && v.endsWith("]")) {
            List<Object> l = new ArrayList<>();
            for (String p : v.substring(1, v.length() - 1).split(",")) if (!p.trim().isEmpty()) l.add(scalar(p.trim()));
            return l;
        }
        if (v.startsWith("\"") || v.startsWith("'")) return unquote(v);
        // Only true and false become booleans, and null or ~ stay strings; SnakeYAML's YAML 1.1
        // rules also read yes, no, on and off as booleans, and null or ~ as null.
        if (v.equals("true") || v.equals("false")) return Boolean.valueOf(v);
        try { return Integer.valueOf(v); } catch (NumberFormatException ignored) {}
        try { return Long.valueOf(v); } catch (NumberFormatException ignored) {}
        try { if (v.matches("-?[0-9.]+([eE]-?[0-9]+)?")) return Double.valueOf(v); } catch (NumberFormatException ignored) {}
        return v;
    }

    @Override
    public String saveToString() {
        StringBuilder sb = new StringBuilder();
        if (options.header() != null) for (String h : options.header().split("\n")) sb.append("# ").append(h).append('\n');
        Map<String, Object> all = new LinkedHashMap<>();
        if (options.copyDefaults()) merge(all, defaults);
        merge(all, root);
        write(sb, all, "");
        return sb.toString();
    }
    @SuppressWarnings("unchecked")
    private static void merge(Map<String, Object> into, Map<String, Object> from) {
        for (Map.Entry<String, Object> e : from.entrySet()) {
            if (e.getValue() instanceof Map && into.get(e.getKey()) instanceof Map) merge((Map<String, Object>) into.get(e.getKey()), (Map<String, Object>) e.getValue());
            else if (e.getValue() instanceof Map) { Map<String, Object> m = new LinkedHashMap<>(); merge(m, (Map<String, Object>) e.getValue()); into.put(e.getKey(), m); }
            else into.put(e.getKey(), e.getValue());
        }
    }
    @SuppressWarnings("unchecked")
    private static void write(StringBuilder sb, Map<String, Object> map, String indent) {
        for (Map.Entry<String, Object> e : map.entrySet()) {
            sb.append(indent).append(e.getKey()).append(':');
            Object v = e.getValue();
            if (v instanceof Map) { sb.append('\n'); write(sb, (Map<String, Object>) v, indent + "  "); }
            else if (v instanceof List) { sb.append('\n'); for (Object o : (List<?>) v) sb.append(indent).append("- ").append(quote(o)).append('\n'); }
            else sb.append(' ').append(quote(v)).append('\n');
        }
    }
    private static String quote(Object o) {
        if (!(o instanceof String)) return String.valueOf(o);
        String s = (String) o;
        if (s.isEmpty() || s.matches(".*[:#\\[\\]{},&*!|>'\"%@`].*") || s.matches("true|false|-?[0-9.]+") || !s.trim().equals(s)) return "'" + s.replace("'", "''") + "'";
        return s;
    }
}
