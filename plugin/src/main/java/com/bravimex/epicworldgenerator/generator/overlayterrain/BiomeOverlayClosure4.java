/*
 * Builds a one-entry TreeMap that gives a GRASS EpicBlock, made from the material alone, the full
 * share of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure4 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure4(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.GRASS), 1.0);
    }
}
