/*
 * Declares what a world-generation step asks of its context: seed and scale, noise samples by
 * octave count and frequency, an int-indexed store of doubles that can be reset, and biome,
 * material, entity and structure queries. As an interface it holds no state.
 */
package com.bravimex.epicworldgenerator;

import java.util.function.IntPredicate;
import java.util.Map;

public interface GenerationContext {
    int getSeed();

    double getScale();

    double sampleDouble(int octaves, double frequency);

    double sampleOffset(int octaves, double frequency);

    void putValues(Map<? extends Integer, ? extends Double> noise);

    void copyFrom(GenerationContext context);

    double lookupValue(int idx);

    void reset();

    boolean isReset();

    double getValue(int index);

    int getSize();

    IntSet getBiomeSource();

    int[] getIndices();

    int[] getIndices(int[] indices);

    DoubleCollection getChunkPos();

    double[] getValues();

    double[] setValues(double[] values);

    boolean isInRange(double threshold);

    boolean hasEntry(int groupIndex);

    Block2 getBlock();

    boolean containsMaterial(IntPredicate material);

    boolean addEntity(DoublePredicate e);

    boolean containsStructure(Gate structure);

    void addFeature(DoubleFunction feature);

    boolean placeStructure(Gate structure);

    boolean isBlocked(int groupIndex);

    boolean checkThreshold(int groupIndex, double threshold);

    /**
     * Takes the octave count and frequency of sampleDouble plus an explicit seed offset.
     */
    double sampleAt(int octaves, double frequency, double seedOffset);
}
