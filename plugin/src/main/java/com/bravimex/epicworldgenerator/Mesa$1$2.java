/*
 * Builds the banded-clay surface map: nine stained clay entries, each with its own data value and
 * a two-number range, all weighted 0.8 and marked INDEPENDENT.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.EpicBlock;

import java.util.TreeMap;

import org.bukkit.Material;

class Mesa$1$2 extends TreeMap<EpicBlock, Double> {
    Mesa$1$2(Mesa$1 settings) {
        super();
        owner = settings;
        // This is a TreeMap with no comparator, so EpicBlock must be comparable, and any key the
        // ordering treats as equal to an earlier one replaces it instead of adding a band.
        put(new EpicBlock(Material.STAINED_CLAY, 6, 80, 81, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 7, 84, 85, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 8, 88, 89, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 9, 92, 57, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 10, 96, 97, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 1, 100, 101, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 15, 108, 109, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 4, 112, 113, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
        put(new EpicBlock(Material.STAINED_CLAY, 8, 118, 119, EpicBlock.ProbabilityType.INDEPENDENT), 0.8);
    }

    final Mesa$1 owner;
}
