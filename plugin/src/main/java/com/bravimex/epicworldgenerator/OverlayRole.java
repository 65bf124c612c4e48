package com.bravimex.epicworldgenerator;

/**
 * Role of a block collection placed by the overlay in a chunk column.
 */
public enum OverlayRole {
    /**
     * Adding or reordering constants changes ordinal() and the order of values().
     */
    SURFACE, OCEAN, GROUND, RIVER, BEACH, SLABS, STAIRS, FLOWERS, PATH, FARMLAND
}
