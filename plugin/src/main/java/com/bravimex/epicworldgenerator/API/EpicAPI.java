/*
 * Caches one EpicWorld per world name. The first request for a name builds an EpicWorldProvider
 * and stores it, and every later request with that name gets the same instance back.
 */
package com.bravimex.epicworldgenerator.API;

import java.util.HashMap;

import org.bukkit.World;

public final class EpicAPI {

    private static final HashMap<String, EpicWorld> worlds = new HashMap<>();

    public static EpicWorld getEpicWorld(World world) {
        EpicWorld epicWorld = worlds.get(world.getName());
        if (epicWorld == null) {
            epicWorld = new EpicWorldProvider(world);
            worlds.put(world.getName(), epicWorld);
        }
        return epicWorld;
    }
}
