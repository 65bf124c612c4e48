/*
 * Enumerates eight named terrain presets, carrying no fields or behavior.
 */
package com.bravimex.epicworldgenerator;

public enum TerrainPreset {
    MESA,
    LAYERS,
    WET,
    CUSTOM,
    DESERT,
    FLAT,
    HUMID,
    HILLY
}
