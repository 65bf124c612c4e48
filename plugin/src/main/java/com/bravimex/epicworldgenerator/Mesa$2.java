/*
 * Supplies structure rules for the mesa biome: a fresh tree chance map on every call, objects
 * placed on the ground only over SAND, STAINED_CLAY or STEP, sea level 50 and base height 86.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.structures.providers.StructureProvider;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Material;

class Mesa$2 extends StructureProvider {

    Mesa$2(Mesa mesa, EpicWorld world, EpicBiomeSettings settings) {
        super(world,settings);
        owner = mesa;
    }

    @Override
    public HashMap<String, Double> getTreeChances() {
        // Builds a new map on each call, so a caller that changes it does not affect later
        // results.
        return new Mesa$2$1(this);
    }

    @Override
    public void configure(EpicEWGObject ewgObject) {
        ewgObject.spawnOnGround = true;
        ewgObject.blocksRequiredUnderneath = Arrays.asList(Material.SAND, Material.STAINED_CLAY, Material.STEP);
    }

    @Override
    public int getSeaLevel() {
        return 50;
    }

    @Override
    public int getBaseHeight() {
        return 86;
    }

    final Mesa owner;
}
