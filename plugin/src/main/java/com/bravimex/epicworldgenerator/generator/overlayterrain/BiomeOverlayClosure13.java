/*
 * Builds a two-entry TreeMap that splits the share evenly, 0.5 each, between a plain NETHERRACK
 * EpicBlock and a STAINED_CLAY one made with 7.
 */
package com.bravimex.epicworldgenerator.generator.overlayterrain;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class BiomeOverlayClosure13 extends TreeMap<EpicBlock, Double> {
    BiomeOverlayClosure13(BiomeOverlay overlay) {
        this.put(new EpicBlock(Material.NETHERRACK), 0.5);
        this.put(new EpicBlock(Material.STAINED_CLAY, 7), 0.5);
    }
}
