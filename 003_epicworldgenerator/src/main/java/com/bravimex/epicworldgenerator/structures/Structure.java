/*
 * Contract for a placeable structure: build it at given coordinates from a config, a world and a
 * random source, and report its name.
 */
package com.bravimex.epicworldgenerator.structures;

import com.bravimex.epicworldgenerator.CustomWorld;

import java.util.Random;

public interface Structure {
    public void generate(StructureConfig config, CustomWorld parent, StructureWorld world, Random random, int x, int y, int z);

    public String getName();
}
