/*
 * Serializable map from ConfigItem to a Double value per item, starting empty.
 */
package com.bravimex.epicworldgenerator.settings;

import java.io.Serializable;
import java.util.HashMap;

public class EpicChest implements Serializable {

    public HashMap<ConfigItem, Double> chestItems = new HashMap<>();
}
