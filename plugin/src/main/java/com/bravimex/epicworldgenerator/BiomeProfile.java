package com.bravimex.epicworldgenerator;

import java.util.ArrayList;
import java.util.List;

/**
 * Default settings of a built-in biome, described by a few hooks that prepare() turns into the
 * settings fields.
 */
public abstract class BiomeProfile extends BiomeConfig {
    public abstract TerrainPreset getSourceType();

    public abstract BiomeCategory getCategory();

    public abstract BiomeSurface getSurface();

    public abstract List<BiomeFeature> getLayers();

    public abstract List<String> getColors();

    public abstract void configure();

    /**
     * Order matters: the hooks fill the settings first and configure() runs last, so it can
     * override any of them.
     */
    public void prepare() {
        setBiomeType(getCategory());
        // The layers are copied into a new list, so later edits to the settings list do not touch
        // the list getLayers returned.
        setNativeBiomes(new ArrayList<>(getLayers()));
        setBiomeColors(getColors());
        overlaySettings.applyPreset(getSurface());
        configure();
    }
}
