package com.bravimex.epicworldgenerator;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Biome settings file in the older format, read as a plain map; the fields the current biome
 * settings know are taken over.
 */
public final class SettingsLoader extends HashMap<String, Object> {
    public BiomeConfig toBiomeSettings() {
        // Goes through a JSON tree. Gson drops any key that has no matching BiomeConfig field.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(this), BiomeConfig.class);
    }
}
