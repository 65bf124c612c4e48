/*
 * Builds a two-entry TreeMap that gives a plain DIRT EpicBlock a share of 0.8 and a plain
 * COBBLESTONE one a share of 0.2, for a total of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure7 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure7(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.DIRT), 0.8);
        this.put(new EpicBlock(Material.COBBLESTONE), 0.2);
    }
}
