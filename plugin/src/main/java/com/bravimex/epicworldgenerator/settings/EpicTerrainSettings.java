/*
 * Serializable terrain settings holding an ordered, initially empty list of
 * EpicBaseTerrainSettings sub-terrains.
 */
package com.bravimex.epicworldgenerator.settings;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBaseTerrainSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpicTerrainSettings implements Serializable {

    public List<EpicBaseTerrainSettings> subTerrains = new ArrayList<>();
}
