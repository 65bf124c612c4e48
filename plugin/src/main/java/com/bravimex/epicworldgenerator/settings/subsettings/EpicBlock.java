/*
 * Describes one candidate block, a material with legacy data, and decides through matches whether
 * it may appear at a given height, inclination and chance. Inclination limits and a list of height
 * conditions are both optional. Blocks sort by creation order through a per-instance id drawn from
 * a shared counter.
 */
package com.bravimex.epicworldgenerator.settings.subsettings;

import com.bravimex.epicworldgenerator.settings.subsettings.condition.EpicBlockCondition;
import com.bravimex.epicworldgenerator.HeightRangeFilter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class EpicBlock implements Serializable, Comparable<EpicBlock> {

    public enum ProbabilityType { DEPENDENT, INDEPENDENT }

    private static int count;

    public Material type = Material.AIR;
    public int data;
    public List<EpicBlockCondition> heightConditions;
    public double minInclination = -1, maxInclination = -1;
    public ProbabilityType probabilityType = ProbabilityType.DEPENDENT;
    /**
     * Taken from the static counter as each instance is built; being transient, it is left out
     * when the block is serialized.
     */
    public transient int id = count++;

    public EpicBlock(Material type) {
        this(type, 0);
    }

    public EpicBlock(Material type, int data) {
        this.type = type;
        this.data = data;
    }

    public EpicBlock(Material type, int data, int minHeight, int maxHeight) {
        this(type, data);
        this.heightConditions = new ArrayList<>();
        this.heightConditions.add(new HeightRangeFilter(minHeight, maxHeight));
    }

    public EpicBlock(Material type, int data, int minHeight, int maxHeight, ProbabilityType probabilityType) {
        this(type, data, minHeight, maxHeight);
        this.probabilityType = probabilityType;
    }

    public EpicBlock(Material type, int data, double minInclination, double maxInclination) {
        this(type, data);
        this.minInclination = minInclination;
        this.maxInclination = maxInclination;
    }

    public boolean matches(int height, double inclination, double chance) {
        // A negative minInclination, the default -1, turns the slope test off; otherwise limits
        // 0.2..0.5 reject an inclination of 0.6.
        if (minInclination >= 0 && (inclination < minInclination || inclination > maxInclination)) {
            return false;
        }
        // A null list means no height limits; otherwise every condition must accept the height and
        // chance, and the first refusal ends the check.
        if (heightConditions != null) {
            for (EpicBlockCondition condition : heightConditions) {
                if (!condition.test(height, chance)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int compareTo(EpicBlock other) {
        // Earlier-created blocks sort first.
        return Integer.compare(id, other.id);
    }
}
