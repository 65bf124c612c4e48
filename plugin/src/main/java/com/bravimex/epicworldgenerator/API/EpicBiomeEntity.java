/*
 * Serializable value holding an entity name and three spawn counts per chunk and per group; all
 * fields are final, so an instance never changes after construction.
 */
package com.bravimex.epicworldgenerator.API;

import java.io.Serializable;

public class EpicBiomeEntity implements Serializable {

    private final String entityName;

    /**
     * The constructor does not check the counts, so a minimum above the maximum, or negative
     * values, is stored as given.
     */
    private final int minPerChunk;
    private final int maxPerChunk;
    private final int maxPerGroup;

    public EpicBiomeEntity(String entityName, int minPerChunk, int maxPerChunk, int maxPerGroup) {
        this.entityName = entityName;
        this.minPerChunk = minPerChunk;
        this.maxPerChunk = maxPerChunk;
        this.maxPerGroup = maxPerGroup;
    }

    public int getMinPerChunk() {return minPerChunk;}

    public int getMaxPerChunk() {return maxPerChunk;}

    public int getMaxPerGroup() {return maxPerGroup;}

    public String getEntityName() { return entityName; }

}
