/*
 * Base for height conditions: subclasses decide matches, while this class keeps a level map and
 * builds its transient sorted copy lazily before each test.
 */
package com.bravimex.epicworldgenerator.settings.subsettings.condition;

import java.io.Serializable;
import java.util.NavigableMap;
import java.util.TreeMap;

public abstract class EpicBlockCondition implements Serializable {

    public static int bypassMode = 0;

    public TreeMap<Double, Double> domaininationLevelMap;
    public transient NavigableMap<Double, Double> domaininationLevelMapCompressed;

    public void prepare() {
        if (domaininationLevelMapCompressed == null && domaininationLevelMap != null) {
            domaininationLevelMapCompressed = new TreeMap<>(domaininationLevelMap);
        }
    }

    public abstract boolean matches(double relativeHeight, double absHeight);

    public boolean test(double relativeHeight, double absHeight) {
        // The copy is transient, so after deserialization it is null and is rebuilt here from the
        // serialized map; a null map leaves it null.
        if (domaininationLevelMapCompressed == null && domaininationLevelMap != null) {
            domaininationLevelMapCompressed = new TreeMap<>(domaininationLevelMap);
        }
        return matches(relativeHeight, absHeight);
    }
}
