/*
 * Static world helpers that ignore their arguments: the spawn lookup always returns null and the
 * chunk count always returns 0, so callers must handle both values.
 */
package com.bravimex.epicworldgenerator;

import org.bukkit.plugin.Plugin;

public class WorldHelper {

    public static boolean enabled = false;

    public static org.bukkit.Location findSpawnLocation(Plugin plugin, org.bukkit.World world) {
        return null;
    }

    public static int getLoadedChunkCount(Plugin plugin, org.bukkit.World world) {
        return 0;
    }
}
