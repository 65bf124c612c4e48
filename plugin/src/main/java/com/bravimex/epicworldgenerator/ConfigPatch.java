/*
 * Serializable bundle of world settings plus two maps from string keys to setting maps. Both maps
 * start empty; worldSettings starts null.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigPatch implements Serializable {

    public Map<String, Object> worldSettings;
    public HashMap<String, Map<String, Object>> ewgBiomes = new HashMap<>();
    public HashMap<String, Map<String, Object>> customBiomes = new HashMap<>();
}
