package com.bravimex.epicworldgenerator.structures;

// Source of a structure's placement settings.
public enum StructureProvider {
    EWG, MINECRAFT, SCHEMATIC
}
