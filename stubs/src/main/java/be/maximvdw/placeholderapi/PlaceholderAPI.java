// Stand-in for MVdW PlaceholderAPI's PlaceholderAPI (other plug-in): only what the plug-in calls.
package be.maximvdw.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class PlaceholderAPI {

    private static final Map<String, PlaceholderReplacer> placeholders = new HashMap<>();

    public static boolean registerPlaceholder(Plugin plugin, String placeholder, PlaceholderReplacer replacer) {
        if (plugin == null || placeholder == null || placeholders.containsKey(placeholder)) {
            return false;
        }
        placeholders.put(placeholder, replacer);
        return true;
    }
}
