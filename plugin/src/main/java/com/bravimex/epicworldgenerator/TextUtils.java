/*
 * Holds a world file in an older layout, where world settings and biomes are plain maps.
 * toWorldFile converts it to a ChangeEvent by round-tripping each map through a Gson JSON tree
 * into the typed classes. World settings go to WorldSettings, and each EWG and custom biome goes
 * to a BiomeConfig under its original name.
 */
package com.bravimex.epicworldgenerator;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * World file in the older format (plain maps); converted to the current world file.
 */
public final class TextUtils {
    public Map<String, Object> worldSettings;
    /**
     * The biome maps start empty, so a file with no biomes converts to a ChangeEvent with no biome
     * entries.
     */
    public Map<String, Map<String, Object>> ewgBiomes = new HashMap<>();
    public Map<String, Map<String, Object>> customBiomes = new HashMap<>();

    /**
     * Returns the given string unchanged.
     */
    public static String decode(String s) { return s; }

    public ChangeEvent toWorldFile() {
        Gson gson = new Gson();
        ChangeEvent file = new ChangeEvent();
        // Turning the map into a JSON tree and reading it back lets Gson fill same-named fields of
        // WorldSettings; keys with no matching field are ignored.
        file.worldSettings = gson.fromJson(gson.toJsonTree(worldSettings), WorldSettings.class);
        // Biomes keep their map keys as names, and each is converted independently with the same
        // Gson instance.
        ewgBiomes.forEach((name, biome) -> file.ewgBiomes.put(name, gson.fromJson(gson.toJsonTree(biome), BiomeConfig.class)));
        customBiomes.forEach((name, biome) -> file.customBiomes.put(name, gson.fromJson(gson.toJsonTree(biome), BiomeConfig.class)));
        return file;
    }
}
