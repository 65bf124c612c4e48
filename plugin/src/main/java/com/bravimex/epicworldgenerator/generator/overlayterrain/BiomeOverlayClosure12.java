/*
 * Builds a three-entry TreeMap of SOUL_SAND, COBBLESTONE and SOUL_SAND-with-5 EpicBlocks, all made
 * with 1.3 and 1.7, at shares 0.4, 0.3 and 0.3, which sum to 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure12 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure12(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.SOUL_SAND, 0, 1.3, 1.7), 0.4);
        this.put(new EpicBlock(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
        this.put(new EpicBlock(Material.SOUL_SAND, 5, 1.3, 1.7), 0.3);
    }
}
