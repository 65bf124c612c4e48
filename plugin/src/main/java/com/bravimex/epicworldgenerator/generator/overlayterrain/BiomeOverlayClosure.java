/*
 * Builds a one-entry TreeMap that gives a DIRT EpicBlock, made with the extra argument 0, the full
 * share of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.DIRT, 0), 1.0);
    }
}
