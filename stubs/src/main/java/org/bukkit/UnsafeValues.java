// Stand-in for the Bukkit API's UnsafeValues (host): only what the plug-in calls.
package org.bukkit;

import org.bukkit.material.MaterialData;

public interface UnsafeValues {
    Material fromLegacy(MaterialData material);
}
