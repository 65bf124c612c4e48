/*
 * Builds a one-entry TreeMap that gives a SOUL_SAND EpicBlock, made with the arguments 0, 0 and
 * 53, the full share of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure10 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure10(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.SOUL_SAND, 0, 0, 53), 1.0);
    }
}
