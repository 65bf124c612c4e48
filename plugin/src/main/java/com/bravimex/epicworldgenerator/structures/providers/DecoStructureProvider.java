/*
 * Base for decoration providers: sea level and base height are raised by fixed offsets over the
 * world and biome values, and configure gives each object the same fixed placement rules, marking
 * it DECO with no rotation, no physics and a 150 grid snap.
 */
package com.bravimex.epicworldgenerator.structures.providers;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.StructureRegistry;
import com.bravimex.epicworldgenerator.StructureType;
import com.bravimex.epicworldgenerator.structures.StructureSize;

import bravimex.THash;

public abstract class DecoStructureProvider extends StructureProvider2 {

    public DecoStructureProvider(EpicWorld world, EpicBiomeSettings biomeSettings) {
        super(world, biomeSettings);
    }


    @Override
    public int getSeaLevel() {
        // With a configured sea level of 62, decorations use 64.
        return world.config.seaLevel + 2;
    }

    @Override
    public int getBaseHeight() {
        return biomeSettings.baseHeight + 22;
    }

    @Override
    public void configure(EpicEWGObject object) {
        boolean bypassed = bypass;
        object.allowRotation = false;
        // StructureProvider2.spawn recomputes slope for DECO objects as the highest minus the
        // lowest top block among the chunk's four corners, so a range of 0 to 2 admits only nearly
        // flat chunks.
        object.maxSlope = 2;
        object.minSlope = 0;
        object.applyPhysics = false;
        object.applyAir = true;
        object.fixFlyingRoots = false;
        object.type = StructureType.DECO;
        object.snapToXGrid = 150;
        object.snapToYGrid = 150;
        if (bypassed) {
            THash.a = !THash.a;
        }
    }

}
