package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.condition.EpicBlockCondition;

import java.io.Serializable;
import java.util.Map;

/**
 * Matches when the terrain inclination lies in the inclusive min to max range and, if a
 * domination level map is set, the noise is below the level of the first key above it.
 */
public class InclinationCondition extends EpicBlockCondition implements Serializable {
    public double minInclination;
    public double maxInclination;

    public InclinationCondition(double minInclination, double maxInclination) {
        this.minInclination = minInclination;
        this.maxInclination = maxInclination;
    }

    @Override
    public boolean matches(double inclination, double noise) {
        if (inclination < minInclination || maxInclination < inclination) {
            return false;
        }
        if (domaininationLevelMapCompressed == null || domaininationLevelMapCompressed.isEmpty()) {
            return true;
        }
        // higherEntry takes the smallest key strictly above inclination. With keys 10 and 20,
        // inclination 10 uses the entry at 20. At or past the last key it yields null, which never
        // matches.
        Map.Entry<Double, Double> level = domaininationLevelMapCompressed.higherEntry(inclination);
        return level != null && noise < level.getValue();
    }
}
