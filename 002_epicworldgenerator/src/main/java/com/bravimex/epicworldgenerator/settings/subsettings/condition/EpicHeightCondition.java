package com.bravimex.epicworldgenerator.settings.subsettings.condition;

import java.util.Map;

public class EpicHeightCondition extends EpicBlockCondition {

    public int minHeight, maxHeight;

    public EpicHeightCondition(int minHeight, int maxHeight) {
        this.minHeight = minHeight;
        this.maxHeight = maxHeight;
    }

    @Override
    public boolean matches(double height, double chance) {
        if (height < minHeight || height > maxHeight) {
            return false;
        }
        if (domaininationLevelMapCompressed == null || domaininationLevelMapCompressed.isEmpty()) {
            return true;
        }
        Map.Entry<Double, Double> level = domaininationLevelMapCompressed.floorEntry(height);
        return level == null || chance < level.getValue();
    }
}
