package com.bravimex.epicworldgenerator;

// Kind of a structure file, taken from the prefix of its name (DECO_, CUSTOM_, otherwise trees).
public enum StructureType {
    DECO,
    CUSTOM,
    /**
     * Tree file names must carry a StructureSize as their third underscore part.
     */
    TREES
}
