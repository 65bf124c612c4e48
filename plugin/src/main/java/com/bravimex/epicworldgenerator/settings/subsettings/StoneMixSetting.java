package com.bravimex.epicworldgenerator.settings.subsettings;

import java.io.Serializable;

import org.bukkit.Material;

public class StoneMixSetting implements Serializable {

    public Material material;
    /**
     * Legacy data byte kept beside the material; chance is stored unchecked.
     */
    public byte data;
    public double chance;

    public StoneMixSetting(Material material, byte data, double chance) {
        this.material = material;
        this.data = data;
        this.chance = chance;
    }
}
