/*
 * Builds a one-entry TreeMap that gives a STAINED_CLAY EpicBlock, made from 15, 2.3 and 99.0, the
 * full share of 1.0.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure14 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure14(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.STAINED_CLAY, 15, 2.3, 99.0), 1.0);
    }
}
