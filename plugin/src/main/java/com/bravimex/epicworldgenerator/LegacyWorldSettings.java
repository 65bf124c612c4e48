package com.bravimex.epicworldgenerator;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * World settings file in the older format, read as a plain map; the fields the current world
 * settings know are taken over.
 */
public final class LegacyWorldSettings extends HashMap<String, Object> {
    public WorldSettings toWorldSettings() {
        Gson gson = new Gson();
        // Round-trips through a JSON tree. Gson ignores map keys that match no WorldSettings
        // field.
        return gson.fromJson(gson.toJsonTree(this), WorldSettings.class);
    }
}
