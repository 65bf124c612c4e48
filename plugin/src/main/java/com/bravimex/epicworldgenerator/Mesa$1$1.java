/*
 * Builds the one-entry sand layer map for the mesa surface: sand with a height filter from 80 to
 * 256, weighted 0.6.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.ArrayList;
import java.util.TreeMap;

import org.bukkit.Material;

class Mesa$1$1 extends TreeMap<EpicBlock, Double> {
    Mesa$1$1(Mesa$1 settings) {
        super();
        // Stored but never read by this map.
        owner = settings;
        EpicBlock epicBlock = new EpicBlock(Material.SAND, 1, 0d, 0.5);
        epicBlock.heightConditions = new ArrayList<>();
        epicBlock.heightConditions.add(new HeightRangeFilter(80, 256));
        put(epicBlock, 0.6d);
    }

    final Mesa$1 owner;
}
