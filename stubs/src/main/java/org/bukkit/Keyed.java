// Stand-in for the Bukkit API's Keyed (host): only what the plug-in calls.
package org.bukkit;

public interface Keyed {
    NamespacedKey getKey();
}
