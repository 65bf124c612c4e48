/*
 * Supplies Jungle's structures. getTreeChances builds a fresh one-entry map on each call,
 * getMaxCount returns 40, and configure makes each object require grass or long grass beneath it.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicWorld;
import com.bravimex.epicworldgenerator.biome.EpicBiome;
import com.bravimex.epicworldgenerator.biome.EpicBiomeSettings;
import com.bravimex.epicworldgenerator.structures.EpicEWGObject;
import com.bravimex.epicworldgenerator.structures.providers.StructureProvider;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Material;

class Jungle$2 extends StructureProvider {
    final Jungle outer;

    Jungle$2(Jungle jungle, EpicWorld ewgWorld, EpicBiomeSettings biomeSettings, EpicBiome biome) {
        super(ewgWorld, biomeSettings, biome);
        this.outer = jungle;
    }

    @Override
    public HashMap<String, Double> getTreeChances() {
        // A new map on each call, so a caller that changes it does not affect later callers.
        return new Jungle$2$1(this);
    }

    public int getMaxCount() {
        return 40;
    }

    @Override
    public void configure(EpicEWGObject ewgObject) {
        // Replaces any earlier list instead of adding to it, and does not call the parent
        // configure, unlike Jungle$0.
        ewgObject.blocksRequiredUnderneath = new ArrayList<>();
        ewgObject.blocksRequiredUnderneath.add(Material.GRASS);
        ewgObject.blocksRequiredUnderneath.add(Material.LONG_GRASS);
    }
}
