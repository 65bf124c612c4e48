/*
 * Groups fifteen EpicBiomeBase references in public fields beside a static biomeCount shared by
 * every instance; callers read and write the slots directly, and only the fifteenth has a getter.
 */
package com.bravimex.epicworldgenerator;

import com.bravimex.epicworldgenerator.API.EpicBiomeBase;
import com.bravimex.epicworldgenerator.API.EpicWorld;

public class BiomeBaseSet {

    public static int biomeCount;

    public EpicBiomeBase biomeBase1;
    public EpicBiomeBase biomeBase2;
    public EpicBiomeBase biomeBase3;
    public EpicBiomeBase biomeBase4;
    public EpicBiomeBase biomeBase5;
    public EpicBiomeBase biomeBase6;
    public EpicBiomeBase biomeBase7;
    public EpicBiomeBase biomeBase8;
    public EpicBiomeBase biomeBase9;
    public EpicBiomeBase biomeBase10;
    public EpicBiomeBase biomeBase11;
    public EpicBiomeBase biomeBase12;
    public EpicBiomeBase biomeBase13;
    public EpicBiomeBase biomeBase14;
    public EpicBiomeBase biomeBase15;

    /**
     * Takes a world but assigns no field, so each slot stays null until code outside sets it.
     */
    public BiomeBaseSet(EpicWorld world) {
    }

    public EpicBiomeBase getBiomeBase15() {
        return biomeBase15;
    }

}
