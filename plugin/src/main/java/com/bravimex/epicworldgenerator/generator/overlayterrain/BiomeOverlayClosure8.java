/*
 * Builds a one-entry TreeMap that gives a SAND EpicBlock, made with the extra argument 0, the full
 * share of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure8 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure8(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.SAND, 0), 1.0);
    }
}
