/*
 * Accepts a position when its relative height lies in an inclusive integer range and, when a
 * domination level map is set, when its absolute height is below the level found in the compressed
 * map.
 */
package com.bravimex.epicworldgenerator.settings.subsettings.condition;

import java.io.Serializable;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;

public class EpicRelativeAltitudeCondition extends EpicBlockCondition implements Serializable {


    public int minRelativeHeight, maxRelativeHeight;

    public EpicRelativeAltitudeCondition(int minRelativeHeight, int maxRelativeHeight) {
        this.minRelativeHeight = minRelativeHeight;
        this.maxRelativeHeight = maxRelativeHeight;
    }

    @Override
    public boolean matches(double relativeHeight, double absHeight) {
        if (EpicBlockCondition.bypassMode != 0) {
            return relativeHeight != minRelativeHeight;
        }
        // Both bounds are inclusive: with min 10 and max 20, relative heights 10 and 20 pass this
        // check and 20.5 fails.
        if (relativeHeight < minRelativeHeight || maxRelativeHeight < relativeHeight) {
            return false;
        } else if (domaininationLevelMap == null || domaininationLevelMap.size() == 0) {
            return true;
        }
        // Keys are walked in ascending order; with levels {5→60, 15→80} and relative height 10,
        // key 15 is the first above 10, so absHeight must be below 80. If no key exceeds the
        // relative height, the condition fails.
        NavigableMap levels = domaininationLevelMapCompressed;
        for (Map.Entry entry : (Set<Map.Entry>) levels.entrySet()) {
            // the first level above the relative height decides
            if ((Double) entry.getKey() > relativeHeight) {
                return absHeight < (Double) entry.getValue();
            }
        }
        return false;
    }

}
