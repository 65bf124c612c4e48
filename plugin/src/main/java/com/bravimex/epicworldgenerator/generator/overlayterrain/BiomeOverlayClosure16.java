/*
 * Builds a two-entry TreeMap that gives a plain NETHERRACK EpicBlock a share of 0.8 and a
 * STAINED_CLAY one made with 15 a share of 0.2, for a total of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure16 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure16(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.NETHERRACK), 0.8);
        this.put(new EpicBlock(Material.STAINED_CLAY, 15), 0.2);
    }
}
