/*
 * Builds a three-entry TreeMap of STONE, COBBLESTONE and STONE-with-5 EpicBlocks, all made with
 * 1.3 and 1.7, at shares 0.4, 0.3 and 0.3; iteration follows the EpicBlock ordering, not the order
 * of the put calls.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure6 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure6(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.STONE, 0, 1.3, 1.7), 0.4);
        this.put(new EpicBlock(Material.COBBLESTONE, 0, 1.3, 1.7), 0.3);
        this.put(new EpicBlock(Material.STONE, 5, 1.3, 1.7), 0.3);
    }
}
