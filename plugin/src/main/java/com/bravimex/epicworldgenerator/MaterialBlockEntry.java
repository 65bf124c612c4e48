/*
 * Pairs a Bukkit material and a data byte with a weight handed to BiomeEntryBase.
 */
package com.bravimex.epicworldgenerator;

import java.io.Serializable;

import org.bukkit.Material;

/**
 * Wraps a chance to spawn a block.
 */
public final class MaterialBlockEntry extends BiomeEntryBase implements Serializable {
    public Material material;
    public byte data;

    /**
     * Leaves material null and data 0.
     */
    public MaterialBlockEntry() {
    }

    public MaterialBlockEntry(Material material, byte data, double weight) {
        super(weight);
        this.material = material;
        this.data = data;
    }
}
