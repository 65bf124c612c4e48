/*
 * Serializable settings holding whether one biome type is enabled and its percentage.
 */
package com.bravimex.epicworldgenerator.settings;

import java.io.Serializable;

public class EpicBiomeTypeSettings implements Serializable {

    public boolean enabled = true;
    public double percentage = 0.2;
}
