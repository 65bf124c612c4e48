/*
 * Block condition that passes a height only inside the inclusive band from minHeight to maxHeight.
 * When level data is present, the surface height must also lie below the threshold of the first
 * level entry whose key is above that height.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.settings.subsettings.condition.EpicBlockCondition;

import java.io.Serializable;
import java.util.Map;

public final class HeightRangeFilter extends EpicBlockCondition implements Serializable {

    public int minHeight;

    public int maxHeight;

    public HeightRangeFilter(final int minHeight, final int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean matches(final double height, final double surfaceHeight) {
        if (height < this.minHeight || this.maxHeight < height) {
            return false;
        }
        if (this.domaininationLevelMap == null || this.domaininationLevelMap.size() == 0) {
            return true;
        }
        // Entries are scanned in the map's iteration order, and the first key greater than height
        // decides the result. If no key exceeds height, the loop falls through and the height is
        // rejected.
        for (final Map.Entry entry : this.domaininationLevelMapCompressed.entrySet()) {
            final Map.Entry life = entry;
            if ((Double) life.getKey() > height) {
                if (surfaceHeight < (Double) life.getValue()) {
                    return true;
                }
                return false;
            }
        }
        return false;
    }

}
