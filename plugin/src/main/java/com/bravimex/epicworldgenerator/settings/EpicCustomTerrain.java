/*
 * Serializable custom terrain definition holding an ordered, initially empty list of ScaleSettings
 * noise layers.
 */
package com.bravimex.epicworldgenerator.settings;

import com.bravimex.epicworldgenerator.ScaleSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpicCustomTerrain implements Serializable {

    public List<ScaleSettings> noiseLayers = new ArrayList<>();
}
