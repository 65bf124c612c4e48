package com.bravimex.epicworldgenerator;

/**
 * Vanilla decoration passes, in the order the server runs them.
 */
public enum DecorationFilter {
    /**
     * Reordering these constants changes their ordinals and their natural ordering.
     */
    RAW_GENERATION, UNDERGROUND_STRUCTURES, SURFACE_STRUCTURES, UNDERGROUND_DECORATION, VEGETAL_DECORATION,
    TOP_LAYER_MODIFICATION
}
