package com.bravimex.epicworldgenerator.settings;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicNoiseLayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EpicCustomTerrain implements Serializable {

    public List<EpicNoiseLayer> noiseLayers = new ArrayList<>();
}
