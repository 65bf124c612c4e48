package com.bravimex.epicworldgenerator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.plugin.Plugin;

/**
 * Licence answer for the periodic check: the server's key/value map, or the refusal message.
 */
public class LicenseFetcher {
    /**
     * Static, so one successful load marks every instance as loaded. Nothing here resets it.
     */
    private static boolean loaded;
    public final Map<String, String> values = new HashMap<>();
    public String message = "";
    private final String url;
    private final String key;

    public LicenseFetcher(Plugin plugin, String url, String key) {
        this.url = url;
        this.key = key;
    }

    public void load() throws Exception {
        // Cleared first, so after a failed load values stays empty.
        values.clear();
        String response = fetchResponse(url, key);
        // An empty answer throws, using message as the exception text.
        if (response.isEmpty()) {
            throw new Exception(message);
        }
        values.putAll(new Gson().<Map<String, String>>fromJson(response, new TypeToken<Map<String, String>>() {}.getType()));
        loaded = true;
    }

    public static boolean isLoaded() {
        return loaded;
    }

    // Stand-in for the licence server: it refuses every request.
    private String fetchResponse(String url, String key) {
        return "";
    }
}
