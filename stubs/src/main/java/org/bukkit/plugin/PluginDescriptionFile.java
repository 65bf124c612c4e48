// Stand-in for the Bukkit API's PluginDescriptionFile (host): reads the plain plugin.yml keys the plug-in uses.
package org.bukkit.plugin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.configuration.file.YamlConfiguration;

public final class PluginDescriptionFile {
    private final String name, main, version, description;
    private final List<String> authors = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public PluginDescriptionFile(InputStream stream) throws IOException {
        YamlConfiguration y = new YamlConfiguration();
        try (InputStreamReader r = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            StringBuilder sb = new StringBuilder(); char[] buf = new char[4096]; int n;
            while ((n = r.read(buf)) > 0) sb.append(buf, 0, n);
            y.loadFromString(sb.toString());
        }
        name = y.getString("name"); main = y.getString("main"); version = y.getString("version"); description = y.getString("description");
        if (y.getString("author") != null) authors.add(y.getString("author"));
        authors.addAll(y.getStringList("authors"));
        // Only name and main are checked here; Bukkit's class also requires version and throws
        // InvalidDescriptionException instead.
        if (name == null || main == null) throw new IOException("plugin.yml lacks name or main");
        if (y.isConfigurationSection("commands")) {
            for (String cmd : ((Map<String, Object>) y.get("commands")).keySet()) {
                // Each command keeps only its description and aliases, whereas Bukkit keeps all of
                // the keys given under the command.
                Map<String, Object> m = new LinkedHashMap<>();
                String p = "commands." + cmd + ".";
                if (y.getString(p + "description") != null) m.put("description", y.getString(p + "description"));
                List<String> aliases = new ArrayList<>(y.getStringList(p + "aliases"));
                if (aliases.isEmpty() && y.getString(p + "aliases") != null) aliases.add(y.getString(p + "aliases"));
                m.put("aliases", aliases);
                commands.put(cmd, m);
            }
        }
    }
    public String getName() { return name; }
    public String getMain() { return main; }
    public String getVersion() { return version; }
    public String getDescription() { return description; }
    public List<String> getAuthors() { return authors; }
    public String getFullName() { return name + " v" + version; }
    public Map<String, Map<String, Object>> getCommands() { return commands; }
}
